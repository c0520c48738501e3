/*
 * Keeps a tree of GraphTreeNode items and turns it into a picture. createImage runs the layout,
 * takes the layout bounds as its own size, paints every node's template image at its laid-out
 * position, and then has the layout draw the links. The encoder comes from the shared ones in
 * MemDevice and is PNG unless JPEG is chosen; it turns that image into bytes for a stream or file.
 * toMap walks the same nodes to build an HTML image-map string. The layout reads the root only
 * when it is built, so after setRoot a new layout must be set for the change to show.
 */
package com.lordavex.javax.tree;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * 
 * Graphics Tree 
 */
public class GraphTree extends NodeTemplet
{
  private GraphTreeNode root;
  private GraphTreeLayout layout;
  private GraphEncoder encoder;
  public final int EncodeAsPNG = 0;
  public final int EncodeAsJPEG = 1;
  private String mapName = null;

  public GraphTree()
  {
    // A null root is replaced by the sample tree from getDefaultTree.
    this(null);
  }
  public GraphTree(GraphTreeNode root)
  {
    if (root == null)
      this.setRoot(this.getDefaultTree());
    else
      this.setRoot(root);

    // Must follow setRoot, because the layout copies the root in its constructor.
    this.setLayout(new LTRLayout(this));
    this.setEncoder(EncodeAsPNG);
  }
  public Image createImage()
  {
    if (root == null)
      return null;

    // Lay out the tree first, then size the image to its bounds
    layout.Layout();

    // The double sizes are cut to int, so a width of 120.7 becomes 120.
    RectangularShape bounds = layout.getBounds();
    this.setWidth((int) bounds.getWidth());
    this.setHeight((int) bounds.getHeight());
    //-----------------------------------------------------------
    BufferedImage buffer = this.getAdjustBuffer();
    Graphics2D g2D = buffer.createGraphics();

    this.paint(g2D, 0, 0);
    // Links are drawn after the nodes, so where a line crosses a node image the line lies on top.
    layout.Joint(g2D);

    return buffer;
  }
  /**
   * A failed encode throws to the caller. save and write behave the same way.
   */
  public void encode(OutputStream output) throws IOException
  {
    // Goes straight to the encoder's encode, while write first passes through the argument checks
    // in GraphEncoder.write.
    encoder.encode(output, (BufferedImage) this.createImage());
  }
  /**
   * Builds a fixed three-level sample: the root, three category nodes and four leaves under each,
   * all with the default colors except red.
   */
  protected static GraphTreeNode getDefaultTree()
  {
    // Root Node
    GraphTreeNode root =
      new GraphTreeNode(new DefaultNodeTemplet("GraphTree"));

    // Color
    GraphTreeNode parent =
      new GraphTreeNode(new DefaultNodeTemplet("colors"));

    root.add(parent);
    parent.add(new GraphTreeNode(new DefaultNodeTemplet("blue")));
    parent.add(
      new GraphTreeNode(new DefaultNodeTemplet("violet")));
    parent.add(
      new GraphTreeNode(
          new DefaultNodeTemplet(
            "red",
            new Color(0xffbad6),
            new Color(0xff0c5a))));
    parent.add(new GraphTreeNode(new DefaultNodeTemplet("yellow")));

    // Sports
    parent = new GraphTreeNode(new DefaultNodeTemplet("sports"));

    root.add(parent);

    parent.add(
      new GraphTreeNode(new DefaultNodeTemplet("basketball")));
    parent.add(new GraphTreeNode(new DefaultNodeTemplet("soccer")));
    parent.add(new GraphTreeNode(new DefaultNodeTemplet("football")));
    parent.add(new GraphTreeNode(new DefaultNodeTemplet("hockey")));

    // Food
    parent = new GraphTreeNode(new DefaultNodeTemplet("food"));

    root.add(parent);

    parent.add(new GraphTreeNode(new DefaultNodeTemplet("hot dogs")));
    parent.add(new GraphTreeNode(new DefaultNodeTemplet("pizza")));
    parent.add(new GraphTreeNode(new DefaultNodeTemplet("ravioli")));
    parent.add(new GraphTreeNode(new DefaultNodeTemplet("bananas")));

    return root;
  }

  public GraphEncoder getEncoder()
  {
    return encoder;
  }
  public GraphTreeLayout getLayout()
  {
    return layout;
  }
  public String getMapName()
  {
    return mapName;
  }
  public GraphTreeNode getRoot()
  {
    return root;
  }
  public static void main(String[] args)
  {
    try
    {
      System.out.println("完成");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  public void paint(Graphics g, int x, int y)
  {
    GraphTreeNode child;
    // Preorder draws each parent before its children; where images overlap, later ones cover
    // earlier ones.
    Enumeration enumeration = root.preorderEnumeration();

    //--------------------------------------------
    while (enumeration.hasMoreElements())
    {
      child = (GraphTreeNode) enumeration.nextElement();
      if (child != null)
      {
        g.drawImage(
          child.getNodeTemplet().createImage(),
          x + child.getX(),
          y + child.getY(),
          null);
      }
    }
  }
  public void save(File file) throws IOException
  {
    encoder.save(file, this.createImage());
  }
  public void save(String filename) throws IOException
  {
    encoder.save(filename, this.createImage());
  }
  public void setEncoder(int encoder)
  {
    switch (encoder)
    {
      case EncodeAsJPEG :
        this.setEncoder(MemDevice.JPEG);
        break;
      default :
        // Any value other than EncodeAsJPEG, including EncodeAsPNG, selects PNG.
        this.setEncoder(MemDevice.PNG);
    }
  }
  public void setEncoder(GraphEncoder encoder)
  {
    this.encoder = encoder;
  }
  public void setLayout(GraphTreeLayout layout)
  {
    this.layout = layout;
  }
  public void setMapName(String name)
  {
    this.mapName = name;
  }
  public void setRoot(GraphTreeNode root)
  {
    this.root = root;
  }
  public String toMap()
  {
    // A null map name goes into the attribute as the text null, since StringBuffer appends null
    // strings that way.
    String map =
      new StringBuffer("<map name='").append(this.getMapName()).append(
        "'>").toString();
    GraphTreeNode child;
    Enumeration enumeration = root.preorderEnumeration();

    //--------------------------------------------
    while (enumeration.hasMoreElements())
    {
      child = (GraphTreeNode) enumeration.nextElement();

      // create map for TreeNode
      if (child != null)
      {
        // Each node adds its own fragment in preorder; for the sample tree the order is root,
        // colors, blue, violet, red, yellow, sports and so on.
        map = new StringBuffer(map).append(child.toMap()).toString();
      }
    }// end of while
    //--------------------------------------------
    map = new StringBuffer(map).append("</map>").toString();
    return map;
  }
  public String toString()
  {
    return new StringBuffer("[").append(this.getWidth()).append(",").append(
      this.getHeight()).append("]{GraphTree}").toString();
  }
  public void write(OutputStream output) throws IOException
  {
    encoder.write(output, (BufferedImage) this.createImage());
  }
}
