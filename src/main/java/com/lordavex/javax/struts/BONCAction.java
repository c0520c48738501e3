package com.lordavex.javax.struts;

import com.lordavex.javax.util.Common;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Template for Struts actions: execute is final, so subclasses change behaviour only through the
 * hook methods and must implement handle.
 */
public abstract class BONCAction extends Action {
  protected Logger  log4j      = Logger.getLogger(getClass());

  protected DataSource dataSource;

  public BONCAction() {

  }

  /**
   * 整个方法的框架，规定了执行处理的顺序
   * @param mapping ActionMapping Action的匹配影射
   * @param form ActionForm 表单
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public final ActionForward execute(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) {
    // The data source is resolved first, so init, authentication and handle can all use the
    // dataSource field.
    String dataName = getDataSourceName(mapping, form, request, response);
    setDataSource(request, dataName);
    requestEncode(request);
    init(mapping, form, request, response);
    // Any non-zero code skips handle and goes to errorHandle; 0 is the only success value.
    int result = authentication(mapping, form, request, response);

    if (result == 0) {
      return handle(mapping, form, request, response);
    } else {
      return errorHandle(result, mapping, form, request, response);
    }
  }

  /**
   * 请求编码，可以重载(Override)，将request中的ISO8859-1编码转为GBK编码
   * @param request HttpServletRequest
   */
  protected void requestEncode(HttpServletRequest request) {
    Common.requestConvertISOTOGBK(request);
  }
  /**
   * 默认的数据源名称，可以重载，通常该名称和 struts-config.xml 中 的 data-sources 中的 XML 配置文件中的相对应
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return String
   */
  public String getDataSourceName(ActionMapping mapping, ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) {
    // Passed as the key to the Struts getDataSource lookup; override to use another configured
    // data source.
    return "default";
  }

  /**
   * 设置从上下文取得的DataSource的对象
   * @param preRequest HttpServletRequest
   * @param datasourcename String
   */
  protected void setDataSource(HttpServletRequest preRequest, String datasourcename) {
    dataSource = this.getDataSource(preRequest, datasourcename);
  }

  /**
   * Sub Class可以重写的方法(override)
   * 在handle之前的初始化
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   */
  public void init(ActionMapping mapping, ActionForm form,
                      HttpServletRequest request, HttpServletResponse response) {
    // Add an cache control attribute in to the HTTP header.
    response.setHeader("Cache-Control", "no-cache,must-revalidate");
    response.setHeader("Pragma", "no-cache");
    response.setDateHeader("Expires", 0);
  }

  /**
   * authentication() 返回 0 则没有错误, 否则则执行errorHandle()
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return int
   */
  public int authentication(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) {
    return 0;
  }

  /**
   * 错误执行的方法（未实现）
   * @param authCode int
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward errorHandle(int authCode, ActionMapping mapping,
                                 ActionForm form, HttpServletRequest request,
                                 HttpServletResponse response) {
    // Null tells Struts not to forward, so a failed authentication yields no page unless this is
    // overridden.
    return null;
  }

  /**
   * 处理的方法，Sub Class 必须重写的方法
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public abstract ActionForward handle(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response);
}
