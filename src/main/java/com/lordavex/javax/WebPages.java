/*
 * Pages through the result of a SQL query for a servlet request. It wraps the query in a rownum
 * range and runs it through a DataCenter. Construction calls init, which sets totalRows from a
 * "totalrows" request parameter, from the constructor argument or from a counting query via
 * Auxiliary, and then sets totalPages, so both counts exist before getPageData runs. When
 * paramNames is set, the by-params calls are used instead of the plain ones.
 */
package com.lordavex.javax;

import com.lordavex.javax.datastore.Datastore;
import com.lordavex.javax.util.Auxiliary;
import com.lordavex.javax.util.General;

import javax.servlet.http.HttpServletRequest;

public class WebPages  
  {
  private int totalRows = 0;       //总行数
  private int totalPages = 0;      //总页数
  private int pageRows = 17;       //每页显示的行数
  private String sql = "";
  private DataCenter center = null;
  private int currentPageNo = 0;
  /**
   * Set to false once totalRows comes from the request, so calTotalRows then returns that value
   * instead of counting.
   */
  private boolean autoCountRows=true;
  private String pageParamName = "page";    //页参数名称
  private HttpServletRequest request = null;
  private String[] paramNames = null;
  private Object[] paramValues = null;
 
  
  public WebPages(HttpServletRequest request,DataCenter center, String sql)
    {
    this.request = request;
    this.center = center;
    this.sql = sql;
    init();
    }
  
  public WebPages(HttpServletRequest request,DataCenter center, String sql, int totalrows)
    {
    this.request = request;
    this.center = center;
    this.sql = sql;
    // A zero argument leaves totalRows at 0, so the calTotalPages call in init counts the rows
    // instead.
    if (totalrows!=0)
      this.totalRows=totalrows;
    init(true);
    }
    
  public WebPages(HttpServletRequest request, DataCenter center,String sql, String[] paramNames, Object[] paramValues)
    {
    this.request = request;
    this.center = center;
    this.sql = sql;
    this.paramNames = paramNames;
    this.paramValues = paramValues;
    init();
    }
    
    //按rownum区间取出指定行范围的数据
    private Datastore queryPage(int current_beginrow, int current_endrow)
      {
      // An inner select numbers the original query's rows with rownum, and the outer select keeps
      // row_no within both bounds inclusive.
      String psql = new StringBuffer(" select a.*  from" +
                              "    (select aa.*, rownum row_no from (")
                              .append(sql).append(") aa) a")
                              .append(" where row_no>=").append(current_beginrow)
                              .append(" and row_no<=").append(current_endrow).toString();
      
      Datastore ds=null;
      if (paramNames==null)
        ds=center.retrieve(psql);
      else
        ds=center.retrieveByParams(psql,paramNames,paramValues);
       return ds;
      }
    
    public int calTotalPages()
      {
      if (totalRows==0)
        calTotalRows();
      
      // Ceiling division: 35 rows at 17 per page gives (35+16)/17 = 3 pages, so pageRows must be
      // non-zero.
      totalPages=(totalRows+pageRows-1)/pageRows;
      return totalPages;
      }

    public int calTotalRows()
      {
      if (autoCountRows)
        {
        Auxiliary aux=new Auxiliary(center);
        if (paramNames==null)
          totalRows=aux.calDatasetRows(sql);
        else
          totalRows=aux.calDatasetRows(sql,paramNames,paramValues);
        }  
         
      return totalRows;
      }
    
    public void close()
      {
      
      }
    
    public int getCurrentPageNo()
      {
      return currentPageNo;
      }

    public Datastore getPageData()
      {
      String pageno=General.convertNullToEmpty(request.getParameter(pageParamName));     
      // A missing or empty parameter means page 1; getPageData(int) then clamps out-of-range
      // numbers.
      currentPageNo=pageno.equals("")?1:General.convertStringToInt(pageno);
 
      return getPageData(currentPageNo);
      }

    public Datastore getPageData(int pageno)
      {
      if (pageno<1)
        pageno=1;
      
      // The upper clamp runs after the lower one, so with 0 pages the page becomes 0 and, at 17
      // rows per page, the range is -16..0, which matches no rownum.
      if (pageno>totalPages)
        pageno=totalPages;
      // Row numbers start at 1: page 2 at 17 rows per page asks for row_no 18 to 34.
      int current_beginrow=(pageno-1)*pageRows+1;
      int current_endrow =current_beginrow+pageRows-1;

      return queryPage(current_beginrow,current_endrow);
      }

    public String getPageParamName()
      {
      return pageParamName;
      }

    public int getPageRows()
      {
      return pageRows;
      }

    public int getTotalPageNums()
      {
      if (totalPages==0)
        calTotalPages();
      return totalPages;
      }

    public int getTotalRows()
      {
      if (totalRows==0)
        calTotalRows();
      return totalRows;
      }
    
    public void init()
      {
      init(false);
      }
      
    public void init(boolean ifpass)
      {
      // If validation fails, init returns before any count, leaving totalRows and totalPages as
      // they were.
      if (!General.validate(this.getClass(), licenseFile))
          return;
          
        if (ifpass==false)
          {
          String strtotalrows=General.convertNullToEmpty(request.getParameter("totalrows"));
          if (strtotalrows.equals(""))
            calTotalRows();
          else 
            {
            totalRows=General.convertStringToInt(strtotalrows);
            autoCountRows=false;
            }  
          }  
        calTotalPages();
      }
    
    public void setPageParamName(String pageParamName)
      {
      this.pageParamName = pageParamName;
      }
   
    public void setPageRows(int pageRows)
      {
      this.pageRows = pageRows;
      // Recomputes totalPages at once, so later getPageData calls clamp against the new page size.
      calTotalPages();
      }
 //licenseData
   
   private String licenseFile="license.txt";
}
