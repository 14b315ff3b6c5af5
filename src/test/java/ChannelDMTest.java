/*
 * Drives a DMC channel only through its registers, enable switch and clock, and checks its fetch
 * address, length, rate, output level, looping and IRQ against the stub CPU's halt cycles and IRQ
 * flag. Each test gets its own NES, so halt cycles add up across every channel that one test
 * starts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChannelDMTest {
  private final NES nes = new NES();
  private final int[] mem = nes.getMemoryMapper().mem;

  // A channel set up through its registers, enabled and clocked once, which fetches the first byte.
  private ChannelDM start(int reg4010, int reg4012, int reg4013) {
    ChannelDM dmc = new ChannelDM(new PAPU(nes));
    dmc.writeReg(0x4010, reg4010);
    dmc.writeReg(0x4012, reg4012);
    dmc.writeReg(0x4013, reg4013);
    dmc.setEnabled(true);
    dmc.clockDmc();
    return dmc;
  }

  private static void clock(ChannelDM dmc, int times) {
    for (int i = 0; i < times; i++) {
      dmc.clockDmc();
    }
  }

  @Test
  public void sampleStepsTheLevelLowestBitFirst() {
    // With 0x4012 at 1 the sample starts at 0xC000 + 1*64 = 0xC040; its bits, lowest first, read
    // 0,1,0,0,1,1,0,1.
    mem[0xC040] = 0b10110010;
    ChannelDM dmc = start(0, 1, 0);
    assertEquals(4, nes.cpu.cyclesToHalt);
    assertEquals(0, dmc.getLengthStatus());
    dmc.writeReg(0x4011, 0x40);
    assertEquals(64, dmc.sample);
    // Each bit moves the level 2 from 64: a 0 steps down, a 1 steps up.
    for (int level : new int[] {62, 64, 62, 60, 62, 64, 62, 64}) {
      dmc.clockDmc();
      assertEquals(level, dmc.sample);
    }

    PAPU papu = new PAPU(nes);
    papu.userEnableDmc = false;
    ChannelDM muted = new ChannelDM(papu);
    muted.writeReg(0x4011, 0x40);
    assertEquals(0, muted.sample);
  }

  @Test
  public void loopRestartsAndIrqIsRaisedUntilCleared() {
    ChannelDM loop = start(0x40, 0, 0);
    clock(loop, 8);
    assertEquals(8, nes.cpu.cyclesToHalt);
    assertEquals(0xC001, loop.playAddress);

    // Length 1 gives 17 bytes; the last is fetched on clock 1 + 8*16, when the IRQ appears.
    ChannelDM irq = start(0x80, 0, 1);
    clock(irq, 8 * 16 - 1);
    assertEquals(0, irq.getIrqStatus());
    assertFalse(nes.cpu.irqRequested);
    irq.clockDmc();
    assertEquals(1, irq.getIrqStatus());
    assertTrue(nes.cpu.irqRequested);
    assertEquals(0, nes.cpu.irqType);
    irq.writeReg(0x4015, 0x10);
    assertEquals(0, irq.getIrqStatus());

    // A one-byte sample ends on the start clock, so turning IRQ on afterwards finds the flag set;
    // clearing bit 7 drops it.
    irq = start(0x80, 0, 0);
    irq.writeReg(0x4010, 0x8F);
    assertEquals(1, irq.getIrqStatus());
    irq.writeReg(0x4010, 0x0F);
    nes.cpu.irqRequested = false;
    irq.clockDmc();
    assertEquals(0, irq.getIrqStatus());
    assertFalse(nes.cpu.irqRequested);
  }

  @Test
  public void addressLengthAndRateRules() {
    // Address byte 0xFF maps to 0xC000 + 0xFF*64 = 0xFFC0; the 65th byte wraps to 0x8000.
    mem[0xFFC0] = 0x12;
    mem[0x8000] = 0x34;
    ChannelDM dmc = start(0x0F, 0xFF, 0xFF);
    assertEquals(0x12, dmc.data);
    assertEquals(54, dmc.dmaFrequency);
    clock(dmc, 8 * 64);
    assertEquals(0x34, dmc.data);
    // Length 0xFF gives 0xFF*16 + 1 = 4081 bytes at 4 halt cycles each; 8 further clocks fetch
    // nothing.
    clock(dmc, 8 * (4081 - 65));
    assertEquals(4 * 4081, nes.cpu.cyclesToHalt);
    clock(dmc, 8);
    assertEquals(4 * 4081, nes.cpu.cyclesToHalt);
    dmc.writeReg(0x4010, 0xF0);
    assertEquals(428, dmc.dmaFrequency);
  }

  @Test
  public void disablingStopsAndMutes() {
    ChannelDM dmc = start(0, 0, 1);
    // Enabling again does not reload the length: 17 bytes minus the one fetched leaves 16.
    dmc.setEnabled(true);
    assertEquals(16, dmc.playLengthCounter);
    dmc.writeReg(0x4015, 0xEF);
    assertEquals(0, dmc.getLengthStatus());
    clock(dmc, 16);
    assertEquals(4, nes.cpu.cyclesToHalt);

    dmc = start(0, 0, 1);
    dmc.writeReg(0x4011, 0x40);
    dmc.setEnabled(false);
    assertEquals(0, dmc.getLengthStatus());
    dmc.clockDmc();
    assertEquals(0, dmc.sample);
  }
}
