/*
 * Writes the value of a named param, HTML-escaped. doEndTag resolves name through
 * TagCommon.getTagObject. A Param contributes its getValue, and a String is used as it is.
 * Anything else, including null, writes nothing.
 */
package com.lordavex.javax.tag;

import com.lordavex.javax.util.General;
import com.lordavex.javax.util.Param;
import com.lordavex.javax.util.TagCommon;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 输出param的值
 * 
 */

public class ParamTag extends TagSupport {
	/**
	 * param名称
	 */

	private String name;

	/**
	 * 结束标签，用来输出内容
	 */

	public int doEndTag() throws JspException {
		String result = "";
		// Passes the literal "name" together with the attribute's value; the result may be of any
		// type, hence the checks below.
		Object param = TagCommon.getTagObject(this, pageContext,
				"name", this.name);
		// E.g. a Param whose value is "x>1" is written as "x&gt;1"; an Integer result falls
		// through and leaves "".
		if (param instanceof Param) {
			result = ((Param) param).getValue();
		} else if (param instanceof String) {
			result = (String) param;
		}

		try {
			JspWriter o = pageContext.getOut();
			// The output is HTML-escaped, e.g. "a<b" is written as "a&lt;b".
			o.write(escapeHtml(General.convertNullToEmpty(result)));

			return EVAL_PAGE;
		} catch (Exception e) {
			// Write failures are rethrown as JspException with only the original message.
			throw new JspException("IO Error:" + e.getMessage());
		}

	}

	public String getName() {
		return name;
	}

	// setter/getter

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns "" for null and replaces &, <, >, double and single quotes with entities, leaving
	 * other characters unchanged.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
