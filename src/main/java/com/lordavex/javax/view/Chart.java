/*
 * Turns rows of a Datastore into a JFreeChart image and an HTML image map. It supports category
 * charts (plain, 3D and stacked bars, lines, areas and split areas), flat and 3D pies, and XY
 * charts (labelled lines, areas and scatter). Callers set the datastore, column indexes and style
 * fields through setters, then call generateChart. That method goes through createChart, where the
 * chart type picks createCategoryPlot, createPiePlot or createXYPlot, and each builds its axes,
 * renderer and dataset from the same fields. Auto axis ranges are computed into the shared
 * minValue and maxValue fields just before each axis reads them. getPopuMenu adds a right-click
 * script for switching chart type in web pages.
 */
package com.lordavex.javax.view;

import com.lordavex.javax.datastore.Datastore;
import com.lordavex.javax.util.Common;
import com.lordavex.javax.util.General;
import com.lordavex.javax.view.chartrenderer.MutiColor1SeriesRenderer;
import com.lordavex.javax.view.chartrenderer.MutiColor1SeriesRenderer3D;
import com.lordavex.javax.view.chartrenderer.SplitAreaRenderer;
import com.lordavex.javax.view.charturls.BONCCategoryURLGenerator;
import com.lordavex.javax.view.charturls.BONCPieURLGenerator;
import com.lordavex.javax.view.util.ChartDataItem;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.Legend;
import org.jfree.chart.StandardLegend;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryLabelGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.labels.StandardPieItemLabelGenerator;
import org.jfree.chart.labels.StandardXYLabelGenerator;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.AreaRenderer;
import org.jfree.chart.renderer.CategoryItemRenderer;
import org.jfree.chart.renderer.LineAndShapeRenderer;
import org.jfree.chart.renderer.StackedBarRenderer;
import org.jfree.chart.renderer.StackedBarRenderer3D;
import org.jfree.chart.renderer.StandardXYItemRenderer;
import org.jfree.chart.renderer.XYAreaRenderer;
import org.jfree.chart.renderer.XYItemRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.CategoryDataset;
import org.jfree.data.DefaultCategoryDataset;
import org.jfree.data.DefaultPieDataset;
import org.jfree.data.PieDataset;
import org.jfree.data.XYDataset;
import org.jfree.data.XYSeries;
import org.jfree.data.XYSeriesCollection;
import org.jfree.ui.TextAnchor;
import org.jfree.util.Rotation;

/**
 * 提供了创建各种分类图表的方法
 * 支持面积图、条形图、叠加条形图、曲线图、XY图、散点图、饼图
 */
public class Chart {
    /**
     * Resource name passed with this class to General.validate; when that check fails,
     * generateChart draws nothing and returns null.
     */
    private String licenseFile  = "license.txt";

    /**
     * Fifteen solid colours used by index: series paint for bars, lines, areas and XY series, and
     * section paint for pies. The constructor shares this array rather than copying it, so
     * changing one element changes every Chart still on the defaults.
     */
    public static final Color[] defualtColors0 = { new Color(0x0c75fe), new Color(0xfe0957), new Color(0xfec22b), new Color(
            0x7c9967), new Color(0x051698), new Color(0xfe09b1), new Color(0x61cb37), new Color(0x4fc8d9),new Color(0x906f8c),
            new Color(0xd13682),new Color(0x5c50b1),  new Color(0xc1d436),new Color(0x2f09fe),  new Color(0x7d2066),new Color(0x61d333)};

    /**
     * Fifteen colours paired by index with defualtColors0; when gradientPaint is on, each bar
     * paint becomes a GradientPaint between the colour here and the one at the same index there.
     */
    public static final Color[] defualtColors1 = { new Color(0xbbd8fe), new Color(0xfebbd0), new Color(0xfff1ce),
            new Color(0xdee5d9), new Color(0xabb3fe), new Color(0xfebbe9), new Color(0xdaf4ce), new Color(0xd6f2f6),
            new Color(0xe3dbe2), new Color(0xf1c7db),new Color(0xd6d4ed),  new Color(0xecf2c6),new Color(0xc6bbfe),  new Color(0xefbae1),new Color(0xd2f2c6)};
    /**
     * Image size in pixels handed to the PNG or JPEG writer; 640 by 480 unless setWidth, setHeight
     * or setPicDimension change it.
     */
    protected int width;

    protected int height;

    /**
     * 1 writes JPEG; any other value, including the default 0, writes PNG.
     */
    protected int outFileFormat;

    protected Color[] seriesColors0;// 柱形的第一种颜色,饼图的颜色

    protected Color[] seriesColors1;// 柱形的渐变色

    /**
     * Setters may leave text in any case, or an unknown name, here; createChart replaces it with
     * the matching constant or with defaultChartType before any plot is built.
     */
    protected String chartType;

    /**
     * Used when chartType names no known type, and when the request carries no chartType
     * parameter.
     */
    protected String defaultChartType = LINE_CHART;

    protected String title;

    protected Font titleFont;

    protected Color titleFontColor;

    protected Color legendLineColor;

    protected Color legendBackground;

    protected Font legendFont;

    protected Color legendFontColor;

    protected String XAxisLabel;

    protected Font XAxisLabelFont;

    protected Color XAxisLabelFontColor;

    protected String YAxisLabel;

    protected Font YAxisLabelFont;

    protected Color YAxisLabelFontColor;

    protected Color background;

    protected Color plotBackground;

    /**
     * 1 draws category and XY plots horizontally; every other value leaves them vertical. Pie
     * plots ignore it.
     */
    protected int plotOrientation;

    protected boolean showLegend;

    protected boolean domainGridlinesVisible = false;

    /**
     * Column indexes for category or X values, numeric Y values and series names. The String
     * setters resolve names through ds.indexofcol, so setDatastore must be called before them.
     */
    protected int XAxisCol;

    protected int YAxisCol;

    protected int seriesCol;

    protected Datastore ds;

    protected boolean showBorder;

    /**
     * Gap between bars inside one category, passed only to the plain and 3D bar renderers.
     */
    protected double itemMargin;

    /**
     * The constructor does not set this, so it is null until setChartBorderColor is called.
     */
    protected Color chartBorderColor;

    protected Color labelBackground;

    protected Color labelLinkColor;

    protected Color labelOutlineColor;

    protected Font labelFont;

    protected Color gridLineColor;

    /**
     * Passed only to the plain and 3D bar renderers.
     */
    protected boolean mutiColor = false;

    protected boolean gradientPaint = false;

    /**
     * Turns item labels on for plain bars and for both stacked bar types; other types ignore it.
     */
    protected boolean showValueOnBar = false;

