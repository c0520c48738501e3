package com.lordavex.javax.view.chartrenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.AreaRenderer;
import org.jfree.chart.renderer.CategoryItemRendererState;
import org.jfree.data.CategoryDataset;

/**
 * 分段面积图渲染器
 * The area is filled in bands cut at the split values (values of the range axis): band 0 lies
 * below splitValues[0], band i between splitValues[i - 1] and splitValues[i], and each band i is
 * drawn in colors[i]. With no split values it draws a plain area.
 */
public class SplitAreaRenderer extends AreaRenderer {
	private double[] splitValues;
	private Color[] colors;
	/** The colour of the band being drawn, null outside drawItem. */
	private Paint bandPaint = null;

	public SplitAreaRenderer(double[] splitValues, Color[] colors) {
		this.splitValues = splitValues;
		this.colors = colors;
		if (colors != null) {
			for (int i = 0; i < colors.length; i++) {
				setSeriesPaint(i, colors[i]);
			}
		}
	}

	public Paint getItemPaint(int row, int column) {
		return bandPaint != null ? bandPaint : super.getItemPaint(row, column);
	}

	public void drawItem(Graphics2D g2, CategoryItemRendererState state, Rectangle2D dataArea,
			CategoryPlot plot, CategoryAxis domainAxis, ValueAxis rangeAxis, CategoryDataset dataset,
			int row, int column) {
		if (splitValues == null || splitValues.length == 0 || colors == null || colors.length == 0) {
			super.drawItem(g2, state, dataArea, plot, domainAxis, rangeAxis, dataset, row, column);
			return;
		}
		boolean vertical = plot.getOrientation() == PlotOrientation.VERTICAL;
		Shape clip = g2.getClip();
		for (int i = 0; i <= splitValues.length; i++) {
			double low = i == 0 ? rangeAxis.getLowerBound() : splitValues[i - 1];
			double high = i == splitValues.length ? rangeAxis.getUpperBound() : splitValues[i];
			double a = rangeAxis.valueToJava2D(low, dataArea, plot.getRangeAxisEdge());
			double b = rangeAxis.valueToJava2D(high, dataArea, plot.getRangeAxisEdge());
			Rectangle2D band = vertical
					? new Rectangle2D.Double(dataArea.getX(), Math.min(a, b), dataArea.getWidth(), Math.abs(a - b))
					: new Rectangle2D.Double(Math.min(a, b), dataArea.getY(), Math.abs(a - b), dataArea.getHeight());
			g2.clip(band);
			bandPaint = colors[i % colors.length];
			// The map area of the item is added once, with the first band.
			super.drawItem(g2, i == 0 ? state : new CategoryItemRendererState(null), dataArea, plot,
					domainAxis, rangeAxis, dataset, row, column);
			bandPaint = null;
			g2.setClip(clip);
		}
	}
}
