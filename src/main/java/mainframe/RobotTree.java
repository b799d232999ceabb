package mainframe;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Shows the robot model that Constructor.constructModel builds: robot, parts, commands.
 */
public class RobotTree extends JTree {

    public RobotTree(DefaultMutableTreeNode root) {
	super(root);
    }
}
