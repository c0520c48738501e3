/*
 * Lays out a tree from top to bottom, with siblings side by side, then draws bracket-shaped
 * connectors from each parent down to its children. Layout runs two inherited preparation steps
 * and then walks the tree breadth-first. Each node's x is its parent's x plus the widths of its
 * earlier siblings' subtrees, and its y comes from getPathIsoHeight(ROW_SPACE). Joint reads the
 * coordinates that Layout wrote, so Layout must run first.
 */
package com.lordavex.javax.tree;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.util.Enumeration;

/**
 * 树布局类..此类用于实现树的自上而下平铺展开的布局算法.
 */
public class TileLadderLayout extends GraphTreeLayout
{
     //水平方向相邻的节点的间距
     protected int COL_SPACE;
     //垂直方向相邻的节点的间距
     protected int ROW_SPACE;

     //水平方向相邻的节点的默认间距
     private static final int COL_SPACE_DEFAULT = 4;
     //垂直方向相邻的节点的默认间距
     private static final int ROW_SPACE_DEFAULT = 30;

     /**
      * 平铺树布局的构造函数.
      * @param graphtree GraphTree - 本树布局管理器所属的树
      */
     public TileLadderLayout(GraphTree graphtree)
     {
          super(graphtree);
          setColSpace(COL_SPACE_DEFAULT);
          setRowSpace(ROW_SPACE_DEFAULT);
          // Connectors are drawn 2 pixels wide with round caps and joins; the default spacing is 4
          // between siblings and 30 between levels.
          setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
     }

     /**
      * 树布局的联接方法,采用括弧的形式,将节点线性化,画出树的图形.
      * @param g Graphics - 画笔
      */
     public void Joint(Graphics g)
     {
          // Returns at once for an empty tree, so the caller's Graphics is left untouched.
          if(root == null)
          {
               return;
          }

          // The cast requires a Graphics2D; any other Graphics subclass throws ClassCastException
          // here.
          Graphics2D g2d = (Graphics2D)g;
          // The caller's paint and stroke are saved here and restored after drawing.
          Paint paint   = g2d.getPaint();
          Stroke stroke = g2d.getStroke();
          g2d.setPaint(getPaint());
          g2d.setStroke(getStroke());

          Enumeration enumeration = root.breadthFirstEnumeration();
          GraphTreeNode node   = null;
          GraphTreeNode parent = null;
          while(enumeration.hasMoreElements())
          {
               node = (GraphTreeNode)enumeration.nextElement();
               if(node != null)
               {
                    parent = (GraphTreeNode)node.getParent();
                    // The root has no parent, so no line is drawn for it.
                    if(parent != null)
                    {
                         //中间分割线
                         int medY = (parent.getY() + parent.isoH + node.getY()) / 2;
                         // Draws the vertical drop from the split row to the child's top y. The
                         // split row is (parent y + isoH + child y) / 2; for example, 0, 20 and 50
                         // give 35.
                         g2d.drawLine(node.getCenX(),medY,node.getCenX(),node.getY());
                         // Draws the horizontal bar along the split row, from the parent's centre
                         // x to the child's centre x.
                         g2d.drawLine(parent.getCenX(),medY,node.getCenX(),medY);
                         // Draws the vertical line from the parent's getNegY() down to the split
                         // row; it is drawn once per child at the same coordinates.
                         g2d.drawLine(parent.getCenX(),parent.getNegY(),parent.getCenX(),medY);
                    }
               }
          }

          // Restoring the saved state keeps later painting by the caller unaffected by this
          // method.
          g2d.setPaint(paint);
          g2d.setStroke(stroke);
     }

     /**
      * 用于完成平铺树布局,它的逻辑步骤如下:<br>
      * 1.计算平铺树的各子树之间相邻结点的间距.<br>
      * 2.调整并确定平铺树各结点的坐标..树bfs遍历,前序动态确定.<br>
      * 3.计算包含所有显示元素的矩形区域.<br>
      */
     public void Layout()
     {
          // Returns for an empty tree before any node is touched, and skips the bounds update as
          // well.
          if(root == null)
          {
              return;
          }
          //平铺树同一层节点的对齐.
          IsometricSameLayer();

          //计算两个兄弟子树的间距
          CalculateLeadingTree(COL_SPACE);

          //调整平铺树各结点的坐标.
          Enumeration enumeration = root.breadthFirstEnumeration();
          GraphTreeNode node = null;
          GraphTreeNode parent = null;
          int value = 0;
          // Breadth-first order places a parent before its children, so parent.getX() is already
          // final when it is read.
          while(enumeration.hasMoreElements())
          {
              node = (GraphTreeNode)enumeration.nextElement();
              if(node != null)
              {
                     // The offset is reset for each node; the root has no parent and so keeps x =
                     // 0.
                     value = 0;
                     parent = (GraphTreeNode)node.getParent();
                     if(parent != null)
                     {
                         // The first child starts at its parent's x, which makes the children hang
                         // to the right of the parent's left edge.
                         value += parent.getX();
                         // Only siblings that come before this node in the parent's child order
                         // add to its offset.
                         for(int i = 0; i < parent.getIndex(node); i++)
                         {
                             // Each earlier sibling adds its subtree width plus COL_SPACE; for
                             // example, parent x 10 with earlier widths 40 and 25 and COL_SPACE 4
                             // gives 10+44+29 = 83.
                             value += ((GraphTreeNode)parent.getChildAt(i)).treeWidth + COL_SPACE;
                         }
                     }
                     //横坐标
                     node.x = value;
                     //纵坐标
                     node.y = node.getPathIsoHeight(ROW_SPACE);
              }
          }

          //计算包含所有显示对象的矩形区域.
          CalculateBounds();
     }

     /**
      * 返回树的横向展开时,各个节点的横间距.
      * @return int - 树的横向展开时,各个节点的横间距.
      */
     public int getColSpace()
     {
          return COL_SPACE;
     }

     /**
      * 返回树的纵向展开时,各个节点的竖间距.
      * @return int - 树的纵向展开时,各个节点的竖间距.
      */
     public int getRowSpace()
     {
          return ROW_SPACE;
     }

     /**
      * 设置树的横向展开时,各个节点的横间距.
      * @param space int - 树的横向展开时,各个节点的横间距.
      */
     public void setColSpace(int space)
     {
          // No check is made; a new value takes effect on the next Layout call.
          COL_SPACE = space;
     }

     /**
      * 设置树的纵向展开时,各个节点的竖间距.
      * @param space int - 树的纵向展开时,各个节点的竖间距.
      */
     public void setRowSpace(int space)
     {
          ROW_SPACE = space;
     }
}
