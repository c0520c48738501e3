/*
 * Demo window whose paint method draws a gradient ellipse, a thick outlined rectangle, a textured
 * rounded rectangle, a pie arc and two crossing lines, one of them dashed. Each setPaint and
 * setStroke stays in force until the next one, so later shapes inherit the earlier settings.
 */
package com.lordavex.javax.tree;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

public class Shapes extends JFrame{
    public Shapes(){
        super( "Drawing 2D shapes" );
    }
    public static void main(String[] args){
        Shapes frame=new Shapes();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(425,160);
        frame.setVisible(true);
    }
    public void paint(Graphics g){
        // The frame paints its own contents first, and the shapes are drawn over them.
        super.paint(g);

        Graphics2D g2d=(Graphics2D)g;

        // Cyclic gradient from blue at (5,30) to yellow at (35,100), repeating beyond that span
        // across the ellipse.
        g2d.setPaint(new GradientPaint(5,30,Color.blue,35,100,Color.yellow,true));
        g2d.fill(new Ellipse2D.Double(5,30,65,100));
        g2d.setPaint(Color.red);
        //设置宽度===============
        g2d.setStroke(new BasicStroke(10.0f));
        g2d.draw( new Rectangle2D.Double( 80, 30, 65, 100 ) );

        // A 10 by 10 tile drawn in memory, used below as a TexturePaint that repeats every 10
        // pixels across the rounded rectangle.
        BufferedImage bu=new BufferedImage(10,10,BufferedImage.TYPE_INT_RGB);
        Graphics g2=bu.createGraphics();
        g2.setColor(Color.yellow);
        g2.fillRect(0,0,10,10);
        g2.setColor(Color.black);
        g2.drawRect(1,1,6,6);
        g2.setColor(Color.blue);
        g2.fillRect(1,1,3,3);
        g2.setColor(Color.red);
        g2.fillRect(4,4,3,3);
        g2d.setPaint(new TexturePaint(bu,new Rectangle( 10, 10 ) ) );
        g2d.fill( new RoundRectangle2D.Double( 155, 30, 75, 100, 50, 50 ) );
        g2d.setPaint( Color.white );
        g2d.setStroke( new BasicStroke( 6.0f ) );
        g2d.draw( new Arc2D.Double( 240, 30, 75, 100, 0, 270, Arc2D.PIE ));

        g2d.setPaint( Color.green );
        // Still drawn with the 6-pixel stroke set for the arc, since no new stroke is set before
        // it.
        g2d.draw( new Line2D.Double( 395, 30, 320, 150 ) );

        float dashes[] = { 10, 2 };
        g2d.setPaint( Color.yellow );
        // Dash pattern of 10 pixels drawn and 2 skipped, starting at phase 0.
        g2d.setStroke(new BasicStroke( 4, BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND, 10, dashes, 0 ) );
        //用虚线样式画线===============
        g2d.draw( new Line2D.Double( 320, 30, 395, 150 ) );
    }
}
