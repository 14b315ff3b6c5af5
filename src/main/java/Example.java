import java.awt.Color;
import java.awt.Dimension;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays a sample file through the DMC channel while the memory viewers mark its fetches, then
 * asks for a fullscreen mode. Usage: java -cp target/classes Example SAMPLE_FILE
 */
public class Example {
  public static void main(String[] args) throws Exception {
    byte[] file = Files.readAllBytes(Paths.get(args[0]));
    NES nes = new NES();
    // Only 16 KiB fits from 0xC000 to the top of memory, so longer files are cut.
    int size = Math.min(file.length, 0x4000);
    for (int i = 0; i < size; i++) {
      nes.getMemoryMapper().mem[0xC000 + i] = file[i] & 0xFF;
    }

    GUI gui = new GUI();
    gui.setLayout(null);
    MVPanel mv = new MVPanel(512, 512);
    MVPanel2D mv2d = new MVPanel2D(256);
    mv2d.setLocation(512, 0);
    gui.add(mv);
    gui.add(mv2d);
    gui.getContentPane().setPreferredSize(new Dimension(768, 512));
    gui.pack();
    gui.setVisible(true);

    ChannelDM dmc = new ChannelDM(new PAPU(nes));
    dmc.writeReg(0x4010, 0x8F); // IRQ at the end, fastest rate
    dmc.writeReg(0x4011, 0x40); // middle start level
    dmc.writeReg(0x4012, 0); // start at 0xC000
    // The DMC plays length*16+1 bytes, so a 0x41-byte file gives (0x41-1)>>4 = 4, which plays 65
    // bytes; 0xFF caps it at 4081.
    int length = Math.min(Math.max(size - 1, 0) >> 4, 0xFF);
    dmc.writeReg(0x4013, length); // length*16+1 bytes
    dmc.setEnabled(true);
    int cycle = 0;
    // One clock fetches the first byte, then each byte lasts eight clocks.
    for (int clock = 0; clock < 1 + 8 * dmc.playLength; clock++) {
      int address = dmc.playAddress, left = dmc.playLengthCounter;
      dmc.clockDmc();
      cycle += dmc.dmaFrequency;
      // A drop in the remaining length means this clock fetched a byte, so the address read before
      // the clock is the one marked.
      if (dmc.playLengthCounter < left) {
        mv.plot(address, Color.green.getRGB());
        mv2d.bi.setRGB(address & 0xFF, address >> 8, Color.green.getRGB());
      }
      mv.shift();
      System.out.println("cycle " + cycle + ": " + dmc.sample);
    }
    System.out.println("IRQ raised: " + (dmc.getIrqStatus() == 1));
    gui.repaint();

    VideoModeChooser chooser = new VideoModeChooser(gui);
    chooser.setVisible(true);
    // The chooser is still open when setVisible returns, so poll until it hides.
    while (chooser.isVisible()) {
      Thread.sleep(100);
    }
    System.out.println(gui.fullscreenCanceled ? "Fullscreen canceled" : "Mode: " + gui.fullscreenMode);
    // Exits explicitly because the open Swing windows would otherwise keep the program running.
    System.exit(0);
  }
}