    /**
     * When true, the axis range is derived from the data by computeDataRange; when false, the
     * matching min and max range fields are used as given.
     */
    protected boolean autoXAxisRange = true;

    protected boolean autoYAxisRange = true;

    /**
     * Manual bounds, read only when the matching auto flag is false; all four default to 0.
     */
    protected double minYRange;

    protected double maxYRange;

    protected double minXRange;

    protected double maxXRange;

    /**
     * 二维直方图，具有渐变颜色特性
     */
    public static final String BAR_CHART = "BarChart";

    /**
     * 三维直方图，具有渐变颜色特性
     */
    public static final String BAR_CHART_3D = "BarChart3D";

    /**
     * 三维饼图
     */
    public static final String PIE_CHART_3D = "PieChart3D";

    /**
     * 饼图，不具有渐变颜色的特性
     */
    public static final String PIE_CHART = "PieChart";

    /**
     * 曲线，不具有渐变颜色的特性
     */
    public static final String LINE_CHART = "LineChart";

    public static final String XY_CHART = "XYChart";

    public static final String STACKEDBAR_CHART = "StackedBarChart";

    public static final String STACKEDBAR_CHART_3D = "StackedBar3DChart";

    public static final String AREA_CHART = "AreaChart";

    public static final String SPLITAREA_CHART = "SplitAreaChart";

    public static final String XYAREA_CHART = "XYAreaChart";

    public static final String SCATTER_CHART = "ScatterChart";

    /**
     * Scratch result of computeDataRange. It is overwritten for each numeric axis and read by
     * applyAxisRange straight afterwards, so it holds only the last column scanned.
     */
    private double maxValue = 0d;

    private double minValue = 0d;

    /**
     * Fraction of the largest value's size added as padding at both ends of an auto range; 0.2
     * with a maximum of 50 pads each end by 10.
     */
    private double axisSpaceScale = 0.1d;

    /**
     * Set on the plot in createChart after the plot methods set 1.0, so this is the alpha actually
     * drawn. setChartType lowers it to 0.5 for area, split area and 3D stacked bar types.
     */
    private float foregroundAlpha = 1f;

    // 数据类别之间的间隔,默认为-1
    private double categoryMargin = -1.0;

    // 分割值数组
    private double[] splitValues = null;

    /**
     * These values are stored in legendPosition and passed unchanged to the legend's setAnchor in
     * generateChart.
     */
    public static final int LEGEND_TOP = 1;

    public static final int LEGEND_RIGHT = 2;

    public static final int LEGEND_BOTTOM = 3;

    // 备注项位置，默认为下部
    protected int legendPosition = LEGEND_BOTTOM;

    /**
     * Family used for every font the constructor creates.
     */
    protected final String defaultFontName = "宋体";

    // 设置X坐标名称显示的角度
    protected CategoryLabelPositions[] xLabelPositions = { CategoryLabelPositions.STANDARD, CategoryLabelPositions.DOWN_45, CategoryLabelPositions.DOWN_90,
            CategoryLabelPositions.UP_45, CategoryLabelPositions.UP_90 };

    /**
     * Index into xLabelPositions, so it must be STANDARD to UP_90 (0 to 4). createCategoryAxis
     * indexes the array with it directly, and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    protected int xLabelPosition = STANDARD;

    public static final int STANDARD = 0;

    public static final int DOWN_45 = 1;

    public static final int DOWN_90 = 2;

    public static final int UP_45 = 3;

    public static final int UP_90 = 4;

    // 直方图、分类图等
    protected boolean useMap = true;

    /**
     * Adds URL generators to category and pie items, and only when useMap is also true; the XY
     * renderers never get one.
     */
    protected boolean useMapURL = false;

    // seriesID用来区别不同分类中的相同ID
    // 例如，可以用同时有十个类别，每个类别里面都有各地区的数据，在tooltipText中希望可以显示各个类别的名称等
    // 如果没有类别ID，在tooltipText中就只能显示“北京”、“散点”等
    // 有了类别ID之后，在tooltipText中就可以显示“1-北京”、“2-上海”等名称
    protected String xIDCol = "";

    /**
     * Series counterpart of xIDCol: an empty name means each series name serves as its own ID.
     */
    protected String seriesIDCol = "";

    // 直加入支持web后，网址中可以加入chartType属性，可以方便地在各个图表类型（柱状图，饼图、线形图）中切换
    protected HttpServletRequest request = null;

    /**
     * Tick label visibility for the X axis (category or numeric domain) and for the value axis.
     */
    protected boolean XTickLabelVisible = true;

    protected boolean YTickLabelVisible = true;

    /** 无数据时提示信息所用的字体 */
    protected Font noDataMessageFont = null;

    /**
     * Starts as a 640 by 480 PNG with legend, gradient bars, white background, grey axis labels
     * and no border. chartType takes defaultChartType, which is still LINE_CHART here because
     * field initializers run before this body.
     */
    public Chart() {
        width = 640;
        height = 480;
        showLegend = true;
        plotOrientation = 0;
        title = "";
        titleFont = new Font(defaultFontName, Font.BOLD, 16);
        titleFontColor = Color.black;
        background = Color.white;
        showBorder = false;
        plotBackground = new Color(0xf9f9f9);
        XAxisLabel = "";
        XAxisLabelFont = new Font(defaultFontName, Font.PLAIN, 11);
        XAxisLabelFontColor = new Color(0x6a6a6a);
        YAxisLabel = "";
        YAxisLabelFont = new Font(defaultFontName, Font.PLAIN, 11);
        YAxisLabelFontColor = new Color(0x6a6a6a);

        noDataMessageFont = new Font(defaultFontName, Font.PLAIN, 11);

        seriesColors0 = Chart.defualtColors0;
        seriesColors1 = Chart.defualtColors1;
        labelBackground = new Color(0xffffc6);
        labelLinkColor = Color.black;
        labelOutlineColor = Color.black;
        labelFont = new Font(defaultFontName, Font.PLAIN, 10);
        gridLineColor = new Color(0x9c9c9c);
        legendBackground = Color.white;
        legendLineColor = Color.black;
        legendFont = new Font(defaultFontName, Font.BOLD, 10);
        legendFontColor = Color.black;
        itemMargin = 0.0d;
        outFileFormat = 0;
        gradientPaint = true;
        chartType = defaultChartType;
    }

