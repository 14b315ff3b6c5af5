import java.awt.DisplayMode;

import javax.swing.JFrame;

/**
 * Main window; also holds the answer read after the chooser closes.
 */
public class GUI extends JFrame {
  // Written by VideoModeChooser: the fullscreen mode chosen, or that the choice was canceled.
  boolean fullscreenCanceled;
  DisplayMode fullscreenMode;
}
