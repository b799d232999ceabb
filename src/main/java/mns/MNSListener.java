package mns;

/**
 * Interface for receivers of <i>MNSEvent</i>s
 */
public interface MNSListener {

  /**
   * Called from the MNS thread while it holds the MNS object's lock.
   */
  public void process(MNSEvent cE);
  
}
