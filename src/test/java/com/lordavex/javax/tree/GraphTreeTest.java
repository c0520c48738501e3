/*
 * Builds a six-node tree mixing the node template types, lays it out with each layout class and
 * checks the node rectangles. It then checks the PNG, JPEG, image map and HTML page output, and
 * the colours of single node pictures. Node positions are the ones set by the latest createImage,
 * so each setLayout is followed by createImage before any position is read.
 */
package com.lordavex.javax.tree;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

public class GraphTreeTest
{
  /**
   * root has children a (with a1 and a2) and b (with b1): six nodes, which is also the number of
   * map areas expected.
   */
  private static GraphTree tree()
  {
    GraphTreeNode root = new GraphTreeNode(new DefaultNodeTemplet("root"));
    GraphTreeNode a = new GraphTreeNode(new DefaultNodeTemplet("a long name"));
    GraphTreeNode b = new GraphTreeNode(new T_PlanarData(new String[][] {{"k", "v"}, {"x", "y"}}));
    root.add(a);
    root.add(b);
    a.add(new GraphTreeNode(new DefaultNodeTemplet("a1")));
    a.add(new GraphTreeNode(new T_ForeAndAft("a2")));
    b.add(new GraphTreeNode(new T_SingleData("b1")));
    return new GraphTree(root);
  }

  private static List nodes(GraphTree tree)
  {
    List list = new ArrayList();
    for (Enumeration e = tree.getRoot().preorderEnumeration(); e.hasMoreElements();)
      list.add(e.nextElement());
    return list;
  }

  /**
   * getX and getY give the top-left corner, getNegX and getNegY the bottom-right. Two rectangles
   * are apart when one lies wholly left of, right of, above or below the other, and shared edges
   * count as apart. Every pair is checked.
   */
  private static void assertNoOverlap(List nodes)
  {
    for (int i = 0; i < nodes.size(); i++)
      for (int j = i + 1; j < nodes.size(); j++)
      {
        GraphTreeNode p = (GraphTreeNode) nodes.get(i);
        GraphTreeNode q = (GraphTreeNode) nodes.get(j);
        boolean apart = p.getNegX() <= q.getX() || q.getNegX() <= p.getX() || p.getNegY() <= q.getY()
            || q.getNegY() <= p.getY();
        assertTrue(p.getNodeTemplet() + " overlaps " + q.getNodeTemplet(), apart);
      }
  }

  @Test
  public void eachLayoutPlacesParentsAsItSays()
  {
    GraphTree tree = tree();
    GraphTreeNode root = tree.getRoot();
    GraphTreeNode a = (GraphTreeNode) root.getChildAt(0);
    GraphTreeNode a1 = (GraphTreeNode) a.getChildAt(0);
    GraphTreeNode a2 = (GraphTreeNode) a.getChildAt(1);

    // Left to right (the default): columns per level, a parent centred beside its children.
    tree.createImage();
    assertNoOverlap(nodes(tree));
    // a1's column starts 30 past the widest node of a's level. a is centred on its subtree: a
    // subtree 100 high and a node 20 high put a 40 below a1's top.
    assertEquals(a.getX() + a.isoW + 30, a1.getX());
    assertEquals(a1.getX(), a2.getX());
    assertEquals((a.treeHeight - a.getHeight()) / 2, a.getY() - a1.getY());

    tree.setLayout(new TileIndentLayout(tree));
    tree.createImage();
    assertNoOverlap(nodes(tree));
    // The first child sits on its parent's row, and each next sibling starts 4 below the previous
    // sibling's subtree.
    assertEquals(a.getY(), a1.getY());
    assertEquals(a1.getY() + a1.treeHeight + 4, a2.getY());
    // Every level shares its largest size, the deepest one too.
    GraphTreeNode b1 = (GraphTreeNode) root.getChildAt(1).getChildAt(0);
    assertEquals(Math.max(Math.max(a1.getWidth(), a2.getWidth()), b1.getWidth()), a1.isoW);
    assertEquals(b1.isoW, a2.isoW);

    // Up to down: rows per level, a parent centred over its children.
    tree.setLayout(new UTDLayout(tree));
    tree.createImage();
    assertNoOverlap(nodes(tree));
    // The same rules turned a quarter: a row starts 30 below the tallest node of the level above,
    // and a parent is centred across its subtree's width.
    assertEquals(a.getY() + a.isoH + 30, a1.getY());
    assertEquals((a.treeWidth - a.getWidth()) / 2, a.getX() - a1.getX());

    tree.setLayout(new TileLadderLayout(tree));
    tree.createImage();
    assertNoOverlap(nodes(tree));
    // This mirrors the indent layout: the first child sits in the parent's column, and the next
    // sibling starts 4 right of the previous subtree.
    assertEquals(a.getX(), a1.getX());
    assertEquals(a1.getX() + a1.treeWidth + 4, a2.getX());

    // One row a node, indented by depth.
    tree.setLayout(new SampleIndentLayout(tree));
    BufferedImage image = (BufferedImage) tree.createImage();
    assertNoOverlap(nodes(tree));
    assertEquals(200, a1.getX());
    // a1 starts 4 below its parent's bottom, and the picture ends at the bottom of the last leaf,
    // b1.
    assertEquals(a.getNegY() + 4, a1.getY());
    assertEquals(image.getHeight(), ((GraphTreeNode) root.getLastLeaf()).getNegY());
  }