    /**
     * Adds one pie section per datastore row, sized by the Y column. The key is a ChartDataItem
     * built from the xIDCol value, or from the X value itself when xIDCol is empty, together with
     * the X value. An exception stops the loop, and the sections added so far are still returned.
     */
    private PieDataset createPieDataset() {
        int row = 0;
        String xValue = "";
        String xID = "";
        Double yValue = null;
        DefaultPieDataset dataset = new DefaultPieDataset();
        ChartDataItem cdItem = null;

        try {
            for (int ii = 0; ii < ds.rowCount(); ii++) {
                // Datastore rows are numbered from 1, so loop index 0 reads row 1.
                row = ii + 1;
                xValue = ds.getItemString(row, XAxisCol);
                yValue = ds.getItemDouble(row, YAxisCol);

                if (!xIDCol.equals("")) {
                    xID = ds.getItemString(row, xIDCol);
                    cdItem = new ChartDataItem(xID, xValue);
                } else {
                    cdItem = new ChartDataItem(xValue, xValue);
                }

                dataset.setValue(cdItem, yValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataset;
    }

    /**
     * Rebuilds minValue and maxValue from one column and pads both ends by axisSpaceScale times
     * the maximum's size. For values 5 to 100 at scale 0.1 the padding is 10, so the range becomes
     * 0 to 110, because a non-negative minimum is never padded below 0. For values -50 to 100 it
     * becomes -60 to 110. With no rows both stay 0. An exception stops the scan and keeps whatever
     * was computed so far.
     */
    private void computeDataRange(Datastore ds, int col) {
        // 计算数据域的最大最小值，用于设置数据轴的坐标范围
        double endSpace = 0.0d;
        double startSpace = 0.0d;
        // Reset first, so a call with no rows leaves both at 0 instead of the previous axis's
        // values.
        minValue = 0;
        maxValue = 0;
        try {
            int rowCount = ds.rowCount();
            double value = 0;
            for (int ii = 0; ii < rowCount; ii++) {
                // getItemDouble()中，行号是从1开始而不是从0开始的
                value = ds.getItemDouble(ii + 1, col);
                // The first row seeds both bounds. Later rows move at most one of them, because a
                // value above the maximum can't also be below the minimum.
                if (ii == 0) {
                    maxValue = value;
                    minValue = value;
                }
                if(value > maxValue) {
                    maxValue = value;
                } else if(value < minValue) {
                    minValue = value;
                }
            }

            // The padding is taken from the size of the maximum only, and the same amount is used
            // for both ends.
            startSpace = Math.abs(maxValue) * axisSpaceScale;
            endSpace = Math.abs(maxValue) * axisSpaceScale;
            // 非负数据留出空白后不低于0
            if (minValue >= 0 && minValue - startSpace < 0) {
                minValue = 0;
            } else {
                // Also reached when a non-negative minimum stays at or above 0 after padding:
                // values 50 to 100 at scale 0.1 give a minimum of 50 - 10 = 40.
                minValue = minValue - startSpace;
            }

            maxValue =maxValue + endSpace;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a numeric axis range from column col or from the given bounds. In auto mode it reruns
     * computeDataRange, so the shared minValue and maxValue read here always belong to this
     * column.
     */
    private void applyAxisRange(NumberAxis numberAxis, int col, boolean autoRange, double lower, double upper) {
        if (autoRange) {
                computeDataRange(ds, col);
                // The padded range is used only when it has width. With no rows, or every value 0,
                // both ends stay 0 and the axis falls back to JFreeChart's own auto range. Values
                // all equal to 5 at scale 0.1 still give 4.5 to 5.5 and take this branch.
                if (minValue < maxValue) {
                    numberAxis.setRange(minValue, maxValue);
                } else {// 比如所有数据都一样，无法按照最大最小值来设定展示
                    numberAxis.setAutoRange(autoRange);
                }
        } else {
            // Manual bounds come from setXRange, setYRange or its alias setRange.
            numberAxis.setRange(lower, upper);
        }
    }

    /**
     * Applies the X label, fonts, colour and tick visibility, with the label angle taken from
     * xLabelPositions at xLabelPosition.
     */
    protected CategoryAxis createCategoryAxis() {
        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.setLabel(XAxisLabel);
        categoryAxis.setLabelFont(XAxisLabelFont);
        categoryAxis.setTickLabelFont(XAxisLabelFont);
        categoryAxis.setLabelPaint(XAxisLabelFontColor);
        categoryAxis.setCategoryLabelPositions(xLabelPositions[xLabelPosition]);
        categoryAxis.setTickLabelsVisible(XTickLabelVisible);
        return categoryAxis;
    }

    /**
     * Stores one value per row: the Y column value under a series key from seriesCol and a
     * category key from XAxisCol. Each key is a ChartDataItem made from the ID column value and
     * the shown text; when the ID column name is empty, the shown text is used for both. An
     * exception stops the scan, and the rows read so far are kept.
     */
    protected CategoryDataset createCategoryDataset() {
        int row = 0;
        String xValue = "";
        String xID = "";
        Double yValue = null;
        String seriesValue = "";
        String seriesID = "";
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        ChartDataItem cdItemX = null;
        ChartDataItem cdItemSeries = null;

        try {
            for (int ii = 0; ii < ds.rowCount(); ii++) {
                row = ii+1;

                xValue = ds.getItemString(row, XAxisCol);
                if (!xIDCol.equals("")) {
                    xID = ds.getItemString(row, xIDCol);
                    cdItemX = new ChartDataItem(xID, xValue);
                } else {
                    cdItemX = new ChartDataItem(xValue, xValue);
                }
                yValue = ds.getItemDouble(row, YAxisCol);
                seriesValue = ds.getItemString(row, seriesCol);
                if (!seriesIDCol.equals("")) {
                    seriesID = ds.getItemString(row, seriesIDCol);
                    cdItemSeries = new ChartDataItem(seriesID, seriesValue);
                } else {
                    cdItemSeries = new ChartDataItem(seriesValue, seriesValue);
                }
                dataset.addValue(yValue, cdItemSeries, cdItemX);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataset;
    }

    /**
     * Picks a renderer by exact chartType match, so the type must already be normalised by
     * createChart; only the seven category types reach this method. Tooltips and URLs are attached
     * at the end to whichever renderer was picked.
     */
    protected CategoryItemRenderer createCategoryItemRenderer() {
        CategoryItemRenderer cir = null;

        Paint[] tempSeriesColors;
        // The loop runs over seriesColors1's length and reads seriesColors0 at the same index, so
        // seriesColors0 must be at least as long.
        if (gradientPaint) {
            tempSeriesColors = new GradientPaint[seriesColors1.length];
            for (int j = 0; j < seriesColors1.length; j++) {
                tempSeriesColors[j] = new GradientPaint(0.0f, 0.0f, seriesColors1[j], 0.0f, 0.0f, seriesColors0[j]);
            }
        } else {
            // Without gradients the solid colours are handed over as they are, because Color is
            // itself a Paint.
            tempSeriesColors = seriesColors0;
        }

        if (chartType.equals(BAR_CHART_3D)) {
            // 三维直方图
            MutiColor1SeriesRenderer3D cir3d = new MutiColor1SeriesRenderer3D(tempSeriesColors);
            for (int t = 0; t < seriesColors1.length; t++) {
                cir3d.setSeriesPaint(t, seriesColors0[t]);
            }
            cir3d.setMutiColor(mutiColor);
            cir3d.setItemMargin(itemMargin);
            cir = cir3d;
        } else if (chartType.equals(BAR_CHART)) {
            // 二维直方图
            MutiColor1SeriesRenderer cir2d = new MutiColor1SeriesRenderer(tempSeriesColors);
            for (int t = 0; t < seriesColors1.length; t++) {
                cir2d.setSeriesPaint(t, seriesColors0[t]);
            }
            cir2d.setMutiColor(mutiColor);
            // Plain bars add a label generator only when showValueOnBar is set. The stacked types
            // below always install one and use the flag as the visibility switch instead.
            if (showValueOnBar) {
                cir2d.setLabelGenerator(new StandardCategoryLabelGenerator());
                cir2d.setItemLabelsVisible(true);
            }
            cir2d.setItemMargin(itemMargin);
            cir = cir2d;
        } else if (chartType.equals(LINE_CHART)) {
            // 曲线类型
            LineAndShapeRenderer lasr = new LineAndShapeRenderer();
            // Lines use the solid colours only, with filled shapes marking each point, so
            // gradientPaint has no effect here.
            for (int t = 0; t < seriesColors0.length; t++) {
                lasr.setSeriesPaint(t, seriesColors0[t]);
            }
            lasr.setDrawShapes(true);
            lasr.setShapesFilled(true);
            cir = lasr;
        } else if (chartType.equals(STACKEDBAR_CHART_3D)) {
            // 三维叠加条形图
            StackedBarRenderer3D barRenderer3D = new StackedBarRenderer3D();
            for (int t = 0; t < seriesColors1.length; t++) {
                barRenderer3D.setSeriesPaint(t, seriesColors0[t]);
            }
            // 显示各柱状条的值
            barRenderer3D.setLabelGenerator(new StandardCategoryLabelGenerator());
            barRenderer3D.setItemLabelsVisible(showValueOnBar);
            cir = barRenderer3D;
        } else if (chartType.equals(STACKEDBAR_CHART)) {
            // 叠加条形图
            StackedBarRenderer br2d = new StackedBarRenderer();
            for (int t = 0; t < seriesColors1.length; t++) {
                br2d.setSeriesPaint(t, seriesColors0[t]);
            }
            // 显示各柱状条的值
            br2d.setLabelGenerator(new StandardCategoryLabelGenerator());
            br2d.setItemLabelsVisible(showValueOnBar);
            cir = br2d;
        } else if (chartType.equals(AREA_CHART)) {
            // 面积图
            AreaRenderer areaRenderer = new AreaRenderer();
            for (int t = 0; t < seriesColors1.length; t++) {
                areaRenderer.setSeriesPaint(t, seriesColors0[t]);
            }
            cir = areaRenderer;
        } else if (chartType.equals(SPLITAREA_CHART)) {
            // Split areas get splitValues and the solid colours; splitValues stays null unless
            // setSplitValues was called.
            cir = new SplitAreaRenderer(splitValues, seriesColors0);
        }
        // Tooltips go on every category renderer when useMap is true, and URLs need useMapURL as
        // well. Both feed the image map that outputChartPic returns.
        if (useMap) {
            cir.setToolTipGenerator(new StandardCategoryToolTipGenerator());
            if (useMapURL) {
                cir.setItemURLGenerator(new BONCCategoryURLGenerator());
            }
        }

        return cir;
    }

    /**
     * Joins a category axis, a numeric value axis, the renderer and the dataset into one plot for
     * the category types. The value axis range is computed from ds before the dataset is read, so
     * both come from the same datastore.
     */
    public CategoryPlot createCategoryPlot() {
        CategoryAxis categoryAxis = createCategoryAxis();

        ValueAxis valueAxis = createNumberAxis();
        if (chartType.equals(STACKEDBAR_CHART) || chartType.equals(STACKEDBAR_CHART_3D)) {
            // Stacked bars return to automatic range, even after setYRange, because
            // computeDataRange looks at single row values and not at the stacked totals.
            valueAxis.setAutoRange(true);
        }

        // Zero outer margins put the first and last categories on the axis ends, so a filled area
        // reaches both edges.
        if (chartType.equalsIgnoreCase(AREA_CHART) || chartType.equalsIgnoreCase(SPLITAREA_CHART)) {
            // 去掉X坐标两端多出来的空白
            categoryAxis.setLowerMargin(0.0d);
            categoryAxis.setUpperMargin(0.0d);
        }
        // 设置数据类别之间的间隔
        if (categoryMargin != -1) {
            // -1 marks the margin as unset and leaves the axis default; setChartType sets 0 for
            // the area and split area types.
            categoryAxis.setCategoryMargin(categoryMargin);
        }

        CategoryItemRenderer categoryItemRenderer = createCategoryItemRenderer();

        CategoryDataset categoryDataset = createCategoryDataset();

        CategoryPlot categoryplot = new CategoryPlot(categoryDataset, categoryAxis, valueAxis,
                categoryItemRenderer);

        categoryplot.setNoDataMessageFont(noDataMessageFont);
        categoryplot.setNoDataMessage("没有可显示的数据!");

        categoryplot.setBackgroundPaint(plotBackground);
        // createChart replaces this with foregroundAlpha once the plot is returned.
        categoryplot.setForegroundAlpha(1.0f);
        categoryplot.setRangeGridlinePaint(gridLineColor);

        // 1 表示水平方向
        if (plotOrientation == 1) {
            categoryplot.setOrientation(PlotOrientation.HORIZONTAL);
        }

        categoryplot.setDomainGridlinesVisible(domainGridlinesVisible);

        return categoryplot;
    }

    /**
     * Normalises chartType, builds the matching plot, then wraps it with the title, background and
     * border. When showLegend is on it adds a styled StandardLegend. Settings that must win over
     * plot defaults, such as foregroundAlpha, are applied here after the plot method returns.
     */
    protected JFreeChart createChart() {
        JFreeChart jfreechart = null;
        Plot plot = null;

        // chartType is taken as one of these constants in any case; any other value draws the
        // default chart type.
        chartType = knownChartType(chartType);
        // The plot and renderer methods compare chartType exactly, which is why it is normalised
        // before this test.
        if (chartType.equals(BAR_CHART) || chartType.equals(BAR_CHART_3D) || chartType.equals(LINE_CHART)
                || chartType.equals(STACKEDBAR_CHART) || chartType.equals(STACKEDBAR_CHART_3D) || chartType.equals(AREA_CHART)
                || chartType.equals(SPLITAREA_CHART)) {
            plot = createCategoryPlot();

        } else if (chartType.equals(PIE_CHART) || chartType.equals(PIE_CHART_3D)) {
            plot = createPiePlot();

        } else if(chartType.equals(XY_CHART) || chartType.equals(SCATTER_CHART) || chartType.equals(XYAREA_CHART)) {
            plot = createXYPlot();
        }

        plot.setForegroundAlpha(foregroundAlpha);

        jfreechart = new JFreeChart(plot);
        jfreechart.setTitle(new TextTitle(title, titleFont, titleFontColor));
        jfreechart.setBackgroundPaint(background);

        //图边框
        jfreechart.setBorderVisible(showBorder); //图边框可见
        jfreechart.setBorderPaint(chartBorderColor);


        // generateChart later reads this legend back to set its anchor and series shapes.
        if (showLegend) {
            StandardLegend legend = new StandardLegend();
            legend.setBackgroundPaint(legendBackground);

            legend.setOutlinePaint(legendLineColor);
            legend.setItemFont(legendFont);
            legend.setItemPaint(legendFontColor);

            jfreechart.setLegend(legend);
        }

        return jfreechart;
    }

    /**
     * The chart type constant named by type, in any case, or else defaultChartType.
     */
    private String knownChartType(String type) {
        // Case is ignored, so "piechart" returns PIE_CHART. A null type matches nothing, because
        // equalsIgnoreCase(null) is false, and yields defaultChartType.
        String[] types = { BAR_CHART, BAR_CHART_3D, LINE_CHART, STACKEDBAR_CHART, STACKEDBAR_CHART_3D,
                AREA_CHART, SPLITAREA_CHART, PIE_CHART, PIE_CHART_3D, XY_CHART, SCATTER_CHART, XYAREA_CHART };
        for (int i = 0; i < types.length; i++) {
            if (types[i].equalsIgnoreCase(type)) {
                return types[i];
            }
        }
        return defaultChartType;
    }

    /**
     * Numeric X axis for XY plots. In auto mode its range comes from the X column, padded as
     * computeDataRange describes.
     */
    protected NumberAxis createDomainNumberAxis() {
        NumberAxis numberAxis = new NumberAxis();
        numberAxis.setAutoTickUnitSelection(true);
        applyAxisRange(numberAxis, XAxisCol, autoXAxisRange, minXRange, maxXRange);
        numberAxis.setLabel(XAxisLabel);
        numberAxis.setLabelFont(XAxisLabelFont);
        numberAxis.setTickLabelFont(XAxisLabelFont);
        numberAxis.setLabelPaint(XAxisLabelFontColor);
        numberAxis.setTickLabelsVisible(XTickLabelVisible);
        return numberAxis;
    }

    /**
     * Value axis shared by the category and XY plots, ranged from YAxisCol or from minYRange and
     * maxYRange.
     */
    protected NumberAxis createNumberAxis() {
        NumberAxis numberAxis = new NumberAxis();
        numberAxis.setAutoTickUnitSelection(true);
        applyAxisRange(numberAxis, YAxisCol, autoYAxisRange, minYRange, maxYRange);
        numberAxis.setLabel(YAxisLabel);
        numberAxis.setLabelFont(YAxisLabelFont);
        numberAxis.setTickLabelFont(YAxisLabelFont);
        numberAxis.setLabelPaint(YAxisLabelFontColor);
        numberAxis.setTickLabelsVisible(YTickLabelVisible);
        return numberAxis;
    }

    /**
     * Builds a flat or 3D pie from createPieDataset. chartType must be exactly PIE_CHART or
     * PIE_CHART_3D, which createChart guarantees.
     */
    public PiePlot createPiePlot() {
        PiePlot piePlot = null;
        PieDataset pieDataset = createPieDataset();
        if (chartType.equals(PIE_CHART_3D)) {
            piePlot = new PiePlot3D(pieDataset);
        } else if (chartType.equals(PIE_CHART)) {
            piePlot = new PiePlot(pieDataset);
        }

        piePlot.setNoDataMessageFont(noDataMessageFont);
        piePlot.setNoDataMessage("没有可用的数据");

        // The first section starts at 290 degrees and the rest follow clockwise.
        piePlot.setStartAngle(290D);
        piePlot.setDirection(Rotation.CLOCKWISE);
        piePlot.setBackgroundPaint(plotBackground);

        piePlot.setLabelLinkPaint(labelLinkColor);
        piePlot.setLabelGap(0.02D);
        piePlot.setLabelBackgroundPaint(labelBackground);
        piePlot.setLabelFont(labelFont);
        piePlot.setLabelOutlinePaint(labelOutlineColor);

        // The label shows section key, value and percentage: a section worth 30 out of a 120 total
        // reads "A 30(25%)".
        piePlot.setLabelGenerator(new StandardPieItemLabelGenerator("{0} {1}({2})", NumberFormat
                .getNumberInstance(), NumberFormat.getPercentInstance()));
        // Section i takes seriesColors0[i]; sections beyond the array's length keep the plot's own
        // colours.
        for (int i = 0; i < seriesColors0.length; i++) {
            piePlot.setSectionPaint(i, seriesColors0[i]);
        }
        // Tooltips use a default generator, so they follow its standard pattern rather than the
        // label pattern above.
        if (useMap) {
            piePlot.setToolTipGenerator(new StandardPieItemLabelGenerator());
            if (useMapURL) {
                piePlot.setURLGenerator(new BONCPieURLGenerator());
            }
        }
        return piePlot;
    }

    /**
     * Groups rows into one XYSeries per distinct seriesCol value, in order of first appearance,
     * with X and Y both read as numbers. Series are created without auto-sort and with repeated X
     * values allowed, so points stay in row order and none are merged. An exception stops the
     * scan, and the points added so far are kept.
     */
    protected XYDataset createXYDataset() {
        int row = 0;
        XYSeries series = null;
        String seriesName = "";
        Double xValue = null;
        Double yValue = null;
        HashMap seriesNameIdx = new HashMap();
        XYSeriesCollection dataset = new XYSeriesCollection();
        try {
            for (int ii = 0; ii < ds.rowCount(); ii++) {
                row = ii + 1;
                xValue = ds.getItemDouble(row, XAxisCol);
                yValue = ds.getItemDouble(row, YAxisCol);
                seriesName = ds.getItemString(row, seriesCol);
                // 同一个seriesName的数据可能分散出现，按名称复用已创建的序列
                series = (XYSeries) seriesNameIdx.get(seriesName);
                if(series == null) {
                    series = new XYSeries(seriesName,false,true);
                    dataset.addSeries(series);
                    seriesNameIdx.put(seriesName, series);
                }
                series.add(xValue, yValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataset;
    }

    /**
     * Draws shapes with no lines; it is used for scatter charts, the fallback branch in
     * createXYPlot.
     */
    protected XYItemRenderer createXYDotRenderer() {
        StandardXYItemRenderer xyItemRenderer = new StandardXYItemRenderer(StandardXYItemRenderer.SHAPES);
        // 设置分类点的颜色
        for (int i = 0; i < seriesColors0.length; i++) {
            xyItemRenderer.setSeriesPaint(i, seriesColors0[i]);
        }
        if (useMap) {
          xyItemRenderer
          .setToolTipGenerator(new StandardXYToolTipGenerator());
        }
        xyItemRenderer.setShapesFilled(true);
        return xyItemRenderer;
    }
    /**
     * Draws filled areas for XYAREA_CHART, with solid colours and optional tooltips but no item
     * labels.
     */
    protected XYItemRenderer createXYAreaRenderer() {
        XYAreaRenderer xyAreaRenderer = new XYAreaRenderer();
        for (int i = 0; i < seriesColors0.length; i++) {
            xyAreaRenderer.setSeriesPaint(i, seriesColors0[i]);
        }
        if (useMap) {
          xyAreaRenderer.setToolTipGenerator(new StandardXYToolTipGenerator());
        }
        return xyAreaRenderer;
    }

    /**
     * Draws lines with filled point shapes and a number label at each point; used for XY_CHART.
     */
    protected XYItemRenderer createXYItemRenderer() {
        StandardXYItemRenderer xyItemRenderer = new StandardXYItemRenderer();
        xyItemRenderer.setPlotShapes(true);
        xyItemRenderer.setShapesFilled(true);
        // 在每个分类点显示数字
        xyItemRenderer.setItemLabelsVisible(true);
        xyItemRenderer.setLabelGenerator(new StandardXYLabelGenerator());
        // Labels sit above each point (OUTSIDE12) and are turned by PI/4, a 45 degree slant.
        xyItemRenderer
                .setPositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12,
                        TextAnchor.BOTTOM_CENTER, TextAnchor.CENTER, Math.PI / 4));
        // 设置分类点的颜色
        for (int i = 0; i < seriesColors0.length; i++) {
            xyItemRenderer.setSeriesPaint(i, seriesColors0[i]);
        }
        if (useMap) {
          xyItemRenderer
          .setToolTipGenerator(new StandardXYToolTipGenerator());
        }
        return xyItemRenderer;
    }

    /**
     * Both axes are numeric and are ranged from the X and Y columns in turn. Each axis calls
     * computeDataRange, so the shared min and max fields are rebuilt twice before the dataset is
     * read.
     */
    public XYPlot createXYPlot() {
        NumberAxis domainAxis = createDomainNumberAxis();

        NumberAxis rangeAxis = createNumberAxis();

        XYItemRenderer xyitemrenderer = null;

        // XY图使用带标签的曲线，XY面积图使用面积，其他使用散点
        if (chartType.equalsIgnoreCase(XY_CHART)) {
            xyitemrenderer = createXYItemRenderer();
        } else if (chartType.equalsIgnoreCase(XYAREA_CHART)) {
            xyitemrenderer = createXYAreaRenderer();
        } else {
            xyitemrenderer = createXYDotRenderer();
        }

        XYDataset dataset = createXYDataset();

        XYPlot xyplot = new XYPlot(dataset, domainAxis, rangeAxis, xyitemrenderer);
        xyplot.setNoDataMessageFont(noDataMessageFont);
        xyplot.setNoDataMessage("没有可显示的数据!");
        xyplot.setBackgroundPaint(plotBackground);
        // createChart replaces this with foregroundAlpha.
        xyplot.setForegroundAlpha(1.0f);
        xyplot.setRangeGridlinePaint(gridLineColor);

        // 1 表示水平方向
        if (plotOrientation == 1) {
            xyplot.setOrientation(PlotOrientation.HORIZONTAL);
        }
        xyplot.setDomainGridlinesVisible(domainGridlinesVisible);

        return xyplot;
    }

    /**
     * Returns null without writing to outStream when General.validate fails. Otherwise it builds
     * the chart and anchors the legend at legendPosition, showing series shapes in it for every
     * type except the two pies. It then returns the image map from outputChartPic, where fileName
     * is used as the map's name.
     */
    public String generateChart(ByteArrayOutputStream outStream, String fileName) throws Exception {
        // license校验
        if (!General.validate(getClass(), licenseFile)) {
        	return null;
        }
        JFreeChart jfreechart = createChart();
        if (showLegend) {
            Legend legend = jfreechart.getLegend();
            legend.setAnchor(legendPosition);
            if (legend instanceof StandardLegend && !chartType.equals(PIE_CHART)
                    && !chartType.equals(PIE_CHART_3D)) {
                StandardLegend sl = (StandardLegend) legend;
                sl.setDisplaySeriesShapes(true);
            }
        }

        return outputChartPic(outStream, fileName, jfreechart);
    }

    public Color getBackground() {
        return background;
    }

    public Color getChartBorderColor() {
        return chartBorderColor;
    }

    public String getChartType() {
        return chartType;
    }

    public Datastore getDatastore() {
        return ds;
    }

    /**
     * Returns the gridLineColor.
     *
     * @return Color
     */
    public Color getGridLineColor() {
        return gridLineColor;
    }

    public double getItemMargin() {
        return itemMargin;
    }

    public Color getLabelBackground() {
        return labelBackground;
    }

    public Font getLabelFont() {
        return labelFont;
    }

    public Color getLabelLinkColor() {
        return labelLinkColor;
    }

    /**
     * Returns the labelOutlineColor.
     *
     * @return Color
     */
    public Color getLabelOutlineColor() {
        return labelOutlineColor;
    }

    public Color getLegendBackground() {
        return legendBackground;
    }

    public Font getLegendFont() {
        return legendFont;
    }

    public Color getLegendFontColor() {
        return legendFontColor;
    }

    public Color getLegendLineColor() {
        return legendLineColor;
    }

    public Color getPlotBackground() {
        return plotBackground;
    }

    public int getPlotOrientation() {
        return plotOrientation;
    }

    /**
     * 获取图形弹出菜单，用来在菜单中选择图形类型，目前只提供在web方式下的支持，在jcd方式下，该内容不起任何作用
     */
    public String getPopuMenu() {
        // Returns an empty string when no request was given.
        StringBuffer popMenuStr = new StringBuffer();

        if (request != null) {
            // The request URL goes inside double-quoted JavaScript strings in a script block, so
            // it is escaped first. Each menu item appends chartType= and a type constant to it.
            String tmpURL = escapeJavaScriptString(Common.getRequestURL(request, new String[] { "chartType" }));
            popMenuStr.append("<script langeage = \"JavaScript\" src=\"js/pop_menu.js\"></script>");
            popMenuStr.append("<script language=\"JavaScript\">");
            popMenuStr.append("function showChartMenu(obj)");
            popMenuStr.append("{");
            // Only the right mouse button (event.button 2) opens the menu.
            popMenuStr.append("if(event.button == 2)");
            popMenuStr.append("{");
            popMenuStr.append("var menu = new PopupMenu();");
            // Offers five entries: plain bars, 3D bars, line, pie and 3D pie. The other types are
            // not in the menu.
            popMenuStr.append("menu.addItem(" + "\"直方图" + "\"," + "\"" + tmpURL
                    + "chartType=" + Chart.BAR_CHART + "\");");
            popMenuStr.append("menu.addItem(" + "\"柱状图" + "\"," + "\"" + tmpURL
                    + "chartType=" + Chart.BAR_CHART_3D + "\");");
            popMenuStr.append("menu.addItem(" + "\"趋势图" + "\"," + "\"" + tmpURL
                    + "chartType=" + Chart.LINE_CHART + "\");");
            popMenuStr.append("menu.addItem(" + "\"饼图" + "\"," + "\"" + tmpURL
                    + "chartType=" + Chart.PIE_CHART + "\");");
            popMenuStr.append("menu.addItem(" + "\"三维饼图" + "\"," + "\"" + tmpURL
                    + "chartType=" + Chart.PIE_CHART_3D + "\");");
            popMenuStr.append("menu.show(obj);");
            popMenuStr.append("}");
            popMenuStr.append("}");
            popMenuStr.append("</script>");
        }
        return popMenuStr.toString();
    }

    /**
     * Replaces control characters, both quote marks, backslash, <, >, & and the separators U+2028
     * and U+2029 with a backslash, u and four hex digits; every other character passes through. A
     * null value returns null.
     */
    private static String escapeJavaScriptString(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&'
                    || c == (char) 0x2028 || c == (char) 0x2029) {
                // The hex code is left-padded to four digits: '"' (0x22) becomes backslash-u0022,
                // and a tab (0x9) becomes backslash-u0009.
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getTitle() {
        return title;
    }

    public Font getTitleFont() {
        return titleFont;
    }

    public Color getTitleFontColor() {
        return titleFontColor;
    }

    public String getXAxisLabel() {
        return XAxisLabel;
    }

    public Font getXAxisLabelFont() {
        return XAxisLabelFont;
    }

    public Color getXAxisLabelFontColor() {
        return XAxisLabelFontColor;
    }

    public String getYAxisLabel() {
        return YAxisLabel;
    }

    public Font getYAxisLabelFont() {
        return YAxisLabelFont;
    }

    public Color getYAxisLabelFontColor() {
        return YAxisLabelFontColor;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public boolean isUseMap() {
        return useMap;
    }

    /**
     * Renders chart into outStream at width by height, as JPEG when outFileFormat is 1 and as PNG
     * otherwise, collecting item areas in info. The returned HTML map lists those areas with their
     * tooltips and URLs under the name fileName.
     */
    protected String outputChartPic(ByteArrayOutputStream outStream, String fileName,
            JFreeChart chart) throws Exception {
        ChartRenderingInfo info = new ChartRenderingInfo();

        if (outFileFormat == 1) {
            ChartUtilities.writeChartAsJPEG(outStream, chart, width, height, info);
        } else {
            ChartUtilities.writeChartAsPNG(outStream, chart, width, height, info);
        }
        return ChartUtilities.getImageMap(fileName, info);
    }

    /**
     * Alias for the Y axis flag; the X axis flag has its own setter.
     */
    public void setAutoAxisRange(boolean autoRange) {
        setAutoYAxisRange(autoRange);
    }

    public void setAutoXAxisRange(boolean autoXAxisRange) {
        this.autoXAxisRange = autoXAxisRange;
    }

    public void setAutoYAxisRange(boolean autoYAxisRange) {
        this.autoYAxisRange = autoYAxisRange;
    }

    public void setAxisSpaceScale(double axisSpaceScale) {
        this.axisSpaceScale = axisSpaceScale;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public void setCategoryMargin(double categoryMargin) {
        this.categoryMargin = categoryMargin;
    }

    public void setChartBorderColor(Color chartBorderColor) {
        this.chartBorderColor = chartBorderColor;
    }

    /**
     * Stores the type as given and tunes defaults: area and split area get half transparency and
     * zero category margin, and 3D stacked bars get half transparency. Call it before
     * setForegroundAlpha or setCategoryMargin, or those values are overwritten. A null type throws
     * NullPointerException here.
     */
    public void setChartType(String chartType) {
        this.chartType = chartType;
        if (chartType.equalsIgnoreCase(AREA_CHART) || chartType.equalsIgnoreCase(SPLITAREA_CHART)) {
            foregroundAlpha = 0.5f;
            categoryMargin = 0;
        } else if (chartType.equalsIgnoreCase(STACKEDBAR_CHART_3D)) {
            foregroundAlpha = 0.5f;
        }
    }

    public void setDataset(int topNum) {
    }

    public void setDatastore(Datastore ds) {
        this.ds = ds;
    }

    /**
     * Affects only types resolved later; call it before setHttpServletRequest if an empty request
     * parameter should pick it up.
     */
    public void setDefualtChartType(String chartType) {
        defaultChartType = chartType;
    }

    public void setDomainGridlinesVisible(boolean domainGridlinesVisible) {
        this.domainGridlinesVisible = domainGridlinesVisible;
    }

    public void setForegroundAlpha(float foregroundAlpha) {
        this.foregroundAlpha = foregroundAlpha;
    }

    public void setGradientPaint(boolean gradientPaint) {
        this.gradientPaint = gradientPaint;
    }

    /**
     * Sets the gridLineColor.
     *
     * @param gridLineColor
     *            The gridLineColor to set
     */
    public void setGridLineColor(Color gridLineColor) {
        this.gridLineColor = gridLineColor;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 增加对于httpServletRequest的支持，目前主要是支持在Web方式下图型类型的弹出菜单
     */
    public void setHttpServletRequest(HttpServletRequest request) {
        // A chartType parameter from the request is written straight into chartType without going
        // through setChartType, so the transparency and margin changes made there are not applied.
        // An empty or missing parameter uses defaultChartType, and the request is kept for
        // getPopuMenu.
        if (request != null) {
            String tmpDefaultType = General.convertNullToEmpty(request.getParameter("chartType"));
            if (tmpDefaultType.equals("")) {
                tmpDefaultType = defaultChartType;
            }
            chartType = tmpDefaultType;
        }
        this.request = request;
    }

    public void setItemMargin(double itemMargin) {
        this.itemMargin = itemMargin;
    }

    public void setLabelBackground(Color labelBackground) {
        this.labelBackground = labelBackground;
    }

    public void setLabelFont(Font labelFont) {
        this.labelFont = labelFont;
    }

    public void setLabelLinkColor(Color labelLinkColor) {
        this.labelLinkColor = labelLinkColor;
    }

    /**
     * Sets the labelOutlineColor.
     *
     * @param labelOutlineColor
     *            The labelOutlineColor to set
     */
    public void setLabelOutlineColor(Color labelOutlineColor) {
        this.labelOutlineColor = labelOutlineColor;
    }

    public void setLegendBackground(Color legendBackground) {
        this.legendBackground = legendBackground;
    }

    public void setLegendFont(Font legendFont) {
        this.legendFont = legendFont;
    }

    public void setLegendFontColor(Color legendFontColor) {
        this.legendFontColor = legendFontColor;
    }

    public void setLegendLineColor(Color legendLineColor) {
        this.legendLineColor = legendLineColor;
    }

    public void setLegendPosition(int legendPosition) {
        this.legendPosition = legendPosition;
    }

    /**
     * @param mutiColor
     *            要设置的 mutiColor。
     */
    public void setMutiColor(boolean mutiColor) {
        this.mutiColor = mutiColor;
    }

    public void setOutFileFormat(int outFileFormat) {
        this.outFileFormat = outFileFormat;
    }

    public void setPicDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPlotBackground(Color plotBackground) {
        this.plotBackground = plotBackground;
    }

    public void setPlotOrientation(int plotOrientation) {
        this.plotOrientation = plotOrientation;
    }

    /**
     * Alias of setYRange; it takes effect only when autoYAxisRange is false.
     */
    public void setRange(double min, double max) {
        setYRange(min, max);
    }

    public void setSeriesCol(int seriesCol) {
        this.seriesCol = seriesCol;
    }

    /**
     * Resolves the name through the current datastore, so setDatastore must come first; a later
     * setDatastore does not resolve the name again.
     */
    public void setSeriesCol(String seriesColName) {
        this.seriesCol = ds.indexofcol(seriesColName);
    }

    /**
     * The array is kept by reference. With gradients on, it must be at least as long as
     * seriesColors1, because the bar renderers index both arrays up to seriesColors1's length.
     */
    public void setSeriesColors0(Color[] seriesColors0) {
        this.seriesColors0 = seriesColors0;
    }

    public void setSeriesColors1(Color[] seriesColors1) {
        this.seriesColors1 = seriesColors1;
    }

    public void setSeriesIDCol(String seriesIDCol) {
        this.seriesIDCol = seriesIDCol;
    }

    /**
     * When false, no legend is created and generateChart skips legend setup.
     */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setShowValueOnBar(boolean showValueOnBar) {
        this.showValueOnBar = showValueOnBar;
    }

    /**
     * @param showBorderBond
     *            要设置的 showborder。
     */
    public void setShowborder(boolean showBorderBond) {
        this.showBorder = showBorderBond;
    }

    /**
     * Read only by the split area renderer.
     */
    public void setSplitValues(double[] splitValues) {
        this.splitValues = splitValues;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleFont(Font titleFont) {
        this.titleFont = titleFont;
    }

    public void setTitleFontColor(Color titleFontColor) {
        this.titleFontColor = titleFontColor;
    }

    public void setUseMap(boolean useMap) {
        this.useMap = useMap;
    }

    public void setUseMapURL(boolean useMapURL) {
        this.useMapURL = useMapURL;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setXAxisCol(int xAxisCol) {
        this.XAxisCol = xAxisCol;
    }

    public void setXAxisCol(String xAxisColName) {
        // Resolved through the current datastore as in setSeriesCol(String), so setDatastore must
        // come first.
        this.XAxisCol = ds.indexofcol(xAxisColName);
    }

    public void setXAxisLabel(String xAxisLabel) {
        this.XAxisLabel = xAxisLabel;
    }

    public void setXAxisLabelFont(Font xAxisLabelFont) {
        this.XAxisLabelFont = xAxisLabelFont;
    }

    public void setXAxisLabelFontColor(Color xAxisLabelFontColor) {
        this.XAxisLabelFontColor = xAxisLabelFontColor;
    }

    public void setXIDCol(String xIDCol) {
        this.xIDCol = xIDCol;
    }

    /**
     * Takes STANDARD, DOWN_45, DOWN_90, UP_45 or UP_90 (0 to 4).
     */
    public void setXLabelPosition(int xLabelPositions) {
        this.xLabelPosition = xLabelPositions;
    }

    /**
     * Used for XY domain axes only, and only when autoXAxisRange is false; category axes have no
     * numeric range.
     */
    public void setXRange(double xRangeStart, double xRangeEnd) {
        minXRange = xRangeStart;
        maxXRange = xRangeEnd;
    }

    public void setXTickLabelVisible(boolean visible) {
        XTickLabelVisible = visible;
    }

    public void setYAxisCol(int yAxisCol) {
        this.YAxisCol = yAxisCol;
    }

    public void setYAxisCol(String yAxisColName) {
        // Resolved through the current datastore, so setDatastore must come first.
        this.YAxisCol = ds.indexofcol(yAxisColName);
    }

    public void setYAxisLabel(String yAxisLabel) {
        this.YAxisLabel = yAxisLabel;
    }

    public void setYAxisLabelFont(Font yAxisLabelFont) {
        this.YAxisLabelFont = yAxisLabelFont;
    }

    public void setYAxisLabelFontColor(Color yAxisLabelFontColor) {
        this.YAxisLabelFontColor = yAxisLabelFontColor;
    }

    /**
     * The stacked bar types ignore these bounds, because createCategoryPlot switches their value
     * axis back to automatic range.
     */
    public void setYRange(double yRangeStart, double yRangeEnd) {
        minYRange = yRangeStart;
        maxYRange = yRangeEnd;
    }

    public void setYTickLabelVisible(boolean visible) {
        YTickLabelVisible = visible;
    }
}
