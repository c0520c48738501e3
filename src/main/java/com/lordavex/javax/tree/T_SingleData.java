/*
 * Draws one string as a label inside a padded box, filled by default with a two-colour gradient.
 * The constructor sizes the box from the label and sets the colours. paint draws the background,
 * the border and then the label, offset by the pads.
 */
package com.lordavex.javax.tree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

/**
* 单体数据
*/
public class T_SingleData extends NodeTemplet
{
    public String data;
    public GraphLabel label;
    
    public T_SingleData(String data)
    {
        this(data, new Color(0xBDD7FF), new Color(0x0875FF));
    }
    
    
    public T_SingleData(String data, Color start)
    {
        this(data, start, null);
    }
    
    //给定渐变色的构造程式
    public T_SingleData(String data, Color start, Color end) 
    {
        this.data = data;
        label = new GraphLabel(data);
        
        setInsets(new Insets(2,2,2,2));//内填充
        // Inner size is the label plus 2 pixels, and outer size adds the 2-pixel pads: a 40 by 16
        // label gives 42 by 18 inner and 46 by 22 outer. The label sits at the top-left pad, so
        // the extra 2 pixels fall on the right and bottom.
        setInnerSize(new Dimension(label.getSize().width+2,label.getSize().height+2));//重设内大小
        // Set after sizing so the gradient spans the final height.
        setBackColor(start,end);//backgound色c1,c2
        setForePaint(Color.BLACK);//前景色 黑
    }
    
    //绘制背景,边线与标签
    public void paint(Graphics g,int x,int y)
    {
        Graphics2D g2d = (Graphics2D)g;
        prepareContext(g2d);
        paintBackground(g2d,x,y);
        paintBorder(g2d,x,y);
        label.paint(g2d,x+getLeftPad(),y+getTopPad());//将内填充的数据粘贴上去
        
        restoreContext(g2d);
    }
        
    public String toString() 
    {
        return data;
    }

    
}
