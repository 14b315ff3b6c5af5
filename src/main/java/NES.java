/**
 * Owns the CPU stub and the memory map that channels read sample bytes through.
 */
public class NES {
  CPU cpu = new CPU();
  private MemoryMapper memMapper = new MemoryMapper();

  public MemoryMapper getMemoryMapper() {
    return memMapper;
  }
}