  @Test
  public void pngJpegMapAndPage() throws Exception
  {
    GraphTree tree = tree();
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    tree.write(png);
    BufferedImage image = ImageIO.read(new ByteArrayInputStream(png.toByteArray()));
    assertEquals(tree.getWidth(), image.getWidth());
    assertEquals(tree.getHeight(), image.getHeight());

    // EncodeAsJPEG is reached through the instance; save then writes JPEG to the file.
    tree.setEncoder(tree.EncodeAsJPEG);
    File jpeg = File.createTempFile("tree", ".jpg");
    jpeg.deleteOnExit();
    tree.save(jpeg);
    BufferedImage back = ImageIO.read(jpeg);
    assertEquals(tree.getWidth(), back.getWidth());
    assertEquals(tree.getHeight(), back.getHeight());
    // A picture that can't be written is an error for the caller.
    try
    {
      // The parent path is a file, so there is no folder to write in.
      tree.save(new File(jpeg, "inside a file.jpg"));
      fail("no folder to write in");
    } catch (IOException expected)
    {
    }
    try
    {
      tree.write(new OutputStream()
      {
        public void write(int b) throws IOException
        {
          throw new IOException("stream closed");
        }
      });
      fail("the stream refuses every byte");
    } catch (IOException expected)
    {
    }

    tree.setMapName("m1");
    String map = tree.toMap();
    assertTrue(map.startsWith("<map name='m1'>"));
    // Splitting on "<area " and counting the pieces gives one area for each of the six nodes.
    assertEquals(6, map.split("<area ").length - 1);
    GraphTreeNode leaf = (GraphTreeNode) tree.getRoot().getFirstLeaf();
    // Each area is a rect from the node's top-left to its bottom-right, titled with the node text;
    // the first leaf is a1.
    assertTrue(map.contains("<area shape='rect' coords='" + leaf.getX() + "," + leaf.getY() + ","
        + leaf.getNegX() + "," + leaf.getNegY() + "' title='a1'>"));

    // createFile writes the page next to the JPEG with .htm added, encoded in GBK. The page shows
    // the picture with useMap, then a <br>, then the map.
    MemDevice.HTML.createFile(jpeg.getPath(), "m1", map);
    File page = new File(jpeg.getPath() + ".htm");
    page.deleteOnExit();
    String html = new String(Files.readAllBytes(page.toPath()), "GBK");
    assertTrue(html.contains("charset=gb2312"));
    assertTrue(html.contains("<title>\u53d1\u5e03</title>"));
    assertTrue(html.contains("useMap='#m1'><br>" + map));
  }

  private static void assertNotBlack(NodeTemplet templet, int x, int y)
  {
    BufferedImage image = (BufferedImage) templet.createImage();
    // The mask drops alpha, so only a black pixel gives 0.
    assertTrue(templet + " is black at " + x + "," + y, (image.getRGB(x, y) & 0xffffff) != 0);
  }

  @Test
  public void nodePicturesHaveVisibleBackgroundsAndBorders()
  {
    NodeTemplet[] templets = {new DefaultNodeTemplet("d"), new T_SingleData("s"), new T_ForeAndAft("f"),
        new T_PlanarData(new String[][] {{"1", "2"}}),
        new T_DssBTree("head", new String[][] {{"a", "b"}}, "foot")};
    // x = 1 lies just inside the left edge, sampled at half the picture's height.
    for (int i = 0; i < templets.length; i++)
      assertNotBlack(templets[i], 1, templets[i].getHeight() / 2);
    T_PlanarData planar = new T_PlanarData(new String[][] {{"1", "2"}});
    planar.setGridding(true);
    BufferedImage image = (BufferedImage) planar.createImage();
    // The border is drawn over the background, and the table's outline lies inside the picture.
    assertNotEquals(image.getRGB(4, 4), image.getRGB(0, 0));
    assertEquals(0, image.getRGB(2, 2) & 0xffffff);
    assertEquals(0, image.getRGB(planar.getWidth() - 2, planar.getHeight() - 2) & 0xffffff);
  }
}
