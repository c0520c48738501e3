package com.lordavex.javax.tree;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;

/**
 * 
 * A label of NodeTemplet
 */
public class GraphLabel extends NodeTemplet
{
	/**
	 * The buffer and its graphics are used only to measure text in updateSize. They must exist
	 * before setText runs.
	 */
	BufferedImage buffer;
	Graphics2D bufferGraphics;
	private String text;

	/**
	 *  Make a new label.
	 *@param text 标签文本
	 */
	public GraphLabel(String text)
	{
		this.setSize(16, 16);
		
		buffer = this.getAdjustBuffer();
		bufferGraphics = buffer.createGraphics();
		
		// super.setFont skips this class's override, which would measure the text while it is
		// still null.
		super.setFont(new Font("宋体", Font.PLAIN, 13));
		this.setText(text);
		this.setOpaque(false);
	}
	
	// Fit the inner size to the bounds of the text
	private void updateSize()
	{
		this.prepareContext(bufferGraphics);
		
		FontMetrics fm = bufferGraphics.getFontMetrics();
		// text must be non-null; getStringBounds throws on null.
		RectangularShape bounds = fm.getStringBounds(text, bufferGraphics);
		
		// The bounds are truncated, so a width of 52.7 becomes 52.
		this.setInnerSize((int) bounds.getWidth(), (int) bounds.getHeight());
	}
	
	/**
	 * Get the text of this label
	 * @return 标签文本
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * Paint this label
	 * @param g The graphics context
	 * @param x x 整数值
	 * @param y y 整数值
	 */
	public void paint(Graphics g, int x, int y)
	{
		Graphics2D g2D = (Graphics2D) g;
		prepareContext(g2D);
		
		paintBackground(g2D, x, y);
		// drawString positions the baseline, so the font size is added to start the glyphs below
		// the top pad.
		g2D.drawString(text, x + getLeftPad(), y + getTopPad() + getFontSize());
		restoreContext(g2D);
	}

	/**
	 * Set the font
	 * @param font 字体
	 */
    public void setFont(Font font)
	{
		super.setFont(font);
		updateSize();
	}

	/**
	 * Set the text of this label
	 * @param text 标签文本
	 */
    public void setText(String text)
	{
		this.text = text;
		updateSize();
	}

	/**
	 * get the informations about GraphLabel
	 * @return size and text of this label
	 */
	public String toString()
	{
		return new StringBuffer("[").append(this.getWidth()).append(",").append(
			this.getHeight()).append("]").append(text).toString();
	}
}
