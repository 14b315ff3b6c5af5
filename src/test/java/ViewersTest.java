/*
 * Checks the memory viewers and the ImageTest panel by reading pixels from their images or from a
 * BufferedImage they paint into. MVPanel maps an address to a row by dropping its low 7 bits, so
 * 512 rows cover all 65536 addresses.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ViewersTest {
  private static final int BLACK = Color.black.getRGB(), WHITE = Color.white.getRGB();

  @Test
  public void mvPanelPlotsAndShiftsTheColumn() {
    MVPanel mv = new MVPanel(512, 512);
    mv.plot(0xC000, 0x00FF00);
    mv.plot(0xFFFF, 0x00FF00);
    // 0xC000 >> 7 = 384; the first plot lands in column 0.
    assertEquals(0x00FF00, mv.bi.getRGB(0, 0xC000 >> 7) & 0xFFFFFF);
    mv.shift();
    mv.plot(0x1234, 0xFF0000);
    assertEquals(0xFF0000, mv.bi.getRGB(1, 0x1234 >> 7) & 0xFFFFFF);
    // After one shift, plots go to column 1 and the column ahead of it is white.
    assertEquals(WHITE, mv.bi.getRGB(2, 100));
    for (int i = 0; i < 511; i++) {
      mv.shift();
    }
    // 512 shifts bring plotting back to column 0, which is blank again, as is row 511 from the
    // 0xFFFF plot.
    assertEquals(BLACK, mv.bi.getRGB(0, 0xC000 >> 7));
    assertEquals(BLACK, mv.bi.getRGB(0, 511));
    assertEquals(WHITE, mv.bi.getRGB(1, 100));
    mv.plot(0, 0x0000FF);
    mv.clear();
    assertEquals(BLACK, mv.bi.getRGB(0, 0));
    assertEquals(BLACK, mv.bi.getRGB(1, 100));
  }

  @Test
  public void mvPanel2DShowsItsImage() {
    MVPanel2D mv = new MVPanel2D(256);
    mv.bi.setRGB(0x40, 0xC0, 0x00FF00);
    BufferedImage shown = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
    mv.paint(shown.getGraphics());
    assertEquals(0x00FF00, shown.getRGB(0x40, 0xC0) & 0xFFFFFF);
    mv.clear();
    mv.paint(shown.getGraphics());
    assertEquals(BLACK, shown.getRGB(0x40, 0xC0));
  }

  @Test
  public void imageTestColoursTheRowOfTheCurrentColumn() throws InterruptedException {
    ImageTest panel = new ImageTest();
    panel.put(200);
    BufferedImage shown = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
    panel.paintComponent(shown.getGraphics());
    assertNotEquals(BLACK, shown.getRGB(0, 200));
    assertEquals(BLACK, shown.getRGB(0, 199));
    assertEquals(BLACK, shown.getRGB(1, 200));

    // Once run() moves the column on, the cursor column is white down to the last row.
    Thread mover = new Thread(panel);
    // A daemon thread does not keep the JVM alive after the tests end.
    mover.setDaemon(true);
    mover.start();
    int cursor = -1;
    // Polls up to 50 times, 50 ms apart, for the white cursor on row 0.
    for (int tries = 0; cursor < 0 && tries < 50; tries++) {
      Thread.sleep(50);
      panel.paintComponent(shown.getGraphics());
      for (int x = 0; x < 256; x++) {
        if (shown.getRGB(x, 0) == WHITE) {
          cursor = x;
        }
      }
    }
    assertEquals(WHITE, shown.getRGB(cursor, 255));
  }
}
