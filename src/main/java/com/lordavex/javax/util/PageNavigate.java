/*
 * Builds pager markup for a list split into pages: a row and page count, first, previous, next and
 * last links, and a page-number box whose inline script jumps to the typed page. Each constructor
 * copies the totals from Pages or WebPages and then calls init. init reads the page request
 * parameter and builds the base url from the request without its page and totalrows parameters.
 * getHTML emits plain links, while getHtmlTable sends every jump through a page-supplied
 * NavigatelinkThisPage function with a target. Both renderers clamp currentPage into range and
 * store the clamped value back in the field.
 */
package com.lordavex.javax.util;

import com.lordavex.javax.Pages;
import com.lordavex.javax.WebPages;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

public class PageNavigate implements Serializable {
	private HttpServletRequest request;

	/**
	 * After init this ends in "totalrows=N&", so links append "page=N" directly.
	 */
	private String url;

	private int totalRows;

	private int totalPages;

	private int currentPage;

	public PageNavigate(HttpServletRequest request, Pages pages) {
		this.request = request;
		totalPages = pages.getTotalPageNums();
		totalRows = pages.getTotalRows();
		// init appends totalRows to the url, so the totals must be set before it runs.
		init();
	}

	public PageNavigate(HttpServletRequest request, WebPages pages) {
		this.request = request;
		totalPages = pages.getTotalPageNums();
		totalRows = pages.calTotalRows();
		init();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public String getHTML() {
		String htmlUrl = escapeHtml(url);
		String jsUrl = escapeJs(url);
		String prev = "";
		String next = "";
		String first = "";
		String last = "";
		String nums = "";
		// Clamps against the top first, then the bottom. With totalPages 0 and page 3 the value
		// goes 3, then 0, then 1, showing page 1 of 0 with every link greyed out. The clamped
		// value stays in currentPage for getCurrentPage.
		if (currentPage > totalPages)
			currentPage = totalPages;
		if (currentPage < 1)
			currentPage = 1;
		nums = "\u5171" + totalRows + "\u9879 &nbsp;\u7b2c" + currentPage + "/" + totalPages + "\u9875&nbsp;&nbsp;";
		// On page 1 the first and previous labels are written greyed out in one font tag and prev
		// stays empty; next and last follow the same pattern on the final page.
		if (currentPage > 1) {
			first = "<a href=\"" + htmlUrl + "page=1\">首页</a> ";
			prev = " <a href=\"" + htmlUrl + "page=" + (currentPage - 1) + "\">上页</a> ";
		} else {
			first = "<font color=#999999>首页 上页 </font>";
		}
		if (currentPage < totalPages) {
			next = "<a href=\"" + htmlUrl + "page=" + (currentPage + 1) + "\">下页</a> ";
			last = " <a href=\"" + htmlUrl + "page=" + totalPages + "\">末页</a>";
		} else {
			next = "<font color=#999999>下页 末页</font>";
		}
		StringBuffer html = new StringBuffer(nums + first + prev + next + last);
		// Both renderers use the fixed ids pageNo and goto and define global forward and
		// handleEnterOnPageNo functions.
		html.append("&nbsp;<input name=\"pageNo\" type=\"text\" id=\"pageNo\" size=\"3\" onKeyPress=\"return handleEnterOnPageNo();\">").append("&nbsp;<input name=\"goto\" type=\"button\" id=\"goto\" value=\"go\" onClick=\"forward();\">");
		html.append("<script>\r\n");
		html.append("function forward()");
		html.append("{");
		// Accepts an optional minus sign followed by digits; the range is not checked here, and
		// the next render clamps currentPage.
		html.append("  if(!(/^([-]){0,1}([0-9]){1,}$/.test(document.all.pageNo.value)))");
		html.append("  {");
		html.append("    alert(\"\u8BF7\u8F93\u5165\u5408\u6CD5\u7684\u9875\u53F7\uFF01\");");
		html.append("    document.all.pageNo.focus();");
		html.append("    document.all.pageNo.select();");
		html.append("  }");
		html.append("  else");
		// jsUrl goes into a double-quoted JavaScript string inside a script block, where HTML
		// entities are not decoded, so it is only JS-escaped.
		html.append("    window.location.href=\"" + jsUrl + "page=\"+ document.all.pageNo.value;");
		html.append("}");
		html.append("function handleEnterOnPageNo()");
		html.append("{");
		// Key code 13 is Enter; returning false cancels the keypress's default action after
		// forward runs.
		html.append("  if(event.keyCode == 13)");
		html.append("  {");
		html.append("    forward();");
		html.append("    return false;");
		html.append("  }");
		html.append("  return true;");
		html.append("}");
		html.append("</script>");
		return html.toString();
	}

	public String getHtmlTable(String linkTarget) {
		// These values sit in a JavaScript string inside an onclick attribute, so they are
		// JS-escaped first and then HTML-escaped. The browser decodes the entities before the
		// script parser reads the string, so a ' in the url becomes \' and then \&#39;, which
		// decodes back to \'.
		String attrUrl = escapeHtml(escapeJs(url));
		String attrTarget = escapeHtml(escapeJs(linkTarget));
		String jsUrl = escapeJs(url);
		String jsTarget = escapeJs(linkTarget);
		String next = "";
		String first = "";
		String nums = "";
		if (currentPage > totalPages)
			currentPage = totalPages;
		if (currentPage < 1)
			currentPage = 1;
		nums = "\u5171" + totalRows + "\u9879 &nbsp;\u7b2c" + currentPage + "/" + totalPages + "\u9875&nbsp;&nbsp;";
		if (currentPage > 1) {
			first = "<a style=\"cursor:hand;\" onclick=\"NavigatelinkThisPage('" + attrUrl + "page=1', '" + attrTarget + "');\">首页</a>" + "  <a style=\"cursor:hand;\" onclick=\"NavigatelinkThisPage('" + attrUrl + "page=" + (currentPage - 1) + "', '" + attrTarget + "');\">上页</a> ";
		} else {
			first = "<font color=#999999>首页 上页 </font>";
		}
		if (currentPage < totalPages) {
			next = "<a style=\"cursor:hand;\" onclick=\"NavigatelinkThisPage('" + attrUrl + "page=" + (currentPage + 1) + "', '" + attrTarget + "');\">下页</a> " + " <a style=\"cursor:hand;\" onclick=\"NavigatelinkThisPage('" + attrUrl + "page=" + totalPages + "', '" + attrTarget + "');\">末页</a>";
		} else {
			next = "<font color=#999999>下页 末页</font>";
		}
		StringBuffer html = new StringBuffer(nums + first + next);
		html.append("&nbsp;<input name=\"pageNo\" type=\"text\" id=\"pageNo\" size=\"3\" onKeyPress=\"return handleEnterOnPageNo();\">").append("&nbsp;<input name=\"goto\" type=\"button\" id=\"goto\" value=\"go\" onClick=\"forward();\">");
		html.append("<script>\r\n");
		html.append("function forward()");
		html.append("{");
		html.append("  if(!(/^([-]){0,1}([0-9]){1,}$/.test(document.all.pageNo.value)))");
		html.append("  {");
		html.append("    alert(\"\u8BF7\u8F93\u5165\u5408\u6CD5\u7684\u9875\u53F7\uFF01\");");
		html.append("    document.all.pageNo.focus();");
		html.append("    document.all.pageNo.select();");
		html.append("  }");
		html.append("  else");
		html.append("    NavigatelinkThisPage('" + jsUrl + "page=' + document.all.pageNo.value, '" + jsTarget + "');");
		html.append("}");
		html.append("function handleEnterOnPageNo()");
		html.append("{");
		html.append("  if(event.keyCode == 13)");
		html.append("  {");
		html.append("    forward();");
		html.append("    return false;");
		html.append("  }");
		html.append("  return true;");
		html.append("}");
		html.append("</script>");
		return html.toString();
	}

	public int getTotalPages() {
		return totalPages;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public String getUrl() {
		return url;
	}

	public void init() {
		// A missing or empty page parameter means page 1; any other text goes to
		// General.convertStringToInt.
		String page = General.convertNullToEmpty(request.getParameter("page"));
		currentPage = page.equals("") ? 1 : General.convertStringToInt(page);
		url = Common.getRequestURL(request, new String[] { "page", "totalrows" });
		// The trailing & lets links add page=N directly, and totalrows is passed on in the query
		// of every generated link.
		url = url + "totalrows=" + totalRows + "&";
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Package-visible, so Options reuses it. String.valueOf turns null into the text "null"
	 * instead of failing. It escapes the five characters that can end an attribute value or start
	 * markup.
	 */
	static String escapeHtml(String s) {
		String str = String.valueOf(s);
		StringBuffer sb = new StringBuffer(str.length() + 16);
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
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

	/**
	 * Escapes for a JavaScript string literal in either quote style. Backslashes and quotes get a
	 * backslash. < and > become \x3c and \x3e, so a "</script>" in the value cannot close the
	 * script block. Line breaks, including U+2028 and U+2029, are written as escapes because a raw
	 * one would end the literal.
	 */
	private static String escapeJs(String s) {
		String str = String.valueOf(s);
		StringBuffer sb = new StringBuffer(str.length() + 16);
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '<': sb.append("\\x3c"); break;
			case '>': sb.append("\\x3e"); break;
			case '\r': sb.append("\\r"); break;
			case '\n': sb.append("\\n"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
