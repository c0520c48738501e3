package com.lordavex.javax.tree;

import java.awt.Dimension;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a GraphTree: its NodeTemplet is the user object and the picture drawn for it; the
 * layouts write its position and sizes.
 */
public class GraphTreeNode extends DefaultMutableTreeNode
{
  /** Position of the node's picture, set by the layout. */
  public int x = 0;
  public int y = 0;
  /** Height of the node's picture. */
  public int height = 0;
  /** Width and height shared by the nodes of one level (GraphTreeLayout.IsometricSameLayer). */
  public int isoW = 0;
  public int isoH = 0;
  /** Size of the subtree under this node (GraphTreeLayout.CalculateLeadingTree). */
  public int treeWidth = 0;
  public int treeHeight = 0;
  /** The depth kept by rememberLevel. */
  public int level = 0;

  public GraphTreeNode(NodeTemplet templet)
  {
    super(templet);
    height = templet.getHeight();
  }

  public NodeTemplet getNodeTemplet()
  {
    return (NodeTemplet) getUserObject();
  }

  public int getX()
  {
    return x;
  }

  public int getY()
  {
    return y;
  }

  public void setX(int x)
  {
    this.x = x;
  }

  public void setY(int y)
  {
    this.y = y;
  }

  public int getWidth()
  {
    return getNodeTemplet().getWidth();
  }

  /**
   * The picture's height, kept in the height field.
   */
  public int getHeight()
  {
    height = getNodeTemplet().getHeight();
    return height;
  }

  /** The right edge. */
  public int getNegX()
  {
    return x + getWidth();
  }

  /** The bottom edge. */
  public int getNegY()
  {
    return y + getHeight();
  }

  public int getCenX()
  {
    return x + getWidth() / 2;
  }

  public int getCenY()
  {
    return y + getHeight() / 2;
  }

  public void rememberLevel()
  {
    level = getLevel();
  }

  public void setLeadingTreeSize(int width, int height)
  {
    treeWidth = width;
    treeHeight = height;
  }

  public Dimension getLeadingTreeSize()
  {
    return new Dimension(treeWidth, treeHeight);
  }

  /** Moves this node only; its children stay where they are. */
  public void moveWithoutChildren(int dx, int dy)
  {
    x += dx;
    y += dy;
  }

  /** The sum of isoW + space over the ancestors: where this node's column starts. */
  public int getPathIsoWidth(int space)
  {
    int sum = 0;
    for (GraphTreeNode node = (GraphTreeNode) getParent(); node != null; node = (GraphTreeNode) node.getParent())
      sum += node.isoW + space;
    return sum;
  }

  /** The sum of isoH + space over the ancestors: where this node's row starts. */
  public int getPathIsoHeight(int space)
  {
    int sum = 0;
    for (GraphTreeNode node = (GraphTreeNode) getParent(); node != null; node = (GraphTreeNode) node.getParent())
      sum += node.isoH + space;
    return sum;
  }

  /**
   * One area of an HTML image map over this node's picture, titled with the picture's text.
   */
  public String toMap()
  {
    String title = String.valueOf(getNodeTemplet()).replaceAll("&", "&amp;").replaceAll("'", "&#39;")
        .replaceAll("<", "&lt;").replaceAll(">", "&gt;");
    return new StringBuffer("<area shape='rect' coords='").append(x).append(",").append(y).append(",")
        .append(getNegX()).append(",").append(getNegY()).append("' title='").append(title).append("'>")
        .toString();
  }
}
