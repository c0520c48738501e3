package com.lordavex.javax.view.charturls;

import com.lordavex.javax.view.util.ChartDataItem;

import java.net.URLEncoder;

import org.jfree.chart.urls.CategoryURLGenerator;
import org.jfree.data.CategoryDataset;

/**
 * 分类图表的链接：当前页面加上序列和分类的ID
 * The link is relative to the current page: "?seriesID=...&amp;xID=...", the ids URL-encoded and
 * the separator escaped for the image map.
 */
public class BONCCategoryURLGenerator implements CategoryURLGenerator, Cloneable {

	public String generateURL(CategoryDataset dataset, int series, int category) {
		return "?seriesID=" + encodeId(dataset.getRowKey(series)) + "&amp;xID="
				+ encodeId(dataset.getColumnKey(category));
	}

	/**
	 * The id of a ChartDataItem key, or the key's text, URL-encoded as UTF-8.
	 */
	static String encodeId(Object key) {
		String id = key instanceof ChartDataItem ? ((ChartDataItem) key).getId() : String.valueOf(key);
		try {
			return URLEncoder.encode(id == null ? "" : id, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
