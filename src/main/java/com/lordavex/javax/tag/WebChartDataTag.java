/*
 * Builds a WebChartData from a Datastore found through TagCommon under name, passes it the x, y, s
 * and size column names, and writes its toXml output during doStartTag. The body is skipped and
 * doEndTag does nothing further, so all output happens at the start tag.
 */
package com.lordavex.javax.tag;

import com.lordavex.javax.datastore.Datastore;
import com.lordavex.javax.util.TagCommon;
import com.lordavex.javax.util.WebChartData;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * tag中不能传递数据
 * 
 */
public class WebChartDataTag extends TagSupport {
	private WebChartData webChartData;

	private String xcol;

	private String ycol;

	private String scol;

	private String sizecol;

	private String sort;

	private String name;

	public int doEndTag() throws JspException {

		return EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		try {
			Datastore datastore = (Datastore) TagCommon.getTagObject(this,
					pageContext, "name", this.name);
			// A new instance is made on each start, so no chart settings carry over between uses
			// of a reused handler.
			this.webChartData = new WebChartData();
			this.webChartData.setDatastore(datastore);
			this.webChartData.setXCol(this.xcol);
			this.webChartData.setYCol(this.ycol);
			this.webChartData.setSCol(this.scol);
			this.webChartData.setSizeCol(this.sizecol);

			// If sort is unset, WebChartData keeps its own default; otherwise new Boolean gives
			// true only for "true" in any case, e.g. "yes" becomes false.
			if (this.sort != null) {
				this.webChartData.setSort(new Boolean(sort));
			}

			JspWriter o = pageContext.getOut();
			o.write(this.webChartData.toXml());

		} catch (Exception e) {
			// Any failure, from resolving the datastore through building or writing the XML,
			// becomes a JspException prefixed with "can not obtain xml".
			throw new JspException("can not obtain xml\r\n" + e.getMessage());
		}

		return SKIP_BODY;// 忽略标签体

	}

	// setter/getter

	public String getId() {
		// Returns the id inherited from TagSupport; this class stores no id of its own.
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getScol() {
		return this.scol;
	}

	public String getSizecol() {
		return this.sizecol;
	}

	public String getSort() {
		return this.sort;
	}

	public String getXcol() {
		return this.xcol;
	}

	public String getYcol() {
		return this.ycol;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScol(String scol) {
		this.scol = scol;
	}

	public void setSizecol(String sizecol) {
		this.sizecol = sizecol;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setXcol(String xcol) {
		this.xcol = xcol;
	}

	public void setYcol(String ycol) {
		this.ycol = ycol;
	}
}
