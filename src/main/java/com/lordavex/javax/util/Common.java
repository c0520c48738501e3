/*
 * Rebuilds the current request's query string or full URL from its parameters, leaving out any
 * names in an exclusion list. Names and values are URL-encoded with the request's character
 * encoding. It also provides a string-in-array test, used here for the exclusions, and a pass that
 * converts every parameter value with General.convertISOToGBK.
 */
package com.lordavex.javax.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class Common
{
	public Common()
	{
	}

  /**
   * 获取请求中的参数字符串(不包括?前的部分)
   *
   */
  public static String getRequestParamStr(HttpServletRequest request,String[] exceptValues)
  {
    String url = "";
    String param = "";
    String tmpValue = "";
    String[] tmpValues;

    Enumeration paramNames = request.getParameterNames();
    while(paramNames.hasMoreElements())
    {
      tmpValue = (String)paramNames.nextElement();
			// Excluded names are matched without regard to case.
			if(!isContainStr(exceptValues,tmpValue))
			{
        tmpValues = request.getParameterValues(tmpValue);
        // A parameter with several values is written once for each value, for example b=2&b=3.
        for(int i = 0;i<tmpValues.length;i++)
        {
          // Each pair ends with "&", and the last one is trimmed after the loop.
          param = new StringBuffer(param).append(encodeURLPart(request,tmpValue)).append("=").append(encodeURLPart(request,tmpValues[i])).append("&").toString();
        }
			}
    }

    // With no parameters kept, the result is the empty string; otherwise the last "&" is dropped,
    // giving for example "a=1&b=2".
    if(!param.equals(""))
    {
      url = param.substring(0,param.length()-1);
    }

    return url;
  }

  /**
   * 获取请求中的整个URL地址
   * @see #getRequestURL(HttpServletRequest, String[], boolean)
   */
  public static String getRequestURL(HttpServletRequest request,String[] exceptValues)
  {
    return getRequestURL(request,exceptValues,false);
  }

  /**
   * 获取请求中的整个URL地址
   * 参数含义:
   * exceptValues:URL地址中忽略的参数
   * isTrimLastSplitChar:为true时去掉URL地址末尾的&或？分割符
   * (地址和参数间总是用？分割，每个参数后总是跟&分割符)
   */
  public static String getRequestURL(HttpServletRequest request,String[] exceptValues,boolean isTrimLastSplitChar)
  {
    String url = "";
    String uri = request.getRequestURI();
    String param = "";
    String tmpValue = "";
    String[] tmpValues;

    Enumeration paramNames = request.getParameterNames();
    while(paramNames.hasMoreElements())
    {
      tmpValue = (String)paramNames.nextElement();
			if(!isContainStr(exceptValues,tmpValue))
			{
        tmpValues = request.getParameterValues(tmpValue);
        for(int i = 0;i<tmpValues.length;i++)
        {
          param = new StringBuffer(param).append(encodeURLPart(request,tmpValue)).append("=").append(encodeURLPart(request,tmpValues[i])).append("&").toString();
        }
			}
    }
    // A "?" is always added after the URI, even when no parameters remain.
    url = new StringBuffer(uri).append("?").append(param).toString();
    if(isTrimLastSplitChar)
    {
      // Removes the last character: the final "&", or the "?" itself when no parameters remain.
      url = url.substring(0,url.length()-1);
    }

    return url;
  }

  /**
   * 按请求的字符集对URL中的参数名或参数值进行编码
   */
  private static String encodeURLPart(HttpServletRequest request, String s)
  {
    String enc = request.getCharacterEncoding();
    if(enc == null)
    {
      // ISO-8859-1 is used when the request does not state an encoding.
      enc = "ISO-8859-1";
    }
    try
    {
      return URLEncoder.encode(s, enc);
    }
    catch(UnsupportedEncodingException ex)
    {
      // Falls back to the one-argument encode, which uses the platform default charset.
      return URLEncoder.encode(s);
    }
  }

  /**
   * 判断给定串是否包含在数组的串中
	 */
  public static boolean isContainStr(String[] values, String aValue)
  {
		// The two-argument form matches without regard to case.
		return isContainStr(values,aValue,false);
  }

  /**
   * 判断给定串是否包含在数组的串中
   */
  public static boolean isContainStr(String[] values,String aValue,boolean isCaseSensitive)
  {
        boolean result = false;

		// values must not be null; an empty array gives false.
		for(int i = 0;i<values.length;i++)
        {
			 if(isCaseSensitive)
			 {
				 if(aValue.equals(values[i]))
				 {
					 return true;
				 }
				 else
				 {
					 result = false;
				 }
			 }
			 else if(!isCaseSensitive)
			 {
				if(aValue.equalsIgnoreCase(values[i]))
				{
					return true;
				}
				else
				{
					result = false;
				}
			 }
        }
        // Reached only when nothing matched, so the result is always false here.
        return result;
  }

  /**
   * 获取request的数据流，对该请求中的数据串，进行ISO到GBK的转化
   */
  public static void requestConvertISOTOGBK(HttpServletRequest req)
  {
    String[] strs;
    String tempStr = "";
    try
    {
      Enumeration enu = req.getParameterNames();
      while (enu.hasMoreElements())
      {
          tempStr = (String)enu.nextElement();
          // Each element of the array returned by getParameterValues is overwritten in place with
          // the converted string; the method returns nothing.
          strs = req.getParameterValues(tempStr);
          for(int i=0; i<strs.length; i++)
          {
              strs[i] = General.convertISOToGBK(strs[i]);
          }
      }
    }
    catch(Exception ex)
    {
      // A failure part-way through prints the trace and leaves the remaining values unconverted.
      ex.printStackTrace();
    }
  }
}
