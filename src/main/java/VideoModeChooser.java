/*
 * Shows a small dialog listing the default screen's display modes, filtered to suitable ones, and
 * reports the user's pick back to the owning GUI through its fullscreenMode and fullscreenCanceled
 * fields. The constructor fills the combo box and a list of kept modes in the same order, so a
 * combo index selects its mode. The dialog only hides itself, leaving the owner to read those
 * fields.
 */
import java.awt.Container;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class VideoModeChooser extends JDialog implements ActionListener {

  JLabel lblMode;
  JComboBox<String> cmbMode;
  JButton btnSetMode;
  JButton btnCancel;
  GUI owner;

  GraphicsEnvironment ge;
  GraphicsDevice gd;
  /**
   * Holds every device mode at first, then is replaced by only the kept modes, in the same order
   * as the combo entries.
   */
  DisplayMode[] dmode;

  public VideoModeChooser(GUI owner){
    super(owner, "Choose Fullscreen Video Mode");
    this.owner = owner;
    setSize(220, 130);
    // Closing the window cancels the choice, as the Cancel button does; the dialog hides itself.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        owner.fullscreenCanceled = true;
      }
    });
    initComponents();
    try{
      ArrayList<DisplayMode> modes = new ArrayList<>();
      ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      gd = ge.getDefaultScreenDevice();
      dmode = gd.getDisplayModes();
      if(dmode != null){
        for (int i = 0; i < dmode.length; i++) {
          DisplayMode d = dmode[i];
          int w = d.getWidth();
          int h = d.getHeight();
          int bd = d.getBitDepth();
          int f = d.getRefreshRate();
          // only offer modes deeper than 8 bpp (a multi-depth mode offers such depths) and at
          // least 256x240
          if((bd > 8 || bd == DisplayMode.BIT_DEPTH_MULTI) && w >= 256 && h >= 240){
            // The label reads like 1024x768@60Hz, 32bpp; an 8 bpp mode or a 320x200 mode never
            // gets an entry.
            cmbMode.addItem(w + "x" + h + "@" + f + "Hz, " + bd + "bpp");
            modes.add(dmode[i]);
          }

        }
        // Rebuilding dmode from the kept list gives it the same length and order as the combo
        // entries, which actionPerformed relies on.
        dmode = new DisplayMode[modes.size()];
        for (int i = 0; i < modes.size(); i++) {
          dmode[i] = modes.get(i);
        }
      }
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  private void initComponents(){
    Container c = getContentPane();
    // With no layout manager, each component is placed by absolute bounds that fit the fixed
    // 220x130 window.
    c.setLayout(null);

    lblMode = new JLabel("Available Video Modes:");
    lblMode.setBounds(5, 5, 200, 20);
    c.add(lblMode);

    cmbMode = new JComboBox<>();
    cmbMode.setBounds(5, 35, 200, 20);
    // Combo selections also reach actionPerformed, but they match neither button, so picking an
    // entry alone changes nothing.
    cmbMode.addActionListener(this);
    c.add(cmbMode);

    btnSetMode = new JButton("Use Mode");
    btnSetMode.setBounds(5, 55, 100, 20);
    btnSetMode.addActionListener(this);
    c.add(btnSetMode);

    btnCancel = new JButton("Cancel");
    btnCancel.setBounds(105, 55, 100, 20);
    btnCancel.addActionListener(this);
    c.add(btnCancel);
  }

  public void actionPerformed(ActionEvent ae){
    Object src = ae.getSource();
    if(src == btnSetMode){
      owner.fullscreenCanceled = false;
      // The combo index maps straight into the filtered dmode array.
      owner.fullscreenMode = dmode[cmbMode.getSelectedIndex()];
      setVisible(false);
    }else if(src == btnCancel){
      owner.fullscreenCanceled = true;
      setVisible(false);
    }
  }

}
