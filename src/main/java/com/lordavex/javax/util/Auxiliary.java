/*
 * Holds small helpers for pages built on a DataCenter. They count the rows of a query, build an
 * HTML paging bar, cut a string to a GBK byte length without splitting a double-byte character,
 * read a template file, compute the next value as a column's maximum plus one, and replace tags of
 * the form <%name%>. The database helpers send SQL through the shared dataCenter; the other
 * helpers do not touch it.
 */
package com.lordavex.javax.util;

import com.lordavex.javax.DataCenter;
import com.lordavex.javax.datastore.Datastore;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 辅助类.用于一些基本的操作
 */
public class Auxiliary
{
  /**
   * The data source used by calDatasetRows and getValueOfInc.
   */
  private DataCenter dataCenter = null;
  /**
   * Together with endTag, this marks the placeholders that replaceHTMLTag looks for.
   */
  private String startTag = "<%";
  private String endTag = "%>";

  public Auxiliary(DataCenter dataCenter)
  {
    this.dataCenter = dataCenter;
  }

  /**
   *计算满足给定sql语句的记录数
   */
  public int calDatasetRows(String strSql)
  {
    int iItemNum = 0;

    try
    {
      // The caller's query becomes a subquery aliased a, so strSql must be a complete select that
      // can be used as a derived table; the count is read from the first row and first column.
      String sql = new StringBuffer(" select count(*) from (").append(strSql).append(") a").toString();
      Datastore ds = dataCenter.retrieve(sql);
      iItemNum = ds.getItemDouble(1, 1).intValue();
    }
    catch (Exception ex)
    {
      // On any failure the trace is printed and the method returns 0, which looks the same as an
      // empty result.
      ex.printStackTrace();
    }

    return iItemNum;
  }

