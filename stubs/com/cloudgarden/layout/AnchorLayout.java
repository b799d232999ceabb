// Stand-in for the Jigloo GUI builder's layout runtime (not served by a registry): places each
// component by the edges its AnchorConstraint anchors; an edge left free follows the preferred size.
package com.cloudgarden.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class AnchorLayout implements LayoutManager2
{
  private final Map<Component, AnchorConstraint> constraints = new HashMap<Component, AnchorConstraint>();

  public void addLayoutComponent(Component comp, Object constraint)
  {
    if (!(constraint instanceof AnchorConstraint))
      throw new IllegalArgumentException("cannot add to layout: constraint must be an AnchorConstraint");
    constraints.put(comp, (AnchorConstraint) constraint);
  }

  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
    constraints.remove(comp);
  }

  private static int dist(int value, int type, int size)
  {
    return type == AnchorConstraint.ANCHOR_REL ? value * size / 1000 : value;
  }

  /** Start and length of a component along one axis of a container of the given size. */
  private static int[] place(int size, int pref, int lo, int loType, int hi, int hiType)
  {
    boolean fromLo = loType != AnchorConstraint.ANCHOR_NONE, fromHi = hiType != AnchorConstraint.ANCHOR_NONE;
    int start = fromLo ? dist(lo, loType, size) : 0;
    int end = fromHi ? size - dist(hi, hiType, size) : start + pref;
    if (!fromLo && fromHi)
      start = end - pref;
    return new int[] {start, end - start};
  }

  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    int w = parent.getWidth() - in.left - in.right, h = parent.getHeight() - in.top - in.bottom;
    for (Component c : parent.getComponents())
    {
      AnchorConstraint a = constraints.get(c);
      if (a == null)
        continue;
      Dimension p = c.getPreferredSize();
      int[] x = place(w, p.width, a.left, a.leftType, a.right, a.rightType);
      int[] y = place(h, p.height, a.top, a.topType, a.bottom, a.bottomType);
      c.setBounds(in.left + x[0], in.top + y[0], x[1], y[1]);
    }
  }

  /** Large enough for every component at its preferred size beside its pixel anchors. */
  public Dimension preferredLayoutSize(Container parent)
  {
    int w = 0, h = 0;
    for (Component c : parent.getComponents())
    {
      AnchorConstraint a = constraints.get(c);
      if (a == null)
        continue;
      Dimension p = c.getPreferredSize();
      w = Math.max(w, abs(a.left, a.leftType) + p.width + abs(a.right, a.rightType));
      h = Math.max(h, abs(a.top, a.topType) + p.height + abs(a.bottom, a.bottomType));
    }
    Insets in = parent.getInsets();
    return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
  }

  private static int abs(int value, int type)
  {
    return type == AnchorConstraint.ANCHOR_ABS ? value : 0;
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container target)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target)
  {
    return 0.5f;
  }

  public void invalidateLayout(Container target)
  {
  }
}
