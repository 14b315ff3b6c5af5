/*
 * Square panel that paints a public image, which callers draw into. clear resets it to the black
 * raster captured at construction. parentClosed clears the visible flag.
 */
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;

import javax.swing.JPanel;

class MVPanel2D extends JPanel {
  public BufferedImage bi;
  private Raster blackImage;
  boolean visible = true;

  MVPanel2D(int size) {
    setSize(size, size);
    bi = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
    blackImage = bi.getData();
  }

  public void clear() {
    bi.setData(blackImage);
  }

  public void paint(Graphics g) {
    g.drawImage(bi, 0, 0, null);
  }

  public void parentClosed() {
    visible = false;
  }
}
