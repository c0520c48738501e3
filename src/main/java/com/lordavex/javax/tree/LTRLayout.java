/*
 * Places nodes with TileIndentLayout, then moves each non-leaf node, without its children, down by
 * half the gap between its treeHeight and its own height, centring it beside its subtree.
 */
package com.lordavex.javax.tree;

import java.awt.Graphics;
import java.util.Enumeration;

/**
 * 
 * Left to Right Layout
 */
public class LTRLayout extends TileIndentLayout
{
	public LTRLayout(GraphTree tree)
	{
		super(tree);
	} 

	public void Joint(Graphics g)
	{
		super.Joint(g);
	} 

	public void Layout()
	{
		super.Layout();
		if (root == null)
		{
		return;
		}

		GraphTreeNode node;
		Enumeration enumeration = root.breadthFirstEnumeration();
		while (enumeration.hasMoreElements())
		{
		node = (GraphTreeNode) enumeration.nextElement();
		if (node != null && !node.isLeaf())
		{
			// center each parent vertically beside its subtree
			node.moveWithoutChildren(0, (node.treeHeight - node.getHeight()) / 2);
		}
		}
		// Recomputed because the moves change the extent.
		this.CalculateBounds();
	} 
}
