/*
 * Swing demo that draws a scrolling random-pixel trace. The main thread colors a random row of the
 * current column every 5 ms. A second thread repaints every 100 ms, then moves the column one step
 * to the right, wrapping at 256. It paints that column black and the next one white as a cursor.
 * Both threads share the image and offset.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ImageTest extends JPanel implements Runnable {
  private BufferedImage bi, biNext;

  private int offset = 0;

  ImageTest() {
    setSize(256, 256);
    bi = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
  }

  public void paintComponent(Graphics g) {
    g.drawImage(bi, 0, 0, null);
  }

  public static void main(String args[]) throws InterruptedException {
    JFrame frame = new JFrame("ImageTest");
    ImageTest panel = new ImageTest();
    frame.getContentPane().add(panel);
    frame.setSize(256, 256);
    frame.validate();
    frame.setVisible(true);
    new Thread(panel).start();
    while (true) {
      panel.put((int)(Math.random() * 256));
      Thread.sleep(5);
    }
  }

  void put(int adr) {
    bi.setRGB(offset, adr, (int)(Math.random() * 0xFFFFFF));
  }

  public void run() {
    while (true) {
      try {
        Thread.sleep(100);
        repaint();
      } catch(InterruptedException e) {
        e.printStackTrace();
      }
      // At offset 255 the white line falls at x 256, outside the image.
      offset = (offset + 1) % 256;
      Graphics g = bi.getGraphics();
      g.setColor(Color.black);
      g.fillRect(offset, 0, 1, 256);
      g.setColor(Color.white);
      g.fillRect(offset + 1, 0, 1, 256);
    }
  }
}
