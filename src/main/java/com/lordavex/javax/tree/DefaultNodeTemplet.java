package com.lordavex.javax.tree;

import java.awt.Color;
import java.awt.Graphics;

/**
 * This is a default node which is visualized by a
 * T_SingleData type.
 * 
 */
public class DefaultNodeTemplet extends T_SingleData
{
  
  /**
   * Construct a simple colorful NodeTemplet
   * @param text Text of this templet
   */
  public DefaultNodeTemplet(String text)
  {
    // Default colors: 0xbdd7ff for the background and 0x0875ff for the text.
    this(text, new Color(0xbdd7ff), new Color(0x0875ff));
  }
  
  /**
   * Construct a simple colorful NodeTemplet
   * @param text Text of this templet
   * @param backColor backColor
   */
  public DefaultNodeTemplet(String text, Color backColor)
  {
    // The text color is passed as null; T_SingleData handles it.
    this(text, backColor, null);
  }
  
  /**
   * Construct a simple colorful NodeTemplet
   * @param text Text of this templet
   * @param backColor backColor
   * @param foreColor foreColor (for text)
   */
  public DefaultNodeTemplet(String text, Color backColor, Color foreColor)
  {
    // This class adds no behaviour of its own; painting and toString are those of T_SingleData.
    super(text, backColor, foreColor);
  }

  /**
   * Paint the NodeTemplet at (x, y)
   * @param g The graphics context
   * @param x abscissa
   * @param y coordinate
   */
  public void paint(Graphics g, int x, int y)
  {
    super.paint(g, x, y);
  }

  /**
   * Retrieve informations about the Default Node Templet
   * @return String object about the Default Node Templet
   */
  public String toString()
  {
    return super.toString();
  }
}
