/*
 * Writes the HTML of an Options object taken from the request attribute named by name. doStartTag
 * rejects a missing object and includes the body only when it has items. doEndTag writes getHTML
 * either way.
 */
package com.lordavex.javax.tag;

import com.lordavex.javax.util.Options;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class OptionsTag extends TagSupport {
	private Options options;
	private String name;

	public int doEndTag() throws JspException {
		try{
			JspWriter o = pageContext.getOut();
			o.write(options.getHTML());
			return EVAL_PAGE;
		}catch(Exception e){
			throw new JspException("IO Error:" + e.getMessage());
		}
	}

	public int doStartTag() throws JspException {
		options = (Options)pageContext.getRequest()
				.getAttribute(name);
		if(options == null)throw new JspException("options\u6570\u636e\u96c6\u4e0d\u80fd\u4e3a\u7a7a");
		// Zero items skips only the body; the options HTML is still written at the end.
		if(options.getItemNums()>0){
			return EVAL_BODY_INCLUDE;
		}else{
			return SKIP_BODY;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
