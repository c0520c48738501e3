package com.lordavex.javax.view.chartrenderer;

import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

import org.jfree.chart.renderer.BarRenderer3D;

/**
 * 三维直方图渲染器：可以用多种颜色显示一个序列
 * The paints are chosen as in MutiColor1SeriesRenderer. BarRenderer3D fills a gradient as given,
 * so a gradient paint is handed on wrapped: each shape it fills gets the gradient stretched over
 * its bounds by the renderer's gradient paint transformer, as BarRenderer does for its bars.
 */
public class MutiColor1SeriesRenderer3D extends BarRenderer3D {
	private Paint[] paints;
	private boolean mutiColor = false;

	public MutiColor1SeriesRenderer3D(Paint[] paints) {
		this.paints = paints;
	}

	public void setMutiColor(boolean mutiColor) {
		this.mutiColor = mutiColor;
	}

	public Paint getItemPaint(int row, int column) {
		if (paints == null || paints.length == 0) {
			return super.getItemPaint(row, column);
		}
		Paint paint = paints[(mutiColor ? column : row) % paints.length];
		if (paint instanceof GradientPaint) {
			return new StretchedGradientPaint((GradientPaint) paint);
		}
		return paint;
	}

	private class StretchedGradientPaint implements Paint {
		private final GradientPaint gradient;

		StretchedGradientPaint(GradientPaint gradient) {
			this.gradient = gradient;
		}

		public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
				AffineTransform xform, RenderingHints hints) {
			return getGradientPaintTransformer().transform(gradient, userBounds).createContext(cm,
					deviceBounds, userBounds, xform, hints);
		}

		public int getTransparency() {
			return gradient.getTransparency();
		}
	}
}
