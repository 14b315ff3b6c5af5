public class MemoryMapper {
  // The CPU's 64 KiB address space, one byte value (0..255) per address.
  int[] mem = new int[0x10000];

  /**
   * Addresses must lie in 0..0xFFFF, or the array index throws.
   */
  public int load(int address) {
    return mem[address];
  }
}
