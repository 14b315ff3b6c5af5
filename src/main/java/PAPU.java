public class PAPU {
  // NTSC DMC periods in CPU cycles, indexed by the 4-bit rate of register 0x4010.
  private static final int[] dmcFreqLookup = {
    428, 380, 340, 320, 286, 254, 226, 214, 190, 160, 142, 128, 106, 84, 72, 54
  };

  NES nes;
  // The user's switch for the DMC output.
  boolean userEnableDmc = true;

  public PAPU(NES nes) {
    this.nes = nes;
  }

  public NES getNes() {
    return nes;
  }

  /**
   * rate must be 0..15, or the lookup throws; rate 15 gives 54 cycles, the fastest.
   */
  public int getDmcFrequency(int rate) {
    return dmcFreqLookup[rate];
  }
}
