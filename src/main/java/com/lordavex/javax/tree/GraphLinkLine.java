package com.lordavex.javax.tree;

import java.awt.Color;

/**
 * Line thickness and color, defaulting to 1 and black.
 */
public class GraphLinkLine
{
  ///// Variable Of GraphLinkLine /////////////////////////////////////////////////////////
  public int size;
  public Color color;
  
  ///// Constructor Of GraphLinkLine /////////////////////////////////////////////////////////
  public GraphLinkLine()
  {
	  size = 1;
	  color = Color.black;
  }//end of constructor

} //end of class GraphLinkLine
