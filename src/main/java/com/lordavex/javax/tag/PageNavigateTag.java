/*
 * Writes the paging navigation HTML of a PageNavigate request attribute. The object is fetched in
 * setNavigateName, which relies on pageContext already being set when attributes are applied.
 * doStartTag only rejects a missing object. doEndTag writes getHTML, or getHtmlTable when a
 * container id is given.
 */
package com.lordavex.javax.tag;

import com.lordavex.javax.util.PageNavigate;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * tag中不能传递数据
 * 
 */
public class PageNavigateTag extends TagSupport {
	private PageNavigate pageNavigate = null;

	private String navigateName;// 导航对象的参数名

	private String containerId = null;// 对应div的id

	public int doEndTag() throws JspException {

		try {
			String nav = null;

			// Only null selects the plain form; any set value, even an empty string, selects the
			// table form.
			if (containerId == null) {
				nav = pageNavigate.getHTML();
			} else {
				nav = pageNavigate.getHtmlTable(containerId);
			}

			JspWriter o = pageContext.getOut();
			o.write(nav);

			return EVAL_PAGE;
		} catch (Exception e) {
			throw new JspException("IO Error:" + e.getMessage());
		}
	}

	public int doStartTag() throws JspException {
		if (pageNavigate == null) {
			throw new JspException("\u9875\u9762\u5bfc\u822a\u5bf9\u8c61\u4e0d\u80fd\u4e3a\u7a7a");
		}
		return EVAL_BODY_INCLUDE;
	}

	// getter/setter

	public String getContainerId() {
		return containerId;
	}

	public String getNavigateName() {
		return navigateName;
	}

	public void setContainerId(String containerId) {
		this.containerId = containerId;
	}

	public void setNavigateName(String navigateName) {
		this.navigateName = navigateName;
		pageNavigate = (PageNavigate) pageContext.getRequest()
				.getAttribute(navigateName);
	}

}
