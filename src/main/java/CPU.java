/**
 * Stand-in for the 6502 CPU: it runs no code. It only records the IRQ requests and the stall
 * cycles that the sound channels hand it.
 */
public class CPU {
  /**
   * Set on every request and never cleared here; later requests overwrite the type.
   */
  boolean irqRequested;
  int irqType;
  int cyclesToHalt;

  public void requestIrq(int type) {
    irqRequested = true;
    irqType = type;
  }

  public void haltCycles(int cycles) {
    // Adds instead of setting, so stalls from repeated fetches sum.
    cyclesToHalt += cycles;
  }
}
