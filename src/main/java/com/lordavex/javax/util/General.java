package com.lordavex.javax.util;

import com.lordavex.javax.view.ChartPictureInfo;
import com.lordavex.pool.jdbc.ConnectionPool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

/**
 * 公共静态方法：许可检查、系统参数、字符串转换、图表图片缓存
 */
public class General
{
  /**
   * The resource, found through the caller's class loader, that holds the system parameters.
   */
  public static final String SYSTEM_PARAMETER_FILE = "SystemParameter.properties";

  private static final AtomicLong idCounter = new AtomicLong();

  private General()
  {
  }

  /**
   * The product's licence check. No licence is issued with this code and none may be made, so
   * every call is refused: it always returns false, and the guarded paths stop there.
   */
  public static boolean validate(Class cls, String licenseFile)
  {
    return false;
  }

  /**
   * Reads one key of the system parameters; a missing key or file gives "".
   */
  public static String getSystemParameter(Class cls, String key)
  {
    Properties props = new Properties();
    ClassLoader cl = cls.getClassLoader();
    InputStream in = (cl != null) ? cl.getResourceAsStream(SYSTEM_PARAMETER_FILE)
        : ClassLoader.getSystemResourceAsStream(SYSTEM_PARAMETER_FILE);
    if (in == null)
      return "";
    try
    {
      props.load(in);
      in.close();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return props.getProperty(key, "").trim();
  }

  /**
   * Gets and removes a property; null when missing.
   */
  public static String consume(Properties props, String name)
  {
    return ConnectionPool.getAndRemoveProperty(props, name);
  }

  /**
   * Gets and removes an int property; -1 when missing or not a number.
   */
  public static int consumeInt(Properties props, String name)
  {
    return ConnectionPool.getIntProperty(props, name);
  }

  public static String convertNullToEmpty(String str)
  {
    return str == null ? "" : str;
  }

  /**
   * 0 when the text is not a number.
   */
  public static int convertStringToInt(String str)
  {
    return StrHelper.getInt(str == null ? null : str.trim(), 0);
  }

  /**
   * Parses the text of a java.sql.Timestamp ("yyyy-mm-dd hh:mm:ss.f") or java.sql.Date
   * ("yyyy-mm-dd").
   */
  public static Date convertStringToDate(String str) throws Exception
  {
    str = str.trim();
    if (str.indexOf(':') < 0)
      return java.sql.Date.valueOf(str);
    return java.sql.Timestamp.valueOf(StrHelper.valueOfFullformat(str));
  }

  public static String convertISOToGBK(String str) throws Exception
  {
    return new String(str.getBytes("ISO-8859-1"), "GBK");
  }

  public static String replaceString(String mainString, String oldString, String newString)
  {
    return StrHelper.replace(mainString, oldString, newString);
  }

  /**
   * Splits at commas; an empty array for null.
   */
  public static String[] split(String str)
  {
    return StrHelper.toArray(str, ",");
  }

  /**
   * Splits at a literal separator and keeps empty fields in place; an empty array for null.
   */
  public static String[] split(String str, String separator)
  {
    List list = new ArrayList();
    if (str == null)
      return new String[0];
    int start = 0;
    int pos;
    while ((pos = str.indexOf(separator, start)) >= 0)
    {
      list.add(str.substring(start, pos));
      start = pos + separator.length();
    }
    list.add(str.substring(start));
    return (String[]) list.toArray(new String[0]);
  }

  /**
   * An id unique in the application, made of letters, digits and '_'.
   */
  public static String createRandomID(HttpSession session)
  {
    return "chart" + Long.toString(System.currentTimeMillis(), 36) + "_"
        + idCounter.incrementAndGet();
  }

  /**
   * Stores a chart picture in the context's "chartpictureinfo" map, which ViewChart serves from.
   */
  public static void putPictureToServerBuffer(ServletContext context, ByteArrayOutputStream out,
      String id)
  {
    synchronized (context)
    {
      HashMap map = (HashMap) context.getAttribute("chartpictureinfo");
      if (map == null)
      {
        map = new HashMap();
        context.setAttribute("chartpictureinfo", map);
      }
      map.put(id, new ChartPictureInfo(out.toByteArray(), System.currentTimeMillis()));
    }
  }

  public static void outputData(InputStream in, OutputStream out) throws Exception
  {
    byte[] buffer = new byte[4096];
    int len;
    while ((len = in.read(buffer)) != -1)
    {
      out.write(buffer, 0, len);
    }
    out.flush();
  }
}
