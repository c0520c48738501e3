/*
 * Base for tree layouts: a subclass places nodes in Layout and draws the connecting lines in
 * Joint, using the helpers here. IsometricSameLayer resets every node to the origin and gives each
 * node the largest width and height found on its level. CalculateLeadingTree sums child subtree
 * sizes with a spacing between them, and CalculateBounds records the extent of all placed nodes
 * for getBounds. The root is copied from the tree once, when the layout is built. Line colour and
 * stroke fall back to black and a one-pixel BasicStroke when unset.
 */
package com.lordavex.javax.tree;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Vector;

public abstract class GraphTreeLayout
{
  public GraphTree tree;
  public GraphTreeNode root;

  public Paint paint;
  public Stroke stroke;

  private int minX = 0;
  private int minY = 0;
  private int maxX = 0;
  private int maxY = 0;

  private int leadingSpacing;

  public GraphTreeLayout(GraphTree tree)
  {
    this.tree = tree;
    if (this.tree != null)
      this.root = tree.getRoot();
  } // end of Constructor GraphTreeLayout
  /**
   * The extent starts at the root's position, so the root is always inside it; the maxima come
   * from getNegX and getNegY.
   */
  protected void CalculateBounds()
  {
    if (root == null)
    {
      return;
    }

    minX = maxX = root.getX();
    minY = maxY = root.getY();

    GraphTreeNode node;
    Enumeration enumeration = root.preorderEnumeration();
    while (enumeration.hasMoreElements())
    {
      node = (GraphTreeNode) enumeration.nextElement();
      if (node != null)
      {
        minX = Math.min(node.getX(), minX);
        minY = Math.min(node.getY(), minY);
        maxX = Math.max(node.getNegX(), maxX);
        maxY = Math.max(node.getNegY(), maxY);
      }
    }
  } // end of method CalculateBounds
  /**
   * The spacing is stored before the recursion because computeLeadingTree reads it for every inner
   * node.
   */
  public void CalculateLeadingTree(int dist)
  {
    leadingSpacing = dist;
    computeLeadingTree(root);
  } // end of method CalculateLeadingTree


  protected void IsometricSameLayer()
  {
    if (root == null)
      return;

    // The sweep below takes each run of equal level values in this breadth-first order as one
    // level.
    Vector vector = new Vector();
    GraphTreeNode iso;
    // Reset every node and collect them level by level
    Enumeration enumeration = root.breadthFirstEnumeration();
    while (enumeration.hasMoreElements())
    {
      iso = (GraphTreeNode) enumeration.nextElement();
      if (iso != null)
      {
        iso.rememberLevel();
        iso.setX(0);
        iso.setY(0);
        iso.isoW = iso.getWidth();
        iso.isoH = iso.getHeight();
        vector.add(iso);
      } // end of if (iso!=null)
    } //end of while

    Object[] objs = vector.toArray();
    int isoW = root.getWidth();
    int isoH = root.getHeight();
    int level = root.level;
    // Example: a root of width 80, then three level-1 nodes of widths 40, 60 and 50. At the first
    // level-1 node the root gets isoW 80 and the running maximum restarts at 40. It then grows to
    // 60, and the closing loop gives all three nodes isoW 60.
    for (int i = 0; i < objs.length; i++)
    {
      iso = ((GraphTreeNode) objs[i]);

      if (iso.level != level)
      {
        for (int j = i - 1; j >= 0; j--)
        {
          GraphTreeNode prev = ((GraphTreeNode) objs[j]);

          if (prev.level == level)
          {
            prev.isoW = isoW;
            prev.isoH = isoH;
          }
        }

        isoW = iso.getWidth();
        isoH = iso.getHeight();
        level = iso.level;
      }
      else
      {
        if (isoW < iso.getWidth())
          isoW = iso.getWidth();

        if (isoH < iso.getHeight())
          isoH = iso.getHeight();
      }
    }
    // The last level gets its maxima too.
    for (int j = objs.length - 1; j >= 0 && ((GraphTreeNode) objs[j]).level == level; j--)
    {
      ((GraphTreeNode) objs[j]).isoW = isoW;
      ((GraphTreeNode) objs[j]).isoH = isoH;
    }
  } // end of method IsometricSameLayer
  public abstract void Joint(Graphics g);
  public abstract void Layout();

  private void computeLeadingTree(GraphTreeNode node)
  {
    if (node.isLeaf())
    {
      node.setLeadingTreeSize(node.getWidth(), node.getHeight());
      return;
    }

    // reserve extra space for trailing spacing
    int width = -leadingSpacing;
    int height = -leadingSpacing;

    for (int i = 0; i < node.getChildCount(); i++)
    {
      GraphTreeNode child = (GraphTreeNode) node.getChildAt(i);
      computeLeadingTree(child);
      Dimension size = child.getLeadingTreeSize();
      // add spacing after each child
      width += size.width + leadingSpacing;
      height += size.height + leadingSpacing;
    }

    // Example with spacing 10 and child widths 30 and 50: -10 + (30 + 10) + (50 + 10) = 90, so
    // there is one gap between the two children. A parent wider than 90 keeps its own width.
    width = Math.max(width, node.getWidth());
    height = Math.max(height, node.getHeight());

    node.setLeadingTreeSize(width, height);
  } // end of method computeLeadingTree 
  public Rectangle2D getBounds()
  {
    // Returns null when the extent is empty in either direction, as it is before CalculateBounds
    // has run.
    if (minX >= maxX || minY >= maxY)
      return null;
    return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
  }
  public Shape getHLine(int x, int y, int width)
  {
    return getLine(x, y, x + width, y);
  }

  public Shape getLine(int x, int y, int xto, int yto)
  {
    return new Line2D.Double(x, y, xto, yto);
  }
  public Paint getPaint()
  {
    // setPaint(null) therefore makes the next call return black again.
    if (this.paint == null)
    {
      this.paint = Color.black;
    }
    return paint;
  }
  public Stroke getStroke()
  {
    if (this.stroke == null)
    {
      this.stroke = new BasicStroke(1f);
    }

    return stroke;
  }
  public Shape getVLine(int x, int y, int length)
  {
    return getLine(x, y, x, y + length);
  }

  /**
   * Set the LineColor
   * @param paint The Color
   */
  public void setPaint(Paint paint)
  {
    this.paint = paint;
  }

  /**
   * Set the Stroke of line
   * @param size Line Size
   */
  public void setStroke(float size)
  {
    this.setStroke(new BasicStroke(size));
  }

  /**
   * Set the Stroke of line
   * @param stroke The Stroke
   */
  public void setStroke(Stroke stroke)
  {
    this.stroke = stroke;
  }
} //end of Class GraphTreeLayout
