/*
 * Static string helpers for joining, searching, parsing numbers with fallbacks, substring
 * replacement, tokenizing, whitespace stripping and reshaping date-time text. concat,
 * valueOfDateFormat and the one-argument trim reuse isEmpty, isEmptyStr and the three-argument
 * trim. Apart from that the methods are independent and keep no state.
 */
package com.lordavex.javax.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class StrHelper
{

  public StrHelper()
  {
  }

  public static String concat(String str1, String str2, char ch)
  {
    // An empty side yields the other argument unchanged, so two empty inputs return str2, which
    // may be null.
    if (isEmpty(str1))
      return str2;
    if (isEmpty(str2))
    {
      return str1;
    } else
    {
      StringBuffer buffer = new StringBuffer(str1);
      buffer.append(ch);
      buffer.append(str2);
      return buffer.toString();
    }
  }

  public static boolean containsString(String src, String tag)
  {
    if (tag == null || src == null || src.length() == 0 || tag.length() == 0)
      return false;
    return src.indexOf(tag) >= 0;
  }

  public static boolean getBoolean(String str, boolean defValue)
  {
    try
    {
      // Boolean.valueOf gives true only for "true" in any letter case, and false for anything
      // else, null included.
      return Boolean.valueOf(str).booleanValue();
    } catch (Exception e)
    {
      return defValue;
    }
  }

  public static String getDateStr(String strYMD)
  {
    int firstSplit = strYMD.indexOf("-");
    int secondSplit = strYMD.lastIndexOf("-");
    // The text between the first and last hyphen is the month and the text after the last hyphen
    // is the day. Each is padded to two digits by adding 100 and dropping the leading 1: month 7
    // gives 107, then "07".
    int month = Integer.parseInt(strYMD.substring(firstSplit + 1, secondSplit));
    int date = Integer.parseInt(strYMD.substring(secondSplit + 1));
    return strYMD.substring(0, firstSplit) + String.valueOf(month + 100).substring(1) + String.valueOf(date + 100).substring(1);
  }

  public static double getDouble(String str, double defValue)
  {
    try
    {
      return Double.valueOf(str).doubleValue();
    } catch (Exception e)
    {
      return defValue;
    }
  }

  public static float getFloat(String str, float defValue)
  {
    try
    {
      return Float.valueOf(str).floatValue();
    } catch (Exception e)
    {
      return defValue;
    }
  }

  public static int getInt(String str, int defValue)
  {
    try
    {
      // A null or non-numeric str throws inside valueOf and yields defValue; getDouble and
      // getFloat behave the same way.
      return Integer.valueOf(str).intValue();
    } catch (Exception e)
    {
      return defValue;
    }
  }

  public static boolean isEmpty(String str)
  {
    return str == null || str.length() == 0;
  }

  public static boolean isEmptyStr(String str)
  {
    return str == null || str.length() == 0;
  }

  public static boolean isNotEmptyStr(String str)
  {
    return str != null && str.length() != 0;
  }

  public static String replace(String mainString, String oldString, String newString)
  {
    // Example: replace("aaa","a","ba") finds index 0 and gives "baaa", resumes at 2 and gives
    // "babaa", resumes at 4 and gives "bababa", then stops. Skipping past the inserted text keeps
    // a replacement that contains oldString from being matched again.
    String temp = mainString;
    int index;
    // continue searching after the inserted replacement text
    for (index = mainString.indexOf(oldString); index >= 0; index = temp.indexOf(oldString, index + String.valueOf(newString).length()))
    {
      StringBuffer buf = new StringBuffer(temp.substring(0, index));
      buf.append(newString);
      buf.append(temp.substring(index + oldString.length()));
      temp = buf.toString();
    }

    return temp;
  }

  public static String[] toArray(String aString, String aCharacters)
  {
    List result = new ArrayList();
    if (aString != null)
    {
      // Each character of aCharacters is a separate delimiter, and runs of delimiters produce no
      // empty tokens; a null aString gives an empty array.
      StringTokenizer tok = new StringTokenizer(aString, aCharacters);
      while (tok.hasMoreTokens())
        result.add(tok.nextToken().trim());
    }
    return (String[])result.toArray(new String[0]);
  }

  public static String trim(String str)
  {
    return trim(str, true, false);
  }

  public static String trim(String str, boolean ignoreSpace, boolean toAlphanumeric)
  {
    if (str == null || str.equals(""))
      return "";
    int len = str.length();
    StringBuffer buf = new StringBuffer(len);
    for (int i = 0; i < len; i++)
    {
      char ch = str.charAt(i);
      // With ignoreSpace, Unicode space characters are dropped anywhere in the string; with
      // toAlphanumeric, everything except letters and digits is dropped. The final trim also
      // removes leading and trailing control characters such as tabs, which isSpaceChar does not
      // count: "a b\t" gives "ab".
      if ((!ignoreSpace || !Character.isSpaceChar(ch)) && (!toAlphanumeric || Character.isLetterOrDigit(ch)))
        buf.append(ch);
    }

    return buf.toString().trim();
  }

  public static String valueOfDateFormat(String str)
  {
    if (isEmptyStr(str))
      return "";
    int index = str.indexOf(":");
    // Cuts three characters before the first colon, removing a two-digit hour and the separator
    // before it: "x 12:30" has its colon at 4 and gives "x".
    if (index > 0)
      str = str.substring(0, index - 3);
    return str;
  }

  public static String valueOfFullformat(String str)
  {
    str = str.trim();
    int index = str.indexOf(":");
    // With no colon a zero time of day is appended; with one colon, for hours and minutes, zero
    // seconds and milliseconds are appended; with two colons str is returned trimmed.
    if (index < 0)
      str = str + " 00:00:00.000";
    else
    if (str.indexOf(":", index + 1) < 0)
      str = str + ":00.000";
    return str;
  }
}
