/**
 * Models a delta-modulation sound channel. Register writes set the play mode, the rate, the start
 * address and the length. Each clockDmc call uses one bit of the current byte to step a 6-bit
 * delta counter up or down, which gives the output sample. After eight bits it fetches the next
 * byte through the memory mapper, stalling the CPU. When the length runs out it either loops or
 * raises an IRQ.
 */
public class ChannelDM implements PapuChannel {
  public final static int MODE_NORMAL = 0;
  public final static int MODE_LOOP   = 1;
  public final static int MODE_IRQ    = 2;

  PAPU papu;

  /**
   * Once set, irqGenerated makes every clockDmc call request an IRQ. It stays set until reset, a
   * 0x4010 write with bit 7 clear, or any 0x4015 write.
   */
  boolean isEnabled, hasSample, irqGenerated = false;
  int playMode;
  int dmaFrequency, dmaCounter;
  int deltaCounter, playStartAddress, playAddress;
  int playLength, playLengthCounter;
  int shiftCounter, reg4012, reg4013;
  int status, sample, dacLsb, data;

  public ChannelDM(PAPU papu) {
    this.papu = papu;
  }

  public void clockDmc() {
    if (hasSample) {
      if ((data & 1) == 0) {
        if (deltaCounter > 0) {
          deltaCounter--;
        }
      } else {
        if (deltaCounter < 63) {
          deltaCounter++;
        }
      }
      // Output is twice the delta counter plus the low bit from 0x4011. For example, delta 20 with
      // low bit 1 gives 41. A disabled channel outputs 0.
      sample = isEnabled ? ((deltaCounter << 1) + dacLsb) : 0;
      data >>= 1;
    }
    dmaCounter--;
    // Counts down the eight bits of a byte. When they are used up, endOfSample tries to fetch the
    // next byte whether or not a sample was playing.
    if (dmaCounter <= 0) {
      hasSample = false;
      endOfSample();
      dmaCounter = 8;
    }
    if (irqGenerated) {
      papu.nes.cpu.requestIrq(0);
    }
  }

  private void endOfSample() {
    // In loop mode an exhausted counter is reloaded before the fetch, so playback restarts at the
    // start address.
    if (playLengthCounter == 0 && playMode == MODE_LOOP) {
      playAddress = playStartAddress;
      playLengthCounter = playLength;
    }
    if (playLengthCounter > 0) {
      nextSample();
      // The IRQ flag is raised as soon as the last byte is fetched, before its bits are played.
      if (playLengthCounter == 0 && playMode == MODE_IRQ) {
        irqGenerated = true;
      }
    }
  }

  private void nextSample() {
    data = papu.getNes().getMemoryMapper().load(playAddress);
    papu.getNes().cpu.haltCycles(4);
    playLengthCounter--;
    playAddress++;
    // Addresses that run past 0xFFFF wrap to 0x8000.
    if (playAddress > 0xFFFF) {
      playAddress = 0x8000;
    }
    hasSample = true;
  }

  public void writeReg(int address, int value) {
    if (address == 0x4010) {
      // The top two bits pick the mode. For example, 0x8F gives 2, which is IRQ mode with
      // frequency index 15, while any value with bit 6 set selects loop.
      if ((value >> 6) == 0) {
        playMode = MODE_NORMAL;
      } else if (((value >> 6) & 1) == 1) {
        playMode = MODE_LOOP;
      } else if ((value >> 6) == 2) {
        playMode = MODE_IRQ;
      }
      if ((value & 0x80) == 0) {
        irqGenerated = false;
      }
      dmaFrequency = papu.getDmcFrequency(value & 0xf);
    } else if (address == 0x4011) {
      deltaCounter = (value >> 1) & 63;
      dacLsb = value & 1;
      if (papu.userEnableDmc) {
        sample = (deltaCounter << 1) + dacLsb;
      }
    } else if (address == 0x4012) {
      // For example, 0x01 gives start address 0xC040.
      playStartAddress = (value << 6) | 0xC000;
      playAddress = playStartAddress;
      reg4012 = value;
    } else if (address == 0x4013) {
      // For example, 0x02 gives a length of 33 bytes.
      playLength = (value << 4) + 1;
      playLengthCounter = playLength;
      reg4013 = value;
    } else if (address == 0x4015) {
      if (((value >> 4) & 1) == 0) {
        // Disable:
        playLengthCounter = 0;
      } else {
        // Restart:
        playAddress = playStartAddress;
        playLengthCounter = playLength;
      }
      irqGenerated = false;
    }
  }

  public void setEnabled(boolean value) {
    // The length counter is reloaded only when the channel goes from disabled to enabled.
    if (!isEnabled && value) {
      playLengthCounter = playLength;
    }
    isEnabled = value;
  }

  public boolean isEnabled() {
    return isEnabled;
  }

  public int getLengthStatus() {
    return ((playLengthCounter == 0 || !isEnabled) ? 0 : 1);
  }

  public int getIrqStatus() {
    return irqGenerated ? 1 : 0;
  }

  public void reset() {
    isEnabled = false;
    irqGenerated = false;
    playMode = MODE_NORMAL;
    dmaFrequency = 0;
    dmaCounter = 0;
    deltaCounter = 0;
    playStartAddress = 0;
    playAddress = 0;
    playLength = 0;
    playLengthCounter = 0;
    status = 0;
    sample = 0;
    dacLsb = 0;
    shiftCounter = 0;
    reg4012 = 0;
    reg4013 = 0;
    data = 0;
  }

  public void destroy() {
    papu = null;
  }
}
