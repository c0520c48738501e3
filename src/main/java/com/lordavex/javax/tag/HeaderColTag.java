/*
 * Renders one sortable column title as a link inside an enclosing HeaderTag. doStartTag copies
 * from that parent the page URL, the current sort column and direction, the first-click direction
 * from its Header, and the ascending and descending image paths, then asks for the body to be
 * buffered. doEndTag uses these values to build the link. For the column currently sorted, it
 * shows that direction's image and links to the opposite direction. Any other column links to the
 * first-click direction.
 */
package com.lordavex.javax.tag;

import java.util.HashMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * tag中不能传递数据,所以要在header类中保存各种用户对表格操作的信息和排序方式
 * 
 */
public class HeaderColTag extends BodyTagSupport {
	private String name; // 对应数据集中的字段名称
	private String url; // 页面url
	private String sortCol; // 当前排序的列
	private String sortType; // 当前排序方式
	private HashMap sortMap; // 存放升降序图片路径
	private String firstClickSortType = ""; // 表格标题第一次点击的排序方式
	private HeaderTag headerTag = null;

	public int doEndTag() throws JspException {
		try {
			String sortclass = "";
			// If name was never set this throws NullPointerException, which the catch below turns
			// into a JspException; e.g. sortCol "age", sortType "asc" shows the asc image and
			// links with "desc".
			if (name.equals(sortCol)) {
				sortclass = (String) sortMap.get(sortType);
				// 排序方式取反
				sortType = sortType.equalsIgnoreCase("asc") ? "desc"
						: "asc";
			} else {
				// 非当前排序列，使用第一次点击的排序方式
				sortType = firstClickSortType;
			}
			// No separator is added before the first parameter, so the parent's URL must already
			// end in one, e.g. "list.do?" becomes "list.do?sortCol=age&sortType=desc" with the
			// Header's parameter names.
			url += headerTag.getSortColParamName() + "=" + name + "&";
			url += headerTag.getSortTypeParamName() + "=" + sortType;
			// 排序字段、排序类型
			JspWriter o = pageContext.getOut();
			// The body, the column title, is the link's text.
			o.write("<a href=\"" + escapeHtml(url) + "\">" + (bodyContent == null ? "" : bodyContent.getString()) + "</a>");
			// 输出排序标记图片
			if (sortclass != null && !sortclass.equals("")) {
				o.write("<img src=\"" + escapeHtml(sortclass) + "\">");
			}
			return EVAL_PAGE;
		} catch (Exception e) {
			// Every failure, including a NullPointerException from missing state, leaves as a
			// JspException carrying only the original message.
			throw new JspException("IO Error:" + e.getMessage());
		}
	}

	// 进入标签，得到属性值
	public int doStartTag() throws JspException {
		// This tag must sit inside a HeaderTag.
		headerTag = (HeaderTag) TagSupport.findAncestorWithClass(this, HeaderTag.class);
		if (headerTag == null) {
			throw new JspException("headerCol\u6807\u7b7e\u5fc5\u987b\u5904\u4e8eHeader\u6807\u7b7e\u4e4b\u4e2d");
		}

		url = headerTag.getURL();
		sortCol = headerTag.getSortCol();
		sortType = headerTag.getSortType();
		firstClickSortType = headerTag.getHeader().getFirstClickSortType();
		// A fresh map is built on each start, so a reused handler does not keep image paths from
		// an earlier parent.
		sortMap = new HashMap();

		sortMap.put("asc", headerTag.getSortAsc()); // asc-升序，desc-降序
		sortMap.put("desc", headerTag.getSortDesc());
		// Cleared because the container sets body content only when the body is non-empty;
		// otherwise a reused handler could print an earlier column's title.
		bodyContent = null;
		return EVAL_BODY_BUFFERED;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns "" for null and replaces the five HTML-special characters, e.g. "a&b" becomes
	 * "a&amp;b".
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
