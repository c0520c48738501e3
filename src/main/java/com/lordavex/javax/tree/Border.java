/*
 * Draws a rectangle outline with a two-tone edge: the whole rectangle in the dark paint, then its
 * left and top edges over it in the light paint. Each constructor chains down to the
 * seven-argument one, which stores the bounds, paints and stroke through the setters. paint places
 * the outline at its x and y arguments and takes only the width and height from the stored bounds.
 * When it is done, it puts back the caller's stroke and paint.
 */
package com.lordavex.javax.tree;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

public class Border
{

  // //////Variable Of Border//////////////////////////////////////////////////////
  public int x, y, width, height; 

  /**
   * A null paint leaves the Graphics paint already in use for that part of the outline; the same
   * holds for a null stroke.
   */
  public Paint paintLight;
  public Paint paintDark;
  public Stroke stroke;

  // /////Constructor of Border////////////////////////////////////////////////////
  public Border()
  {
    this(1, 1);
  }
  public Border(int width, int height)
  {
    this(0, 0, width, height);
  }
  public Border(int x, int y, int width, int height)
  {
    this(x, y, width, height, Color.black, Color.black, 1);
  }
  public Border(
    int x,
    int y,
    int width,
    int height,
    Color colorLight,
    Color colorDark)
  {
    this(x, y, width, height, colorLight, colorDark, 1);
  }
  public Border(
    int x,
    int y,
    int width,
    int height,
    Color colorLight,
    Color colorDark,
    int strokeWidth)
  {
    this(
      x,
      y,
      width,
      height,
      colorLight,
      colorDark,
      new BasicStroke(strokeWidth));
  }
  public Border(
    int x,
    int y,
    int width,
    int height,
    Paint paintLight,
    Paint paintDark,
    Stroke stroke)
  {
    this.setBounds(x, y, width, height);
    this.setPaints(paintLight, paintDark);
    this.setStroke(stroke);
  }
  public Border(Color colorLight, Color colorDark)
  {
    this(0, 0, 1, 1, colorLight, colorDark, 1);
  }
  public Border(Color colorLight, Color colorDark, int strokeWidth)
  {
    this(0, 0, 1, 1, colorLight, colorDark, strokeWidth);
  }

  //////Method////////////////////////////////////////////////////////////////////
  public void paint(Graphics g, int x, int y)
  {
    Graphics2D g2D = (Graphics2D) g;

    // Saved here and restored at the end, so later drawing on the same Graphics keeps the caller's
    // settings.
    Stroke OldStrokea = g2D.getStroke();
    Paint oldPaint = g2D.getPaint();

    if (this.stroke != null)
      g2D.setStroke(this.stroke);

    if (this.paintDark != null)
      g2D.setPaint(this.paintDark);
    // Dark goes first: the two light lines below then overwrite the left and top edges, leaving
    // dark only on the right and bottom.
    g2D.drawRect(x, y, this.width, this.height);

    if (this.paintLight != null)
      g2D.setPaint(this.paintLight);
    g2D.drawLine(x, y, x, y + this.height);
    g2D.drawLine(x, y, x + this.width, y);

    g2D.setStroke(OldStrokea);
    g2D.setPaint(oldPaint);
  }// end of method paint
  public void setBounds(int x, int y, int width, int height)
  {
    this.setPosition(x, y);
    this.setSize(width, height);
  }
  /**
   * Both paints get the same color, so the outline draws flat with no light edge.
   */
  public void setColor(Color color)
  {
    this.setPaint(color);
  }
  public void setColorDark(Color paint)
  {
    this.setPaintDark(paint);
  }
  public void setColorLight(Color paint)
  {
    this.setPaintLight(paint);
  }
  public void setHeight(int height)
  {
    this.height = height;
  }
  public void setPaint(Paint paint)
  {
    this.setPaintLight(paint);
    this.setPaintDark(paint);
  } // end of method setPaint
  public void setPaintDark(Paint paint)
  {
    this.paintDark = paint;
  }
  public void setPaintLight(Paint paint)
  {
    this.paintLight = paint;
  }
  public void setPaints(Paint paintLight, Paint paintDark)
  {
    this.paintLight = paintLight;
    this.paintDark = paintDark;
  }
  public void setPosition(int x, int y)
  {
    this.setX(x);
    this.setY(y);
  }
  public void setSize(int width, int height)
  {
    this.setWidth(width);
    this.setHeight(height);
  }
  public void setStroke(int strokeWidth)
  {
    this.stroke = new BasicStroke(strokeWidth);
  }
  public void setStroke(Stroke stroke)
  {
    this.stroke = stroke;
  }
  public void setWidth(int width)
  {
    this.width = width;
  }
  public void setX(int x)
  {
    this.x = x;
  }
  
 public void setY(int y)
 {
   this.y = y;
 }
}// end of class Border
