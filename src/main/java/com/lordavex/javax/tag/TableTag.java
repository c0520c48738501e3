/*
 * Resolves a Datastore through TagCommon.getTagObject and exposes it through getDatastoreObj to
 * nested tags such as RowsTag. The body is skipped when the datastore has no rows.
 */
package com.lordavex.javax.tag;

import com.lordavex.javax.datastore.Datastore;
import com.lordavex.javax.util.TagCommon;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class TableTag extends TagSupport {

	private Datastore datastore = null;

	private String datastoreName;

	public int doStartTag() throws JspException {

		datastore = (Datastore) TagCommon.getTagObject(this, pageContext,
				"datastore", datastoreName);

		if (datastore == null) {
			throw new JspException("\u6570\u636e\u96c6\u4e0d\u80fd\u4e3a\u7a7a");
		}

		// With zero rows nothing inside the table is rendered.
		if (datastore.rowCount() > 0) {
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
	}

	// setter/getter

	public String getDatastore() {
		// The datastore attribute holds a name; the resolved object comes from getDatastoreObj.
		return datastoreName;
	}

	public Datastore getDatastoreObj() {
		return datastore;
	}

	public void setDatastore(String datastore) {
		this.datastoreName = datastore;
	}
}
