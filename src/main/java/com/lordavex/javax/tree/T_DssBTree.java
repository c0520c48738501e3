/*
 * Stacks up to three optional parts vertically and centred: a single-value head, a table body and
 * a single-value foot, joined by vertical connector lines deltH pixels long. The constructor
 * builds the children, sums their heights plus the connector gaps and takes the widest child as
 * the width, then sizes this box with zero insets. paint walks the parts in the same order, moving
 * y down by each child's height and each connector.
 */
package com.lordavex.javax.tree;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

public class T_DssBTree extends NodeTemplet
{
    /**
    *   {头数,n×n, 尾数}
    */
    public String[][] data;

    //头结点
    public T_SingleData t_head=null;
    //树身
    public T_PlanarData t_body=null;
    //尾数
    public T_SingleData t_foot=null;
    /**
    * 赋出头与数据 二者间的距离
    */   
    public final int deltH=10;

    //Constructor
    public T_DssBTree(String head,String [][] body,String foot)
    {
        /**
      * 开头先把边距设置为2
      */
        Insets space=new Insets(2,2,2,2);
        
        //内框宽高从0开始累计
        int innerwidth=0;
        // Example with all three parts: head 22 high, body 50 and foot 22 give 22 + 10 + 50 + 10 +
        // 22 = 114. With no body, head and foot touch with no gap.
        int innerheight=0;
        //先初化`头数`
        if(head!=null)
        {
            //创建头结点
           t_head=new T_SingleData(head);

            // The child already has 2-pixel insets from its own constructor. setInsets strips them
            // before adding these, so the child's size stays the same.
            t_head.setInsets(space);
            
            //加高`总`的高
            innerheight+=t_head.getHeight();
            
            //总宽取较大者
            if(innerwidth<t_head.getWidth())
                innerwidth=t_head.getWidth();       
        }

       if(body!=null)
       {
            //有头,则其间距离`deltH`
            if(head!=null)
                innerheight+=deltH;

            //树身赋值
            t_body=new T_PlanarData(body);

            t_body.setInsets(space);

            innerheight+=t_body.getHeight();
            if(innerwidth<t_body.getWidth())
                innerwidth=t_body.getWidth();       
            //有尾数,则其间距离`deltH`
            if(foot!=null)
                innerheight+=deltH;
        }
        if(foot!=null)
        {
            //尾数赋值
            t_foot=new T_SingleData(foot);

            t_foot.setInsets(space);

            innerheight+=t_foot.getHeight();
            if(innerwidth<t_foot.getWidth())
                innerwidth=t_foot.getWidth();       
        }
        //内边距设为零
        this.setInsets(null);
        
        //设置包含子项的尺寸
        this.setInnerSize(innerwidth,innerheight);
    }
    
    public void paint(Graphics g_target,int a,int b)
    {
      
        Graphics2D g=(Graphics2D)g_target;

        //保存绘图环境,便于恢复
        prepareContext(g);
        
        //填充背景
        paintBackground(g,a,b);
        
        //从`a,b`继续画
        int x = getLeftPad()+a;
        int y = getTopPad()+b;

        //数头
        if(t_head!=null)
        {
            //定x
            int t_head_x=getLeftPad()+a+(this.getWidth()-t_head.getWidth())/2;
            //填图
            t_head.paint(g, t_head_x,y);

            //按头的高度下移Y
            y+=t_head.getHeight();
        }

        //树
        if(t_body!=null)
        {
            //有头,画连线
            if(t_head!=null)
            {
                //连线x位置
                int drawLineX=getLeftPad()+a+this.getWidth()/2;
                // Connectors use the fore paint installed by prepareContext and run down the
                // horizontal centre of this box.
                g.drawLine(drawLineX,y,drawLineX,y+deltH);
                
                //跳过连线的高度
               y+=deltH;
            }
            
            //树身居中
            int t_body_x=getLeftPad()+a+(this.getWidth()-t_body.getWidth())/2;
            // Each child is centred, e.g. with width 100 and a body 60 wide, the body is drawn 20
            // pixels right of a.
            t_body.paint(g,t_body_x,y);
            
            //按树身的高度下移Y
            y+=t_body.getHeight();
            
            //有尾数,画连线把它们连起来
            if(t_foot!=null)
            {
                int drawLineX=getLeftPad()+a+this.getWidth()/2;
                g.drawLine(drawLineX,y,drawLineX,y+deltH);            
                y+=deltH;
            }
        }
        
        //尾数
        if(t_foot!=null)
        {
            int t_foot_x=getLeftPad()+a+(this.getWidth()-t_foot.getWidth())/2;
            t_foot.paint(g,t_foot_x,y);            
        }

        //恢复绘图环境
        restoreContext(g);
    }

    //返回此类名
    public String toString()
    {
        return "DssBTree";
    }

}
