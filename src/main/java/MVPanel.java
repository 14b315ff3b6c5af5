/*
 * Panel that shows activity as a scrolling trace. shift moves the drawing column right, wrapping
 * at 512, blacks it out and draws a white cursor line after it. plot colors a pixel in that column
 * for an address.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;

import javax.swing.JPanel;

class MVPanel extends JPanel {
  public BufferedImage bi;
  private Raster blackImage;
  boolean visible = true;

  MVPanel(int width, int height) {
    setSize(width, height);
    bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    // A new RGB image is all black, so this raster is what clear restores.
    blackImage = bi.getData();
  }

  public void clear() {
    bi.setData(blackImage);
  }

  public void paintComponent(Graphics g) {
    g.drawImage(bi, 0, 0, null);
  }

  public void parentClosed() {
    visible = false;
  }

  private int offset = 0;

  public void shift() {
    Graphics2D g = bi.createGraphics();
    offset = (offset + 1) % 512;
    g.setColor(Color.black);
    g.fillRect(offset, 0, 1, 512);
    g.setColor(Color.white);
    g.fillRect(offset + 1, 0, 1, 512);
  }

  public void plot(int address, int color) {
    // The row is the address divided by 128, so 0x8000 lands on row 256.
    bi.setRGB(offset, address >> 7, color);
  }
}
