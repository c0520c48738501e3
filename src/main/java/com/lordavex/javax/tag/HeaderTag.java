/*
 * Reads a Header object from the request attribute named by name and lets nested HeaderColTags
 * reach the sort column, sort type, URL and parameter names, plus the image paths given as tag
 * attributes. The sort column, sort type and URL are copied only in doStartTag, so they stay null
 * until the tag starts. The body is always included.
 */
package com.lordavex.javax.tag;

import com.lordavex.javax.util.Header;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * tag中不能传递数据,所以要在header类中保存各种用户对表格操作的信息和排序方式
 * 
 */
public class HeaderTag extends TagSupport {
	private String name; // request中Header对象的属性名
	private String url; // 页面url
	private String sortCol; // 当前排序的列
	private String sortType; // 当前排序方式 asc 升幂
	private Header header;
	private String sortAsc;
	private String sortDesc;

	public int doStartTag() throws JspException {
		// There is no null check, so a missing attribute fails with NullPointerException on the
		// next line.
		header = (Header) pageContext.getRequest()
				.getAttribute(name);
		sortCol = header.getSortCol();
		sortType = header.getSortType();
		url = header.getURL();
		return EVAL_BODY_INCLUDE;
	}

	public Header getHeader() {
		return header;
	}

	public String getName() {
		return name;
	}

	public String getSortAsc() {
		return sortAsc;
	}

	public String getSortCol() {
		return sortCol;
	}

	/**
	 * Read from the Header on each call rather than copied at start.
	 */
	public String getSortColParamName() {
		return header.getSortColParamName();
	}

	public String getSortDesc() {
		return sortDesc;
	}

	public String getSortType() {
		return sortType;
	}

	public String getSortTypeParamName() {
		return header.getSortTypeParamName();
	}

	public String getURL() {
		return url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSortAsc(String sortAsc) {
		this.sortAsc = sortAsc;
	}

	public void setSortDesc(String sortDesc) {
		this.sortDesc = sortDesc;
	}
}
