/*
 * Writes the HTML of a CheckBoxGroup found in request scope, passing the itemName attribute to its
 * getHTML.
 */
package com.lordavex.javax.tag;

import com.lordavex.javax.util.CheckBoxGroup;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 *
 * <p>Title: CheckBoxGroupTag</p>
 *
 * <p>Description: 用于展现CheckBoxGroup数据集的标签</p>
 */
public class CheckBoxGroupTag extends TagSupport {
  private CheckBoxGroup checkBoxGroup;
  private String name = "";
  private String itemName = "";

  public CheckBoxGroupTag() {
  }

  public int doEndTag() throws JspException {

    try {
      pageContext.getOut().write(checkBoxGroup.getHTML(itemName));
    }
    catch (Exception e) {
      throw new JspException("IO Error:" + e.getMessage());
    }
    return EVAL_PAGE;
  }

  public int doStartTag() throws JspException {

    if (checkBoxGroup == null) {
      throw new JspException("CheckBoxGroup数据集不能为空");
    }
    // The body is included only when the group has items, but doEndTag writes the group's HTML
    // either way.
    if ( checkBoxGroup.getItemNums() > 0) {
      return EVAL_BODY_INCLUDE;
    }
    else {
      return SKIP_BODY; // 不处理标签内的内容
    }

  }

  public String getItemName() {
    return itemName;
  }

  public String getName() {
    return name;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  public void setName(String name) {
    this.name = name;
    // The lookup happens when the attribute is set, so the page context must already be assigned,
    // which the JSP tag lifecycle does before calling attribute setters.
    checkBoxGroup = (CheckBoxGroup)pageContext.getRequest().getAttribute(name);
  }
}
