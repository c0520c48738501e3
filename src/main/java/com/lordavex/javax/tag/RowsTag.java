package com.lordavex.javax.tag;

import com.lordavex.javax.datastore.Datastore;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

public class RowsTag extends BodyTagSupport {
	private int row;// 当前行号

	private Datastore datastore;// 当前数据集

	/**
	 * Publishes the current row as page attributes "rowNo" and "col_" plus the lower-cased column
	 * name, e.g. "AREA_ID" becomes "col_area_id". Rows and columns start at 1. An error ends the
	 * tag with a JspException.
	 */
	private void setRowAttributes() throws JspException {
		// 设定表格行号属性值
		this.pageContext.setAttribute("rowNo", new Integer(row));
		try {
			// 设定每行属性
			for (int i = 1, n = datastore.columnCount(); i <= n; i++) {// 列号=1...n
				String attributeName = "col_"
						+ datastore.getColumnName(i).toLowerCase();
				Object value = datastore.getObject(row, i);
				this.pageContext.setAttribute(attributeName, value);// 属性名以"col_"打头
			}

		} catch (Exception e) {
			throw new JspException("IO Error:" + e.getMessage());
		}
	}

	// 访问标签体，结束标签
	public int doAfterBody() throws JspException {
		// 控制数据循环
		if (row < datastore.rowCount()) {
			row++;
			setRowAttributes();
			return EVAL_BODY_AGAIN; // 重新计算标签体
		} else {
			return SKIP_BODY; // 结束标签的执行
		}
	}

	// 结束标签时，将标签体的内容输出
	public int doEndTag() throws JspException {
		try {
			// Body content exists only when the body is buffered. With EVAL_BODY_INCLUDE the
			// output goes straight through and this is null.
			BodyContent bodyContent = getBodyContent();
			if (bodyContent != null) {
				// 将缓存的标签体内容写到外层输出
				bodyContent.writeOut(bodyContent.getEnclosingWriter());
			}
			return EVAL_PAGE;
		} catch (Exception e) {
			throw new JspException("IO Error:" + e.getMessage());
		}
	}

	// 进入标签，得到父标签对象
	public int doStartTag() throws JspException {
		TableTag tableTag = (TableTag) TagSupport.findAncestorWithClass(this, TableTag.class);
		if (tableTag == null) {
			throw new JspException("rows\u6807\u7b7e\u5fc5\u987b\u5904\u4e8eTable\u6807\u7b7e\u4e4b\u4e2d");
		}

		// TableTag skips its body when there are no rows, so row 1 exists here.
		row = 1;

		// 父标签对象
		datastore = tableTag.getDatastoreObj();
		setRowAttributes();

		return EVAL_BODY_INCLUDE;// 标签体内容无条件执行一次
	}

	public Datastore getDatastoreObj() {
		return datastore;
	}

	public int getRow() {
		return row;
	}
}
