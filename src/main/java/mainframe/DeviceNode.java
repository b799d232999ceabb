package mainframe;

import javax.swing.tree.DefaultMutableTreeNode;

public class DeviceNode extends DefaultMutableTreeNode {
    
    /*
     *   Tree node wrapping a DeviceInfo; keeps the DeviceInfo
     *   parent/child links in step with the tree.
     */
    
    public DeviceNode (DeviceInfo info) {
        super(info);
    }

    @Override
    public boolean isLeaf() {
        // Leaf status depends on the node type, not on whether children exist.
        return ((DeviceInfo) getUserObject()).isFeature();
    }

    @Override
    public boolean getAllowsChildren() {
    	// feature nodes accept no children
    	return !((DeviceInfo) getUserObject()).isFeature();
    }
    
    /**
     * The node must be a DeviceNode. Any other node fails the cast below after the tree has
     * already changed.
     */
    public void add(DefaultMutableTreeNode node) {
        super.add(node);
        // update the backing data structure
        System.out.println(node + " added to " + this);
        
        DeviceInfo childPI = (DeviceInfo)((DeviceNode)node).getUserObject();
        // Detaches the data from its previous parent so it is listed under only one DeviceInfo.
        DeviceInfo ancestorPI = childPI.getParent();
             
        if (ancestorPI != null)
            ancestorPI.remove(childPI);
        
        DeviceInfo thisPI = (DeviceInfo)getUserObject();
        thisPI.add(childPI);
    }

    public void remove(DefaultMutableTreeNode node) {
        super.remove(node);
        // update the backing data structure
        System.out.println(node + " removed from " + this);
        
        DeviceInfo childPI = (DeviceInfo)((DeviceNode)node).getUserObject();
        DeviceInfo thisPI = (DeviceInfo)getUserObject();
             
        if (thisPI != null)
            thisPI.remove(childPI);
    }
}
