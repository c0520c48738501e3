/*
 * Builds pie section links the same way as the category links, so a pie link carries only the
 * section's encoded xID.
 */
package com.lordavex.javax.view.charturls;

import org.jfree.chart.urls.PieURLGenerator;
import org.jfree.data.PieDataset;

/**
 * 饼图的链接：当前页面加上扇区的ID ("?xID=...", URL-encoded)
 */
public class BONCPieURLGenerator implements PieURLGenerator {

	public String generateURL(PieDataset dataset, Comparable key, int pieIndex) {
		return "?xID=" + BONCCategoryURLGenerator.encodeId(key);
	}
}
