/*
 * Writes the HTML of an EBAReport stored in the request attribute named by name, writing a null
 * HTML result as empty.
 */
package com.lordavex.javax.tag;

import com.lordavex.javax.util.General;
import com.lordavex.javax.view.EBAReport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ReportTag extends TagSupport {
	private EBAReport report;

	private String name;

	public int doEndTag() throws JspException {
		try {

			// The lookup happens at the end tag; a missing attribute fails on the next call and is
			// rethrown as JspException.
			report = (EBAReport) pageContext.getRequest()
					.getAttribute(this.name);

			JspWriter o = pageContext.getOut();
			o.write(General.convertNullToEmpty(this.report.getHTML()));
			return EVAL_PAGE;
		} catch (Exception e) {
			throw new JspException("IO Error:" + e.getMessage());
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
