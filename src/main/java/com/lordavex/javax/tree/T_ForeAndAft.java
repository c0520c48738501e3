/*
 * Draws a string vertically, one character per row, with each character centred horizontally. The
 * constructor splits the text into one-character strings and calls layout once. layout measures
 * every character with the template's font, stores each one's offset in positions and sets the
 * inner size. paint only replays those offsets, so a font or inset change after construction is
 * not reflected in them.
 */
package com.lordavex.javax.tree;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;

/**
* 逐字竖排的文本
*/

public class T_ForeAndAft extends NodeTemplet
{

    
    BufferedImage buffer;
    Graphics2D bufferGraphics;
    private int gap=2;
    private String text;
    private String[] chars;
    private Point[] positions;

    public T_ForeAndAft(String text)
    {
        this(text, 2);
    }
    
    public T_ForeAndAft(String text,int gap)
    {
        // A null text becomes one space, so chars is never empty.
        this.text = (text == null ? " " : text);
        chars = new String[this.text.length()];
        for(int i=0; i<chars.length; i++)
        {
            chars[i] = this.text.substring(i, i+1);
        }
        
        // Negative gaps are clamped to 0.
        this.gap = Math.max(gap,0);
        
        layout();
    }
    
    private void layout()
    {
        // This buffer, sized from the 1 by 1 default, only supplies a Graphics2D with the template
        // font installed, so the metrics match what paint will use.
        buffer = getAdjustBuffer();
        bufferGraphics = buffer.createGraphics();
        prepareContext(bufferGraphics);
        
        FontMetrics fm = bufferGraphics.getFontMetrics();
        
        positions = new Point[chars.length];
        double height = 0; //this variable holds the caculated height value;
        double width = 0; //this variable holds the biggested width value;
        
        for(int i=0; i<chars.length; i++)
        {
            RectangularShape bounds = fm.getStringBounds(chars[i],bufferGraphics);
            
            //caculate the biggested width;
            if(width < bounds.getWidth())
            {
                width = bounds.getWidth();
            }
            
            //caculate the height of the char buffer allocated;
            if(i>0)
            {
                height += gap;;
            }

            //caculate the position of char;
            positions[i] = new Point((int)bounds.getWidth(),(int)height);

            height += bounds.getHeight();
        }
        
        

        
        //按最宽的字加两侧间隔设置内框大小
        setInnerSize(((int)width)+gap+gap,(int)height);
        
        //align x for each point
        for(int i=0; i<positions.length; i++)
        {//水平居中每个字
            // Centred within the full width, which equals the inner width here because the insets
            // stay at zero: the 8-wide character gets x = (16 - 8) / 2 = 4.
            positions[i].x = (getWidth() - positions[i].x) / 2; 
        }
    }
    
    //画笔
    public void paint(Graphics g,int x,int y)
    {
        Graphics2D g2D = (Graphics2D)g;
        
        prepareContext(g2D);
        
        paintBackground(g2D,x,y);
        
        paintBorder(g2D,x,y);
        
        for(int i=0; i<chars.length; i++)
        {
            // drawString places text by its baseline, so adding the font size puts each character
            // roughly one font size below its stored top.
            g2D.drawString(chars[i],
            x + getLeftPad()  + positions[i].x,
            y + getTopPad() + getFontSize() + positions[i].y);
        }
        
        restoreContext(g2D);
    }
    
    public String toString() 
    {
        return "T_ForeAndAft";
    }
}