  /**
   *计算满足给定sql语句的记录数
   */
  public int calDatasetRows(String strSql, String[] paramNames, Object[] paramValues)
  {
    int iItemNum = 0;

    try
    {
      String sql = new StringBuffer(" select count(*) from (").append(strSql).append(") a").toString();
      // The names and values are passed on unchanged to retrieveByParams together with the wrapped
      // query.
      Datastore ds = dataCenter.retrieveByParams(sql, paramNames, paramValues);
      iItemNum = ds.getItemDouble(1, 1).intValue();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return iItemNum;
  }

  /**
   *计算分页导航条
   *参数说明：
   * 1)目标页面的URL 其后拼接page=给定页码
   * 2)当前页码
   * 3)总页码
   * 4)总记录数
   */
  public String getPagesNavigator(String urlPattern, int currentPage,
                                  int pageCount, int rowCount)
  {
    String tempString = "";

    // Clamps the page number into 1..pageCount; when pageCount is 0, the first check gives 0 and
    // the second raises it to 1.
    if(currentPage > pageCount)
      currentPage = pageCount;
    if(currentPage < 1)
      currentPage = 1;

    tempString = new StringBuffer("\u5171").append(rowCount).append("\u9879 &nbsp;\u7b2c").append(currentPage).append("/").
          append(pageCount).append("\u9875&nbsp;&nbsp;").toString();
    // The links to page 1 and to page currentPage-1 are emitted only after the first page; on page
    // 1 the same labels are shown as grey text without links.
    if(currentPage > 1)
    {
      // The text "page=N" is appended directly to urlPattern, so the pattern must already end in
      // "?" or "&".
      tempString = new StringBuffer(tempString).append("<a href=\"").append(urlPattern).
                    append("page=1\">\u9996\u9875</a>  <a href=\"").append(urlPattern).append("page=").
                    append(currentPage-1).append("\">\u4e0a\u9875</a> ").toString();
    }
    else
    {
      tempString = new StringBuffer(tempString).
                     append("<font color=#999999>\u9996\u9875 \u4e0a\u9875 </font>").toString();
    }

    // The links to the next page and to the last page appear only while currentPage is below
    // pageCount.
    if(currentPage < pageCount)
    {
      tempString = new StringBuffer(tempString).append("<a href=\"").append(urlPattern).
                    append("page=").append(currentPage+1).append("\">\u4e0b\u9875</a>  <a href=\"").
                    append(urlPattern).append("page=").append(pageCount).
                    append("\">\u672b\u9875</a>").toString();
    }
    else
    {
      tempString = new StringBuffer(tempString).
                     append("<font color=#999999>\u4e0b\u9875 \u672b\u9875</font>").toString();
    }

    // Adds a text box and a button whose click loads urlPattern + "page=" + the value typed into
    // the box.
    tempString = new StringBuffer(tempString).
                   append("&nbsp;<input name=\"pageNo\" type=\"text\" id=\"pageNo\" size=\"3\">&nbsp;").
                   append("<input name=\"goto\" type=\"button\" id=\"goto\" value=\"go\" ").
                   append("onClick=\"javascript:window.location.href='").append(urlPattern).
                   append("page='+").append("document.all.pageNo.value\">").toString();

    return tempString;
  }

  /**
   *获取给定长度的子串
   */
  public static String getSubString(String src, int sublen)
  {
    String subString = null;
    byte[] srcBytes;
    int backlen = 0;//倒数

    try
    {
          // Works on the GBK bytes, so sublen counts bytes rather than characters.
          srcBytes = src.getBytes("GBK");
          // A limit at or beyond the byte length returns the whole string.
          if(sublen >= srcBytes.length)
          {
                  subString = new String(srcBytes, "GBK");
          }
          else if(sublen > 0)
          {
                  // Counts the run of negative bytes that ends at position sublen-1, walking
                  // backwards until the first non-negative byte.
                  for(int i=0; i < sublen; i++)
                  {
                          //中文返回负值
                          if(srcBytes[sublen-i-1] < 0)
                          {
                                  backlen++;
                          }
                          else  //英文及其它返回正值
                          {
                                  break;
                          }
                  }
                  // An odd run means the cut falls inside a two-byte character, so one byte is
                  // dropped; for "ab中" (4 bytes) with sublen 3, the run is 1 and the result is
                  // "ab".
                  if(backlen%2 == 0)
                   {
                          subString = new String(srcBytes, 0, sublen, "GBK");
                   }
                   else  //末尾为中文半个字符
                   {
                          subString = new String(srcBytes, 0, sublen-1, "GBK");
                   }
          }
          else
          {
                  // A zero or negative length gives an empty string.
                  subString = "";
          }
    }
    catch (Exception ex)
    {
      // Any exception, including one from a null src, leaves the result null.
      ex.printStackTrace();
    }

    return subString;
  }

  /**
   * 用于读取Html模板,并将其转化成String
   */
  public String getTemplate(String templateID) throws FileNotFoundException, IOException
  {
        // templateID is used directly as a file path.
        InputStream is = new FileInputStream(templateID);
        try
        {
          // The buffer is sized by available() and filled by a single read; the bytes are turned
          // into text with the platform default charset.
          byte[] buffer = new byte[is.available()];
          is.read(buffer);
          return new String(buffer);
        }
        finally
        {
          // Closes the stream even when the read throws.
          is.close();
        }
   }

  /**
   * 获取某表某字段的最大值加一.
   * type=="string"时, 用于字符型的值增加
   */
  public Object getValueOfInc(String table, String column, String type) throws Exception
  {
      Object retValue = null;
      String result = "";
      String sql = "";

      // For the "string" type the column is wrapped in to_number, so the maximum is compared
      // numerically.
      if(type.equalsIgnoreCase("string"))
      {
            sql = new StringBuffer("select max(to_number(").append(column).append(
                           ")) from ").append(table).toString();
      }
      else
      {
            sql = new StringBuffer("select max(").append(column).append(
                            ") from ").append(table).toString();
      }

      Datastore ds = dataCenter.retrieve(sql);
      // Only the first cell of the result is used; it is null when the table has no rows.
      Object obj = ds.getObject(1,1);

      int i = 0;
      if(type.equalsIgnoreCase("integer"))
      {
        // With no rows i stays 0, so the first value returned is 1; the cast requires the
        // datastore to return an Integer.
        if(obj != null)
            i = ((Integer)obj).intValue();
        retValue = new Integer(i+1);
      }
      else if(type.equalsIgnoreCase("double"))
      {
        // intValue truncates before adding one, so a maximum of 7.9 gives 8.0.
        if(obj != null)
            i = ((Double)obj).intValue();
        retValue = new Double(i+1);
      }
      else if(type.equalsIgnoreCase("string"))
      {
        // This branch expects a Double from the to_number query and returns the next number as
        // text; for example, 41 gives "41" + 1 = "42".
        if(obj != null)
            i = ((Double)obj).intValue();
        retValue = String.valueOf(i+1);
      }

      // A type other than integer, double or string returns null, although the query has already
      // run.
      return retValue;
  }

  /**
   * 实现HTML通过标签的替换
   * 标签形式为: startTag + tagName + endTag
   * tagName: 标签名称
   * tagValue: 替换的标签值
   */
  public String replaceHTMLTag(String HTMLString,String tagName,String tagValue)
  {
      // Builds the full placeholder, for example "<%title%>" for tagName "title", and replaces it
      // through General.replaceString.
      return General.replaceString(HTMLString,startTag + tagName + endTag,tagValue);
  }
}
