/*
 * Draws a table of strings as a grid of labels inside a padded, gradient-filled box. The
 * constructor reshapes the input into a rectangular array and creates one padded label per cell.
 * It records the tallest label in each row and the widest in each column; their sums size the box,
 * and the same values place the cells in paint. Each label sits at the top-left of its slot, and
 * gridding, when on, outlines the whole table and every slot.
 */
package com.lordavex.javax.tree;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

/**
* 简单的二维数据表
*/

public class T_PlanarData extends NodeTemplet 
{
    public String[][] data;
    /**
     * Set once from the reshaped data, so both counts are at least 1.
     */
    int rowCount = 0;
    int colCount = 0;
    
    //每格的标签
    public GraphLabel[][] label;
    
    protected int[] maxColWidth;
    protected int[] maxRowHeight;
    
    
    public boolean gridding = false;
    
    //默认配色的构造程式
    public T_PlanarData(String[][] atable)
    {
        // Default two-colour vertical gradient for the background.
        this(atable, new Color(0xBDD7FF), new Color(0x0875FF));
    }
    
    //给定色彩的构造程式
    public T_PlanarData(String[][] atable, Color start)
    {
        this(atable, start, null);
    }
    
    //给定渐变色的构造程式
    public T_PlanarData(String[][] atable, Color start, Color end) 
    {
        this.data = FormatArray(atable);
        Insets inset = new Insets(3,3,3,3);
        
        this.rowCount = data.length;
        // FormatArray always returns at least one row with at least one cell, so data[0] exists.
        this.colCount = data[0].length;
        
        int maxWidth = 0;
		int maxHeight = 0;

        //reset the label dimension;
        label = new GraphLabel[rowCount][colCount];
        maxRowHeight = new int[rowCount];
        maxColWidth = new int[colCount];
        
        //reset the label value;
        for(int i=0; i<this.rowCount; i++)
        {
            for(int j=0; j<this.colCount; j++)
            {
                label[i][j] = new GraphLabel(data[i][j]);
                // Each label gets 3-pixel padding before its size is read below.
                label[i][j].setInsets(inset);
            }
        }
        
        //save max height for each row;
        //每行 n 列,按行数
        for(int row=0; row<rowCount; row++)
        {
            int maxHeightValue = 0;
            for(int col=0; col<colCount; col++)
            {
                int height = label[row][col].getHeight();
                if(maxHeightValue < height)
                {
                    maxHeightValue = height;
                }
            }
            // Each row is as tall as its tallest label, e.g. heights 18 and 22 give 22.
            maxRowHeight[row] = maxHeightValue;
            maxHeight += maxHeightValue;
        }
        
        //save the max width for each column;
        //每列 n 行,按列数
        for(int col=0; col<colCount; col++)
        {
            int maxWidthValue = 0;
            for(int row=0; row<rowCount; row++)
            {
                int width = label[row][col].getWidth();
                if(maxWidthValue < width)
                {
                    maxWidthValue = width;
                }
            }
            // Each column is as wide as its widest label, e.g. widths 30, 40 in row 0 and 50, 20
            // in row 1 give columns of 50 and 40 and a table width of 90.
            maxColWidth[col] = maxWidthValue;
            maxWidth += maxWidthValue;
        }
        
        setInsets(new Insets(2,2,2,2));
        // The insets go on first, so setInnerSize adds 2 pixels on each side: a table 90 wide
        // gives width 94.
        setInnerSize(maxWidth, maxHeight);
        // Set after sizing so the gradient spans the final height.
        setBackColor(start,end);
        setForePaint(Color.BLACK);
    }
    
    //把数组整理为每行等长的矩形表,空行和缺少的格填空串
    public String[][] FormatArray(String[][] atable)
    {
        // Returned for null input, zero rows, or rows that are all null or empty.
        String[][] defaultvalue = {{"(?)"}};
        if(atable == null)
        {
            return defaultvalue;
        }
        
		int row=atable.length;                   //获得最大行
        if(row<=0)
        {
            return defaultvalue;
        }
		int col=0;                             //获得最大列
		for(int i=0; i<atable.length; i++)
		{
			if(atable[i] == null) continue;
			// The column count is the length of the longest non-null row.
			if(col<=atable[i].length)
				col=atable[i].length;
		}
		if(col<=0)
			return defaultvalue;
       
		String[][] result = new String[row][col];             //返回相关值 
        
		for(int i=0;i<row;i++)
		{ 
			for(int j=0;j<col;j++) 
            {
                // Null rows and short rows are padded with empty strings, e.g. {{"a","b"}, null,
                // {"c"}} becomes {"a","b"}, {"",""}, {"c",""}.
                if(atable[i] == null || j >= atable[i].length)
                {
                    result[i][j] = "";
                }
                else
                {
                    result[i][j] = atable[i][j];                 
                }
            }
		}

        return result;
    }

    public boolean getGriding()
    {
        return gridding;
    }
    
    public GraphLabel getLabelAt(int row,int col)
    {
        GraphLabel tempLabel;
        try
        {
            // An out-of-range index throws inside the array access, and the catch turns it into
            // null.
            tempLabel = label[row][col];
        }
        catch(Exception e)
        {
            tempLabel = null;
        }
        return tempLabel;
    }
    
    
    public void paint(Graphics g, int x, int y)
    {
        Graphics2D g2D = (Graphics2D)g;
        
        prepareContext(g2D);//准备环境
        
        paintBackground(g2D,x,y);//绘背景图
        
        paintBorder(g,x,y);//绘边图
        
        int baseX = x + getLeftPad();
        int baseY = y + getTopPad();
        
        if(this.gridding)
        {
            g2D.drawRect(baseX,baseY,getInnerWidth(),getInnerHeight());
        }
        
        for(int row=0; row<rowCount; row++)
        {
            // x returns to the left edge for each row, while y moves down by that row's height
            // after the row is drawn.
            baseX = x + getLeftPad();
            for(int col=0; col<colCount; col++)
            {//画某行某列的格
                if(this.gridding)
                {
                    // The outline uses the slot's full column width and row height, so it frames
                    // the slot rather than the label.
                    g2D.drawRect(baseX,baseY,maxColWidth[col],maxRowHeight[row]);//画个矩形
                }
                label[row][col].paint(g2D, baseX, baseY);
                baseX +=  maxColWidth[col];
            }
            baseY +=  maxRowHeight[row];
            
        }
        
        restoreContext(g2D);
    }
    
    public void setGridding(boolean gridding)
    {
        this.gridding = gridding;
    }

    public String toString() 
    {
        return "Planar";
    }   
}
