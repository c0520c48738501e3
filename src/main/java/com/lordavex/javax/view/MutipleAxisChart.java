/*
 * Combines several Chart objects into one JFreeChart that shares a category axis. The first added
 * chart supplies the base CategoryPlot as dataset 0. Each later chart adds its dataset, its own
 * NumberAxis and its renderer at the next index. createChart then applies title, background,
 * border and an optional legend from the inherited settings.
 */
package com.lordavex.javax.view;

import java.util.LinkedList;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardLegend;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.CategoryDataset;

public class MutipleAxisChart extends Chart {
	//存储图的列表
	private LinkedList charts = new LinkedList();
	//图的Plot
	private CategoryPlot plot = null;
	/**
	 * 设置渲染顺序时所用的常量，正向渲染
	 */
	public static final int FORWARD = 1;
	/**
	 * 设置渲染顺序时所用的常量，反向渲染
	 */
	public static final int REVERSE = -1;
	//图的渲染顺序
	private DatasetRenderingOrder renderingOrder = DatasetRenderingOrder.FORWARD;

	/**
	 * 添加其它图表
	 *
	 * @param chart 添加的图表
	 */
	public void addChart(Chart chart) {
		charts.add(chart);
	}

	protected JFreeChart createChart() {
		JFreeChart chart = null;
		// The plot is built on the first call and reused, so later addChart calls do not change it
		// here.
		if (plot == null) {
			plot = createPlot();
		}
		chart = new JFreeChart(plot);
		chart.setTitle(new TextTitle(title, titleFont, titleFontColor));
		chart.setBackgroundPaint(background);
		chart.setBorderVisible(showBorder);
		chart.setBorderPaint(chartBorderColor);
		if (showLegend) {
			StandardLegend legend = new StandardLegend();
			legend.setBackgroundPaint(legendBackground);
			legend.setOutlinePaint(legendLineColor);
			legend.setItemFont(legendFont);
			legend.setItemPaint(legendFontColor);
			chart.setLegend(legend);
		}
		return chart;
	}

	/**
	 * 创建该图使用的<code>Plot</code>
	 * 需要为添加的图再添加一个坐标轴，则需要重新设置
   * plot中关于坐标轴的属性。
	 * @return 创建的<code>Plot</code>
	 */
	public CategoryPlot createPlot() {
		CategoryDataset data;
		Chart chart = null;
		if (charts.size()>0) {
			//创建第一个图表的属性
			chart = (Chart) charts.get(0);
			plot = chart.createCategoryPlot();
		}
		//其余图表各自使用独立的数据集、坐标轴和渲染器
		for (int i = 1; i < charts.size(); i++) {
			chart = (Chart) charts.get(i);
			data = chart.createCategoryDataset();
			plot.setDataset(i, data);
			// Dataset i is bound to range axis i, so each added chart is scaled on its own axis,
			// labelled with that chart's y-axis label and font.
			plot.mapDatasetToRangeAxis(i,i);
			NumberAxis yAxis = new NumberAxis(chart.getYAxisLabel());
			yAxis.setLabelFont(chart.getYAxisLabelFont());
			yAxis.setTickLabelFont(chart.getYAxisLabelFont());
			plot.setRangeAxis(i, yAxis);
			plot.setRenderer(i, chart.createCategoryItemRenderer());
		}
		// chart now holds the last chart in the list, so the domain axis comes from it; with one
		// chart, that is the first chart.
		plot.setDomainAxis(chart.createCategoryAxis());
		plot.setDatasetRenderingOrder(renderingOrder);
		return plot;
	}

	public CategoryPlot getPlot() {
		return plot;
	}

	/**
	 * 设置渲染的顺序
	 *
	 * @param order 渲染的顺序
	 */
	public void setRenderingOrder(int order) {
		// Any positive order means forward, and zero or a negative order means reverse, matching
		// FORWARD and REVERSE.
		renderingOrder = (order > 0) ? DatasetRenderingOrder.FORWARD :
				DatasetRenderingOrder.REVERSE;
	}
}
