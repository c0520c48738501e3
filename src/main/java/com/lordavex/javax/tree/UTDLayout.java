/*
 * Builds on the top-down ladder layout and then moves each parent horizontally so that it sits
 * centred over its subtree. Connectors are drawn the same way as in the ladder layout, and Layout
 * reruns the bounds calculation after the move.
 */
package com.lordavex.javax.tree;

import java.awt.Graphics;
import java.util.Enumeration;

/**
 * 树布局类.<br>
 * 此类用于实现UTD的树布局算法,是树布局算法的一个实现.它的明显特点是: 父节点位于其子树的水平居中位置.
 */
public class UTDLayout extends TileLadderLayout
{
     /**
      * UTD树布局的构造函数,调用父类构造函数
      * @param graphtree GraphTree - 本树布局管理器所属的树.
      */
     public UTDLayout(GraphTree graphtree)
     {
          super(graphtree);
     }

     /**
      * UTD树布局的联接方法,UTD树布局画线采用的是TREE_LADDER布局的联接方法.
      * @param g Graphics - 画笔.
      */
     public void Joint(Graphics g)
     {
          super.Joint(g);
     }

     /**
      * UTD树布局方法的实现,它的逻辑步骤如下: <br>
      * 1.TREE_LADDER树布局的布局方法.<br>
      * 2.调整父节点至所有子节点的水平中心位置.<br>
      * 3.计算包含所有显示元素的矩形区域(MBR).<br>
      */
     public void Layout()
     {
          //TREE_LADDER树布局的布局方法.
          super.Layout();

          // The superclass Layout also returns for an empty tree; this check stops the centring
          // loop from using a null root.
          if(root == null)
          {
                return;
          }

          //调整父节点至所有子节点的水平中心位置.
          Enumeration enumeration = root.breadthFirstEnumeration();
          GraphTreeNode node = null;
          while(enumeration.hasMoreElements())
          {
                node = (GraphTreeNode)enumeration.nextElement();
                if(node != null)
                {
                     // Leaves keep the x that the ladder layout gave them; only nodes with
                     // children are shifted.
                     if(!node.isLeaf())
                     {
                          // The shift is half the gap between the subtree width and the node's own
                          // width; for example, treeWidth 100 and width 40 give a shift of 30 to
                          // the right.
                          node.moveWithoutChildren((node.treeWidth - node.getWidth()) / 2, 0);
                     }
                }
          }

          //计算包含所有显示对象的矩形区域.
          CalculateBounds();
     }
}
