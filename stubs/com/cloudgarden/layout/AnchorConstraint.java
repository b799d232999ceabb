// Stand-in for the Jigloo GUI builder's layout runtime (not served by a registry): where a
// component's edges sit inside its container. Each edge value is a distance from that container
// edge; its type says how it is read (ANCHOR_NONE: the edge follows the preferred size,
// ANCHOR_REL: thousandths of the container's size, ANCHOR_ABS: pixels).
package com.cloudgarden.layout;

public class AnchorConstraint
{
  public static final int ANCHOR_NONE = 0;
  public static final int ANCHOR_REL = 1;
  public static final int ANCHOR_ABS = 2;

  final int top, right, bottom, left, topType, rightType, bottomType, leftType;

  public AnchorConstraint(int top, int right, int bottom, int left,
                          int topType, int rightType, int bottomType, int leftType)
  {
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.left = left;
    this.topType = topType;
    this.rightType = rightType;
    this.bottomType = bottomType;
    this.leftType = leftType;
  }
}
