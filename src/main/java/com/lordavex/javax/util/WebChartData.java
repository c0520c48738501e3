/*
 * Turns each row of a Datastore into one point element of an XML string. toXml reads the four
 * configured columns of every row into an array, sorts the arrays by their first value when asked,
 * then writes each array out as attributes. A column left null or "" is marked NONE and never
 * becomes an attribute, so the setters decide which attributes appear.
 */
package com.lordavex.javax.util;

import com.lordavex.javax.datastore.Datastore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 把数据集的行输出为图表数据XML
 * &lt;chartdata&gt;&lt;point x="..." y="..." series="..." size="..."/&gt;...&lt;/chartdata&gt;: one
 * point a row, an attribute for each column given, sorted by x when sort is true.
 */
public class WebChartData
{
  private Datastore datastore;
  private String xCol;
  private String yCol;
  private String sCol;
  private String sizeCol;
  private Boolean sort;

  public void setDatastore(Datastore datastore)
  {
    this.datastore = datastore;
  }

  public void setXCol(String xCol)
  {
    this.xCol = xCol;
  }

  public void setYCol(String yCol)
  {
    this.yCol = yCol;
  }

  public void setSCol(String sCol)
  {
    this.sCol = sCol;
  }

  public void setSizeCol(String sizeCol)
  {
    this.sizeCol = sizeCol;
  }

  public void setSort(Boolean sort)
  {
    this.sort = sort;
  }

  public String toXml() throws Exception
  {
    List rows = new ArrayList();
    // Datastore rows are read from 1 up to rowCount inclusive.
    for (int row = 1; row <= datastore.rowCount(); row++)
      rows.add(new Object[] {value(row, xCol), value(row, yCol), value(row, sCol), value(row, sizeCol)});
    if (sort != null && sort.booleanValue())
    {
      // Orders by the x value, with a null x before any other; Collections.sort is stable, so rows
      // with equal x keep their data set order. For x values "02" then "01", the sorted output
      // puts "01" first.
      Collections.sort(rows, new Comparator()
      {
        public int compare(Object a, Object b)
        {
          Comparable x1 = (Comparable) ((Object[]) a)[0];
          Comparable x2 = (Comparable) ((Object[]) b)[0];
          return x1 == null ? (x2 == null ? 0 : -1) : (x2 == null ? 1 : x1.compareTo(x2));
        }
      });
    }
    String[] names = {"x", "y", "series", "size"};
    StringBuffer xml = new StringBuffer("<chartdata>");
    for (int i = 0; i < rows.size(); i++)
    {
      Object[] values = (Object[]) rows.get(i);
      xml.append("<point");
      for (int j = 0; j < names.length; j++)
      {
        // A column that was given but holds null is still written, as an empty attribute; only
        // NONE drops it.
        if (values[j] != NONE)
          xml.append(' ').append(names[j]).append("=\"").append(escapeXml(values[j] == null ? "" : values[j].toString())).append('"');
      }
      xml.append("/>");
    }
    return xml.append("</chartdata>").toString();
  }

  /** Marks a column that was not given. */
  private static final Object NONE = new Object();

  /**
   * NONE when the column name is null or empty, otherwise the row's value read by column name.
   */
  private Object value(int row, String col) throws Exception
  {
    return col == null || col.equals("") ? NONE : datastore.getObject(row, col);
  }

  /**
   * Escapes the five XML special characters so the text fits a double-quoted attribute, e.g.
   * "South & East" becomes "South &amp; East".
   */
  private static String escapeXml(String s)
  {
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
