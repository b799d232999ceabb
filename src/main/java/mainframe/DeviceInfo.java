/*
 * Holds one node of a device tree (a name, a type code, a parent link and a Vector of children)
 * and lets the node be dragged as a Transferable or written as a Serializable. add and remove keep
 * the child's parent link matched to the Vector, and DeviceNode calls them so the data follows its
 * Swing tree. Transfers hand over this same object under a single custom flavor, and default
 * serialization writes the parent and children too, so a whole connected tree goes with any one
 * node.
 */
package mainframe;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/*
 *   This class represents the hub or node containing information
 *   about each device. It maintains information such as its
 *   name, type (device, feature, element or expression), and a vector
 *   Children to maintain the tree structure
 */

public class DeviceInfo implements Transferable, Serializable {
    
    /**
     * Built from the class itself, so the flavor stands for a serialized DeviceInfo object;
     * isDataFlavorSupported and getTransferData match only this flavor.
     */
    public static final DataFlavor INFO_FLAVOR =
        new DataFlavor(DeviceInfo.class, "Device Information");
    /**
     * The same array is returned to every getTransferDataFlavors caller, not a copy.
     */
    static DataFlavor flavors[] = { INFO_FLAVOR };
    
    /**
     * Type codes 0 to 3; setType does not check the range, so other values simply match none of
     * the is* predicates.
     */
    public static final int DEVICE = 0;
    public static final int FEATURE = 1;
    public static final int ELEMENTS = 2;
    public static final int EXPRESSION = 3;
    
    private String name = null;
    private int type = FEATURE;
    private DeviceInfo Parent = null;
    /**
     * Raw Vector, so elements are not type-checked; it is created in the constructor and never
     * null after that.
     */
    private Vector Children = null;
    
    /*
     *   name = the title of the device/feature/element
     *   Type = DEVICE, FEATURE, ELEMENTS or EXPRESSION (0,1,2,3)
     */
    public DeviceInfo(String name, int type) {
        this.Children = new Vector();
        this.name = name;
        this.type = type;
    }
    
    public String getName() {
        return this.name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public int getType() {
        return this.type;
    }
    
    public void setType(int type) {
        this.type = type;
    }

    public boolean isDevice() {
        if (this.type == DEVICE) return true;
        return false;
    }

    public boolean isFeature() {
        if (this.type == FEATURE) return true;
        return false;
    }

    public boolean isExpression() {
        if (this.type == EXPRESSION) return true;
        return false;
    }
    
    /**
     * Sets the parent, then appends without detaching the child from any earlier parent;
     * DeviceNode.add does that step first. Adding the same child twice stores it twice.
     */
    public void add(DeviceInfo enfant) {
        enfant.setParent(this);
        Children.add(enfant);
    }
    
    /**
     * Clears the parent link even if the node was not a child here; Vector.remove drops only the
     * first match, found by equals, which this class leaves as identity.
     */
    public void remove(DeviceInfo enfant) {
        enfant.setParent(null);
        Children.remove(enfant);
    }
    
    public DeviceInfo getParent() {
        return this.Parent;
    }
    
    public void setParent(DeviceInfo parent) {
        this.Parent = parent;
    }
    
    /**
     * Returns the live Vector, so callers can change the children without the parent links being
     * updated.
     */
    public Vector getChildren() {
        return this.Children;
    }
    
    @Override
    public Object clone() {
      // The copy keeps the name and type but has no parent and a fresh, empty child list.
      return new DeviceInfo(this.name, this.type);
    }
    
    @Override
    public String toString() {
        return this.name;
    }
        
    // Transferable calls
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavor.equals(INFO_FLAVOR);
    }

    public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException, IOException {
        
        if (flavor.equals(INFO_FLAVOR)) {
            // Hands out this very object, so inside one JVM the drop target gets the source node,
            // not a copy.
            return this;
        }
        else {
            throw new UnsupportedFlavorException(flavor);
        }
    }

    public DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }
    
    /*
     * Custom serialization hooks; both use the default form.
     */
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Default form writes name, type, Parent and Children, so the whole connected tree is
        // walked and written.
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException,
                                                ClassNotFoundException {
        in.defaultReadObject();
    }

 }
