package com.lordavex.javax.tag;

import com.lordavex.javax.util.General;
import com.lordavex.javax.view.HTMLTable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>Title: HTMLTableTag</p>
 *
 * <p>Description: 用于展现 HtmlTable </p>
 */
public class HTMLTableTag extends TagSupport {
  private String name;

  public HTMLTableTag() {
  }

  public int doEndTag() throws JspException {
    try {
      //get HTMLTable object from attribute scope by name
      // Read from request scope; a missing table or a write failure is rethrown as a JspException
      // with "IO Error:" plus the cause's message.
      HTMLTable htmlTable = (HTMLTable)pageContext.getRequest().getAttribute(name);
      //write HTML code through the PrintWriter
      pageContext.getOut().write(General.convertNullToEmpty(htmlTable.getHTML()));
    }
    catch (Exception e) {
      throw new JspException("IO Error:" + e.getMessage());
    }
    return EVAL_PAGE;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
