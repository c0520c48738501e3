/*
 * Exposes WebPages under a shorter name. Each constructor passes its arguments straight to the
 * matching WebPages constructor, so counting, page-number parsing and row-range queries all run
 * there.
 */
package com.lordavex.javax;

import javax.servlet.http.HttpServletRequest;

public class Pages extends WebPages  
  {
  public Pages(HttpServletRequest request, DataCenter center, String sql)
    {
    super(request,center,sql);
    }
  public Pages(HttpServletRequest request, DataCenter center, String sql,int totalrows)
    {
    super(request,center,sql,totalrows);
    }
  
  public Pages(HttpServletRequest request, DataCenter center,String sql, String[] paramNames, Object[] paramValues)
    {
    super(request,center, sql, paramNames, paramValues);
    }
  }
