/*
 * Opens a VideoModeChooser over a GUI frame and checks that each button, and closing the window,
 * writes the answer into the frame's fields and hides the dialog. Creating the frame needs a
 * display.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.DisplayMode;
import java.awt.event.WindowEvent;

import org.junit.Test;

public class VideoModeChooserTest {
  @Test
  public void buttonsAnswerIntoTheOwner() {
    GUI gui = new GUI();
    VideoModeChooser chooser = new VideoModeChooser(gui);
    assertTrue(chooser.cmbMode.getItemCount() > 0);
    assertEquals(chooser.cmbMode.getItemCount(), chooser.dmode.length);
    for (DisplayMode d : chooser.dmode) {
      // Only modes of at least 256x240 are offered.
      assertTrue(d.getWidth() >= 256 && d.getHeight() >= 240);
    }

    chooser.setVisible(true);
    // Seeded with the opposite of the expected answer, so the asserts show the click wrote it.
    gui.fullscreenCanceled = true;
    chooser.cmbMode.setSelectedIndex(chooser.dmode.length - 1);
    chooser.btnSetMode.doClick();
    assertEquals(chooser.dmode[chooser.dmode.length - 1], gui.fullscreenMode);
    assertFalse(gui.fullscreenCanceled);
    assertFalse(chooser.isVisible());

    chooser.setVisible(true);
    chooser.btnCancel.doClick();
    assertTrue(gui.fullscreenCanceled);
    assertFalse(chooser.isVisible());

    // Closing the window cancels and leaves the program running.
    chooser.setVisible(true);
    gui.fullscreenCanceled = false;
    chooser.dispatchEvent(new WindowEvent(chooser, WindowEvent.WINDOW_CLOSING));
    assertTrue(gui.fullscreenCanceled);
    assertFalse(chooser.isVisible());
    chooser.dispose();
    gui.dispose();
  }
}
