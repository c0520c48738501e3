/*
 * Lays out a tree as an indented outline and draws elbow-shaped connectors between parents and
 * children. Layout walks the nodes in preorder. It gives each node an x of indent times its level
 * and stacks the nodes in rows separated by rowSpace, then calls CalculateBounds. Joint relies on
 * the positions from Layout: it walks breadth-first and draws two lines for each non-root node,
 * using the layout's paint and stroke.
 */
package com.lordavex.javax.tree;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.util.Enumeration;

public class SampleIndentLayout extends GraphTreeLayout{

    private int indent;
    private int rowSpace;

    //默认的构造程式
    public SampleIndentLayout(GraphTree tree)
    {
        super(tree);

        // Defaults are a 100-pixel indent per level, 4 pixels between rows, and a 2-pixel
        // round-capped stroke for the connectors.
        setIndent(100);
        setRowSpace(4);
        setStroke
         (
          new BasicStroke
          (
           2,
           BasicStroke.CAP_ROUND,    //以“round”结束未封闭的子路径段
           BasicStroke.JOIN_ROUND    //当线段结合时要采用圆角效果
          )
         );
    }

    public void Joint(Graphics g)
    {
        if(root == null) return;

        Graphics2D g2D = (Graphics2D) g;

        // The caller's paint and stroke are saved here and restored at the end.
        Paint oldPaint = g2D.getPaint();
        Stroke oldStroke = g2D.getStroke();

        g2D.setPaint(getPaint());
        g2D.setStroke(getStroke());

        GraphTreeNode node = null;
        for(Enumeration e=root.breadthFirstEnumeration(); e.hasMoreElements(); )
        {
            node = (GraphTreeNode) e.nextElement();
            if(node == null) continue;

            GraphTreeNode parent = (GraphTreeNode) node.getParent();
            if(parent == null) continue;

            // The elbow's vertical leg sits halfway between parent and child x, e.g. a parent at
            // 100 and a child at 200 give 150. Siblings share a level and therefore this x, so
            // their vertical legs overlap into one trunk.
            int x = (parent.getX()+node.getX())/2;
            g2D.drawLine(x,node.getCenY(),node.getX(),node.getCenY());
            g2D.drawLine(x,parent.getNegY(),x,node.getCenY());
        }

        g2D.setPaint(oldPaint);
        g2D.setStroke(oldStroke);
    }

    public void Layout()
    {
        if(root == null) return;

        root.setX(indent);
        root.setY(0);

        GraphTreeNode node = null;
        int rowY = 0; //下一行的起始Y
        // Preorder places each node directly below the one before it in the outline, e.g. a
        // 20-high node at y 0 puts the next node at y 24.
        for(Enumeration e = root.preorderEnumeration(); e.hasMoreElements(); )
        {
            node = (GraphTreeNode) e.nextElement();
            if(node == null) continue;

            node.x = indent*node.getLevel();
            node.y = rowY;
            rowY += node.height + this.rowSpace;
        }

        CalculateBounds();
    }

    //取得缩进大小的方法
    public int getIndent()
    {
        return this.indent;
    }

    //取得以空格分开 `行` 的方法
    public int getRowSpace()
    {
        return this.rowSpace;
    }

    //设置缩进大小的方法
    public void setIndent(int indent)
    {
        this.indent = indent;
    }

    //set间以空格分开`行`的方法
    public void setRowSpace(int rowSpace)
    {
        this.rowSpace = rowSpace;
    }
}
