package mainframe;

import java.util.EventListener;

/**
 * This interface defines the operations of a MainFrameListener
 */

public interface MainFrameListener extends EventListener
{ public void process(MainFrameEvent Me); }
