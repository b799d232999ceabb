/*
 * Checks that DeviceNode objects wrapping DeviceInfo values nest into a Swing DefaultTreeModel,
 * where a node with a child is not a leaf and a childless one is. It also checks that removing a
 * child empties the parent info's child list and clears the removed info's parent.
 */
package mainframe;

import static org.junit.Assert.*;

import javax.swing.tree.DefaultTreeModel;
import org.junit.Test;

public class DeviceNodeTest {

    @Test
    public void deviceNodesOpenInATreeAndRemovingFromTheRootUpdatesItsData() {
        DeviceNode root = new DeviceNode(new DeviceInfo("robot", DeviceInfo.ELEMENTS));
        DeviceNode eyes = new DeviceNode(new DeviceInfo("eyes", DeviceInfo.DEVICE));
        DeviceNode move = new DeviceNode(new DeviceInfo("move", DeviceInfo.FEATURE));
        root.add(eyes);
        eyes.add(move);
        DefaultTreeModel tree = new DefaultTreeModel(root);
        assertFalse(tree.isLeaf(eyes));
        assertTrue(tree.isLeaf(move));
        root.remove(eyes);
        assertTrue(((DeviceInfo) root.getUserObject()).getChildren().isEmpty());
        assertNull(((DeviceInfo) eyes.getUserObject()).getParent());
    }
}
