import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * a Motor is an object which controls the actuation of a motor. We are
 * using servos. One Class is designed for each motor in the head.
 *
 */
public abstract class Motor extends Thread implements MotorInterface {

    
    /**
     * Listeners are kept in the order they were added. Duplicates are allowed and the list is not
     * synchronized.
     */
    protected List motorListeners = new ArrayList();
    
    public abstract int getCurrentPosition();
    
    public abstract void rotate(int newPosition);
    
    /** returns the joint number which is uniquely defined */
    
    public abstract int getMotorNumber(); 
       
    //  Method removes the specified subscriber from the subscription list.
    public void removeMotorListener(MotorListener listener){
        // This removes only the first equal entry, so a listener added twice is still notified
        // once.
        this.motorListeners.remove(listener);
        
        return;
    }
  
    /**
     * Listeners run in order on the caller's thread. Adding or removing a listener during this
     * loop makes the ArrayList iterator throw ConcurrentModificationException.
     */
    public void fireMotorEvent (MotorEvent evt) {
        Iterator nListeners = motorListeners.iterator();
        
        while ( nListeners.hasNext() ) {
            ( (MotorListener) nListeners.next() ).motorReceived(evt);
        }
    }
         
    //  Method adds the specified listener to the subscription list.
    public void addMotorListener(MotorListener listener){
        this.motorListeners.add(listener);
        
        return;
    }
    
  

}
