/**
 * Register, enable, length-status and reset calls that a sound channel answers.
 */
public interface PapuChannel {
  public void writeReg(int address, int value);

  public void setEnabled(boolean value);

  public boolean isEnabled();

  public int getLengthStatus();

  public void reset();
}
