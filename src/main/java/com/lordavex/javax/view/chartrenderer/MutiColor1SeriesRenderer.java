package com.lordavex.javax.view.chartrenderer;

import java.awt.Paint;

import org.jfree.chart.renderer.BarRenderer;

/**
 * 直方图渲染器：可以用多种颜色显示一个序列
 * With mutiColor on, each category's bar takes the next paint of the array, so one series shows in
 * several colours; off, each series takes its paint from the array. Gradient paints are stretched
 * over each bar by BarRenderer.
 */
public class MutiColor1SeriesRenderer extends BarRenderer {
	private Paint[] paints;
	private boolean mutiColor = false;

	public MutiColor1SeriesRenderer(Paint[] paints) {
		this.paints = paints;
	}

	public void setMutiColor(boolean mutiColor) {
		this.mutiColor = mutiColor;
	}

	public Paint getItemPaint(int row, int column) {
		if (paints == null || paints.length == 0) {
			return super.getItemPaint(row, column);
		}
		return paints[(mutiColor ? column : row) % paints.length];
	}
}
