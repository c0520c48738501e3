/*
 * Defines a box that knows its own size and paints itself onto a Graphics at any position, or into
 * a new image through createImage. Size is stored as outer width and height, with the insets
 * inside that box, so setInsets and setInnerSize convert between inner and outer size. Subclasses
 * paint by calling prepareContext, then paintBackground and paintBorder, then drawing their
 * content offset by the pads, and finally restoreContext. prepareContext and restoreContext share
 * savedPaint and savedFont, so a second prepareContext before restoreContext overwrites the saved
 * state.
 */
package com.lordavex.javax.tree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.image.BufferedImage;

/**
* 可绘制为图片的节点模板的基类
*
* 可自定义字形,前景色,背景色,线性渐变
*/
public abstract class NodeTemplet
{
	//默认值常量
    private static final Insets ZERO_INSETS = new Insets(0, 0, 0, 0);
	/**
	 * Every template starts with this one shared Border instance until setBorder replaces it.
	 */
	private static final Border DEFAULT_BORDER = new Border(Color.LIGHT_GRAY,Color.DARK_GRAY,1);

    private static final Font DEFAULT_FONT = new Font("Serif", Font.PLAIN, 12);
    private static final Paint BLACK_PAINT = new Color(0x000000);
    private static final Paint WHITE_PAINT = new Color(0xFFFFFF);
             
    // Size and insets.
    protected int width = 1;
    protected int height = 1;
    /**
     * When false, neither getAdjustBuffer nor paintBackground fills the background.
     */
    private boolean opaque = true;
    /**
     * Never null, because setInsets replaces a null argument with ZERO_INSETS; setInnerSize relies
     * on this when it reads the insets fields directly.
     */
    private Insets insets = ZERO_INSETS;

    // Decorative attributes.
    private Border border = DEFAULT_BORDER;//画边线的
    private Font font = DEFAULT_FONT;  //字形    
    private Paint forePaint = BLACK_PAINT;    //前景色,渐突
    private Paint backPaint = WHITE_PAINT;    //背景色

    // Saved rendering state.
    private Paint savedPaint = null;
    private Font savedFont = null;

    public Image createImage()
    {
        // The buffer already has the template's size and, when opaque, its background, so paint
        // draws at the origin.
        BufferedImage result = getAdjustBuffer();
        paint(result.createGraphics(), 0, 0);
        return result;
    }
    
    /**
    * 把十六进制的颜色字符串转为颜色
    * @param colorValue 十六进制颜色字符串
    * @return 对应的颜色,为空或无效时返回 null
    */
    public Color decodeHexColor(String colorValue)
    {
    	try
    	{
    		if(colorValue == null)
    			return null;
    		if("".equals(colorValue.trim()))
    			return null;
    			
	    	// Parses the whole string as a base-16 int, e.g. "FF0000" gives 0xFF0000, pure red. A
	    	// leading "#", surrounding spaces or a value beyond int range throws
	    	// NumberFormatException, and the catch turns that into null.
	    	return new Color(Integer.parseInt(colorValue,16));
    	}
    	catch(Exception e)
    	{
    		return null;
    	}
    }
    
