/*
 * Struts action that serves one cached image: it reads the request parameter "image" and has the
 * servlet context's MxServerComponent write the matching bytes through a JSP page context's writer
 * to the response. Any failure is printed and swallowed.
 */
package com.lordavex.javax.view.webchart;

import com.lordavex.javax.struts.BONCAction;
import com.gp.api.jsp.MxServerComponent;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * WebChartShowAction 表示Web层的一个图片显示功能.
 * @see MxServerComponent
 */
public class WebChartShowAction extends BONCAction {

    /**
     * 构造缺省实例
     */
    public WebChartShowAction() {
    }

    /**
     * 根据请求参数中的<code>image</code>值，通过WebChart对象取得图片字节数据输出到浏览器
     * <p>用以实现 &lt;img src="ShowImage?image=xxxxx"&gt; 的功能
     */
    public ActionForward handle(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) {

        try {
            // 得到一个servlet对象和响应的缓冲区流对象
            JspFactory factory = JspFactory.getDefaultFactory();
            // The arguments are no error page, a session required, an 8 * 1024 = 8192 character
            // buffer and auto-flush on.
            PageContext pageContext = factory.getPageContext(getServlet(),request,response,null,true,8 * 1024,true);
            try {
                MxServerComponent mxs = MxServerComponent.getDefaultInstance(getServlet().getServletContext());
                // Only the first value is used; if the parameter is absent, getParameterValues
                // returns null and the resulting exception is printed by the outer catch.
                String param = request.getParameterValues("image")[0];
                mxs.writeCachedBytesTo(param,pageContext.getOut(),response);
            } finally {
                // Done in finally so the page context is released even when writing fails.
                factory.releasePageContext(pageContext);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Returning null tells Struts the response is already written and no forward follows.
        return null;
    }
}