    /**
    * 创建与模板同尺寸的内存图像,不透明时先用背景填充
    * @return 内存图像
    */
    public BufferedImage getAdjustBuffer()
    {
        // Width and height are clamped to at least 1 because BufferedImage rejects zero or
        // negative sizes. The RGB type has no alpha, so in a non-opaque template's buffer any
        // pixel nothing paints stays black.
        BufferedImage adjustImage
        = new BufferedImage(Math.max(width, 1),
        Math.max(height, 1),
        BufferedImage.TYPE_INT_RGB);

        Graphics2D g = adjustImage.createGraphics();
        
        if (opaque && getBackPaint() != null) //不透明且有背景色
        {
            g.setPaint(getBackPaint());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        return adjustImage;
    }

    //获得背景渐突色
    public Paint getBackPaint()
    {
        return backPaint;
    }

    public Border getBorder()
    {
        return border;
    }

    public int getBottomPad()
    {
        return insets == null ? 0 : insets.bottom;
    }

    public Font getFont()
    {
        return font;
    }

    public int getFontSize()
    {
        return font.getSize();
    }

    //获得前景渐突色
    public Paint getForePaint()
    {
        return forePaint;
    }

    public int getHeight()
    {
        return height;
    }

    public int getInnerHeight()
    {
        // Inner height is the outer height minus the top and bottom pads, e.g. height 22 with
        // 2-pixel insets gives 18.
        return height - (insets == null ? 0 : insets.top + insets.bottom);
    }
    
    //获得内框尺寸
    public Dimension getInnerSize()
    {
        return new Dimension(getInnerWidth(), getInnerHeight());
    }

    public int getInnerWidth()
    {
        return width - (insets == null ? 0 : insets.left + insets.right);
    }

 
    public Insets getInsets()
    {
        return insets;
    }

    public int getLeftPad()
    {
        return insets == null ? 0 : insets.left;
    }

    public boolean getOpaque()
    {
        return opaque;
    }

    public int getRightPad()
    {
        return insets == null ? 0 : insets.right;
    }

    public Dimension getSize()
    {
        return new Dimension(width, height);
    }

    public int getTopPad()
    {
        return insets == null ? 0 : insets.top;
    }

  
    public int getWidth()
    {
        return width;
    }

    /**
     * Implementations draw the whole box with its top-left corner at x, y.
     */
    public abstract void paint(Graphics g, int x, int y);

  
    public void paintBackground(Graphics2D g, int x, int y)
    {
        if (getOpaque() && getBackPaint() != null)
        {
            // The caller's paint is put back after the fill, so the fill doesn't change the colour
            // used for later drawing.
            Paint save = g.getPaint();
            g.setPaint(getBackPaint());
            g.fillRect(x, y, getWidth(), getHeight());
            g.setPaint(save);
        }
    }
    
    
    public void paintBorder(Graphics g, int x, int y)
    {
    	if(this.border != null)
    	{
    		this.border.setSize(getWidth()-1,getHeight()-1);
    		this.border.paint(g,x,y);
    	}
    }  

    // Used by descendents to save the current rendering context and install
    // the relevant font, foreground.
    protected void prepareContext(Graphics2D g)
    {//准备一切
        // Each call overwrites the saved paint and font. A null fore paint or font leaves that
        // Graphics setting as it was.
        savedPaint = g.getPaint();
        savedFont = g.getFont();
        if (getForePaint() != null)  g.setPaint(getForePaint());//设置颜色
        if (getFont() != null)       g.setFont(getFont());     //设置字形
    }

    // Restore the rendering context saved by the above method. 
    // It should be called at the end of paint().
    protected void restoreContext(Graphics2D g)
    {//恢复一切
        // Restores only what was saved, then clears it, so a restore with no prepare before it
        // does nothing.
        if (savedPaint != null) { 
        	g.setPaint(savedPaint); 
        	savedPaint = null; 
        }
        if (savedFont != null)  { 
        	g.setFont(savedFont); 
        	savedFont = null; 
        }
    }

    // Set the backgound color and the gradient color for this template.
    // If both colors are null then white is used.
    // If only one color is given it fills constant area, otherwise gradient.
    public void setBackColor(Color startColor) {
        setBackColor(startColor, null);
    }
    
    //设置背景色 两色都为空就是白色 只有一色就以该色填满 要不就是线性渐变
    public void setBackColor(Color startColor, Color endColor)
    {
        if (startColor != null && endColor != null)
        {
            // The gradient runs from y 0 to the current height in user space and repeats
            // cyclically. It is fixed when built, so it ignores later size changes and the x, y
            // passed to paint; callers set the size first.
            setBackPaint(new GradientPaint(0, 0, startColor,
            0, getHeight(), endColor,
            true));
        }
        else if (startColor != null)    setBackPaint(startColor);
        else if (endColor != null)      setBackPaint(endColor);
        else                            setBackPaint(WHITE_PAINT);
    }

    //设置背景笔
    public void setBackPaint(Paint decor)
    {
        backPaint = decor;
    }

    //设置边线
    public void setBorder(Border aBorder) {
        border = aBorder;
    }

    
    public void setFont(Font aFont)
    {
        font = aFont;
    }

    
    public void setForePaint(Paint decor)
    {
        forePaint = decor;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    //设置内框大小
    public void setInnerSize(int width, int height)
    {
        // Outer size is inner size plus the pads, e.g. an inner width of 42 with left and right
        // pads of 2 gives width 46.
        setWidth(insets.left + width + insets.right);//insets.left是设置左边栏的距离
        setHeight(insets.top + height + insets.bottom);//insets.top是设置上方栏的距离
    }

  
    public void setInnerSize(Dimension size)
    {
        if (size == null) return;
        setInnerSize(size.width, size.height);
    }

    //设置内边距
    public void setInsets(Insets padding)
    {//先恢复为内框尺寸
        // Stripping the old pads first keeps the inner size unchanged: width 46 with pads of 2
        // drops to 42, then new pads of 3 on each side make it 48.
        setWidth(getInnerWidth());  //初置
        setHeight(getInnerHeight());
        
        if (padding != null)//不为空，则设置
        {//增进`宽`&`高`
            setWidth(width + padding.left + padding.right);//将现在的宽加上左边加右边的距离
            setHeight(height + padding.top + padding.bottom);//同
            insets = padding;
        }
        else
        {
            // A null padding gives zero insets, so outer size equals inner size.
            insets = ZERO_INSETS;
        }
    }

       public void setOpaque(boolean yesNo) {
        opaque = yesNo;
    }

    //以默认方式设置尺寸
    public void setSize(int width, int height) 
    {
        // Sets the outer size directly, so the inner size shrinks or grows around the existing
        // insets.
        setWidth(width);
        setHeight(height);
    }

    //以默认方式设置尺寸
    public void setSize(Dimension size)
    {
        if (size == null) return;
        setSize(size.width, size.height);
    }

    //设置宽度
    public void setWidth(int width)
    {
        this.width = width;
    }

    public abstract String toString();
}
