/*
 * Draws charts from a four-row Datastore, two months by two series. Each chart is checked by
 * decoding the picture with ImageIO and by parsing the AREA tags of the image map that
 * outputChartPic returns. Pixel tests locate a chart item from its area's COORDS and sample the
 * picture there. The last tests cover MutipleAxisChart, the picture cleanup task and ViewChart's
 * timer thread, with ServletContext and ServletConfig supplied by dynamic proxies.
 */
package com.lordavex.javax.view;

import static org.junit.Assert.*;

import com.lordavex.javax.Fixtures;
import com.lordavex.javax.datastore.Datastore;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.servlet.ServletContext;

import org.jfree.chart.plot.CategoryPlot;
import org.junit.Test;

/**
 * Charts drawn behind the licence check: createChart and outputChartPic, as generateChart would.
 */
public class ChartTest
{
  /**
   * Rows are North Jan 10, North Feb 30, South Jan 20, South Feb 5. numericX changes the x
   * column's type code and puts Doubles 1 and 2 in place of Jan and Feb, for the XY charts. The
   * picture is 300 by 200.
   */
  private static Chart chart(String type, boolean numericX) throws Exception
  {
    Datastore ds = Fixtures.datastore(new String[] {"x", "y", "s", "xid", "sid"},
        new int[] {numericX ? 3 : 4, 3, 4, 4, 4});
    Fixtures.addRow(ds, new Object[] {numericX ? (Object) new Double(1) : "Jan", new Double(10), "North", "m1", "n"});
    Fixtures.addRow(ds, new Object[] {numericX ? (Object) new Double(2) : "Feb", new Double(30), "North", "m2", "n"});
    Fixtures.addRow(ds, new Object[] {numericX ? (Object) new Double(1) : "Jan", new Double(20), "South", "m1", "s"});
    Fixtures.addRow(ds, new Object[] {numericX ? (Object) new Double(2) : "Feb", new Double(5), "South", "m2", "s"});
    Chart chart = new Chart();
    chart.setDatastore(ds);
    chart.setXAxisCol("x");
    chart.setYAxisCol("y");
    chart.setSeriesCol("s");
    chart.setChartType(type);
    chart.setPicDimension(300, 200);
    return chart;
  }

  private static String[] draw(Chart chart, ByteArrayOutputStream out) throws Exception
  {
    // createChart builds the chart, and outputChartPic writes the picture to out and returns the
    // map; the tags are kept in map order.
    String map = chart.outputChartPic(out, "m", chart.createChart());
    Matcher m = Pattern.compile("<AREA [^>]*>").matcher(map);
    java.util.List areas = new java.util.ArrayList();
    while (m.find())
      areas.add(m.group());
    return (String[]) areas.toArray(new String[0]);
  }

  private static BufferedImage image(ByteArrayOutputStream out) throws Exception
  {
    return ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
  }

  /**
   * Returns the COORDS values as ints: left, top, right, bottom for a rectangle, or x,y pairs for
   * a polygon.
   */
  private static int[] coords(String area)
  {
    Matcher m = Pattern.compile("COORDS=\"([^\"]*)\"").matcher(area);
    assertTrue(area, m.find());
    String[] parts = m.group(1).split(",");
    int[] c = new int[parts.length];
    for (int i = 0; i < parts.length; i++)
      c[i] = Integer.parseInt(parts[i].trim());
    return c;
  }

  @Test
  public void generateChartIsRefusedWithoutLicence() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    assertNull(chart(Chart.BAR_CHART, false).generateChart(out, "m"));
    assertEquals(0, out.size());
  }

  @Test
  public void everyTypeDrawsAPictureWithAnAreaPerItem() throws Exception
  {
    String[] category = {Chart.BAR_CHART, Chart.BAR_CHART_3D, Chart.LINE_CHART, Chart.STACKEDBAR_CHART,
        Chart.STACKEDBAR_CHART_3D, Chart.AREA_CHART, Chart.SPLITAREA_CHART, Chart.PIE_CHART, Chart.PIE_CHART_3D};
    String[] xy = {Chart.XY_CHART, Chart.SCATTER_CHART, Chart.XYAREA_CHART};
    // One loop walks both arrays; indexes past the category types pick the XY types, which get a
    // numeric x.
    for (int i = 0; i < category.length + xy.length; i++)
    {
      boolean isXY = i >= category.length;
      String type = isXY ? xy[i - category.length] : category[i];
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      String[] areas = draw(chart(type, isXY), out);
      BufferedImage image = image(out);
      assertEquals(type, 300, image.getWidth());
      assertEquals(type, 200, image.getHeight());
      // The pie sums the rows of each month: two slices.
      int items = type.startsWith("Pie") ? 2 : 4;
      // The check is for at least that many areas, not exactly, so extra areas in the map do not
      // fail it.
      assertTrue(type + " has " + areas.length + " areas", areas.length >= items);
    }
  }

  @Test
  public void typeNamesInAnyCaseAndUnknownTypesDraw() throws Exception
  {
    // A lower-case name still selects the bar renderer, so type names are matched without regard
    // to case.
    Chart chart = chart("barchart", false);
    CategoryPlot plot = (CategoryPlot) chart.createChart().getPlot();
    assertTrue(plot.getRenderer() instanceof org.jfree.chart.renderer.BarRenderer);
    // An unknown type, as from a request parameter, draws the default line chart.
    chart.setChartType("NoSuchChart");
    plot = (CategoryPlot) chart.createChart().getPlot();
    assertTrue(plot.getRenderer() instanceof org.jfree.chart.renderer.LineAndShapeRenderer);
  }

  @Test
  public void autoRangeKeepsNegativeValuesInside() throws Exception
  {
    Chart chart = chart(Chart.BAR_CHART, false);
    // Negating gives -10, -30, -20, -5. The automatic range must reach below -30 and above -5 so
    // that every bar lies inside it.
    for (int row = 1; row <= 4; row++)
      chart.getDatastore().setItem(row, "y", new Double(-chart.getDatastore().getItemDouble(row, "y").doubleValue()));
    org.jfree.chart.axis.NumberAxis axis = chart.createNumberAxis();
    assertTrue(axis.getLowerBound() + " to " + axis.getUpperBound(), axis.getLowerBound() < -30 && axis.getUpperBound() > -5);
  }

  @Test
  public void multiColourBarsColourEachCategory() throws Exception
  {
    for (int multi = 0; multi < 2; multi++)
    {
      Chart chart = chart(Chart.BAR_CHART, false);
      chart.setMutiColor(multi == 1);
      // Without a gradient each bar is one flat colour, so the pixel at its centre stands for the
      // whole bar.
      chart.setGradientPaint(false);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      String[] areas = draw(chart, out);
      BufferedImage image = image(out);
      int[] jan = coords(areas[0]);
      // Areas come series by series within each category: 0 is (North, Jan), 2 is (North, Feb).
      int[] feb = coords(areas[2]);
      int janColour = image.getRGB((jan[0] + jan[2]) / 2, (jan[1] + jan[3]) / 2);
      int febColour = image.getRGB((feb[0] + feb[2]) / 2, (feb[1] + feb[3]) / 2);
      // Without multi-colour both North bars share the series colour; with it, the Jan and Feb
      // bars differ.
      assertEquals(multi == 1, janColour != febColour);
    }
  }

  @Test
  public void splitAreaColoursEachBand() throws Exception
  {
    for (int split = 0; split < 2; split++)
    {
      Chart chart = chart(Chart.SPLITAREA_CHART, false);
      // Row 4 is deleted first so that row 3 still names South Jan. Only North is left: 10 for Jan
      // and 30 for Feb.
      chart.getDatastore().deleteRow(4);
      chart.getDatastore().deleteRow(3);
      chart.setSplitValues(split == 1 ? new double[] {4} : null);
      chart.setAutoAxisRange(false);
      // A fixed range of 0 to 40 keeps the axis the same with and without the split.
      chart.setRange(0, 40);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      String[] areas = draw(chart, out);
      BufferedImage image = image(out);
      // The first item's polygon: its top vertex stands at 10 over Jan, its bottom on 0.
      int[] c = coords(areas[0]);
      int x = 0, top = Integer.MAX_VALUE, bottom = 0;
      // Screen y grows downward, so the smallest y marks the top vertex and the largest marks the
      // bottom.
      for (int i = 0; i < c.length; i += 2)
      {
        if (c[i + 1] < top)
        {
          top = c[i + 1];
          x = c[i];
        }
        bottom = Math.max(bottom, c[i + 1]);
      }
      // 2 pixels above the bottom lies near 0, under the split at 4, and 3 pixels below the top
      // lies near 10, over it. The two samples differ in colour only when the split is set.
      int below = image.getRGB(x, bottom - 2);
      int above = image.getRGB(x, top + 3);
      assertEquals(split == 1, below != above);
    }
  }

  @Test
  public void urlGeneratorsPutTheIdsInTheLinks() throws Exception
  {
    Chart chart = chart(Chart.BAR_CHART, false);
    chart.setXIDCol("xid");
    chart.setSeriesIDCol("sid");
    chart.setUseMapURL(true);
    String[] areas = draw(chart, new ByteArrayOutputStream());
    // The first area is North Jan, so its link carries series id n and x id m1, with & written as
    // &amp;.
    assertTrue(areas[0], areas[0].contains("href=\"?seriesID=n&amp;xID=m1\""));
    Chart pie = chart(Chart.PIE_CHART, false);
    pie.setXIDCol("xid");
    pie.setUseMapURL(true);
    String[] slices = draw(pie, new ByteArrayOutputStream());
    // The pie has no series id column, so only xID appears; the check stops at the m that both ids
    // share.
    assertTrue(slices[0], slices[0].contains("href=\"?xID=m"));
  }

  @Test
  public void xyChartShowsTheValueAtEachPoint() throws Exception
  {
    Chart chart = chart(Chart.XY_CHART, true);
    org.jfree.chart.JFreeChart jfc = chart.createChart();
    ByteArrayOutputStream labelled = new ByteArrayOutputStream();
    chart.outputChartPic(labelled, "m", jfc);
    ((org.jfree.chart.plot.XYPlot) jfc.getPlot()).getRenderer().setItemLabelsVisible(false);
    ByteArrayOutputStream plain = new ByteArrayOutputStream();
    chart.outputChartPic(plain, "m", jfc);
    // Hiding the labels on the same chart and drawing it again must change the bytes, so labels
    // were shown by default.
    assertFalse(java.util.Arrays.equals(labelled.toByteArray(), plain.toByteArray()));
  }

  @Test
  public void jpegOutputTitleColourAndOrientation() throws Exception
  {
    Chart chart = chart(Chart.BAR_CHART, false);
    // Format 1 writes JPEG, as the first two bytes 0xFF 0xD8, the JPEG start marker, show.
    // Orientation 1 comes out horizontal.
    chart.setOutFileFormat(1);
    chart.setPlotOrientation(1);
    chart.setTitle("T");
    chart.setTitleFontColor(java.awt.Color.red);
    org.jfree.chart.JFreeChart jfc = chart.createChart();
    assertEquals(java.awt.Color.red, jfc.getTitle().getPaint());
    assertEquals(org.jfree.chart.plot.PlotOrientation.HORIZONTAL, ((CategoryPlot) jfc.getPlot()).getOrientation());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    chart.outputChartPic(out, "m", jfc);
    assertEquals((byte) 0xff, out.toByteArray()[0]);
    assertEquals((byte) 0xd8, out.toByteArray()[1]);
    assertEquals(300, image(out).getWidth());
  }

  @Test
  public void multipleAxisChartGivesEachChartItsRangeAxis() throws Exception
  {
    MutipleAxisChart multi = new MutipleAxisChart();
    multi.addChart(chart(Chart.BAR_CHART, false));
    Chart line = chart(Chart.LINE_CHART, false);
    line.setYAxisLabel("second");
    multi.addChart(line);
    CategoryPlot plot = (CategoryPlot) multi.createChart().getPlot();
    assertNotNull(plot.getRangeAxis(0));
    assertEquals("second", plot.getRangeAxis(1).getLabel());
    // The second dataset holds the line chart's two series over two months: 4 values.
    assertEquals(4, plot.getDataset(1).getRowCount() * plot.getDataset(1).getColumnCount());
  }

  @Test
  public void cleanupDropsPicturesOlderThanAMinute()
  {
    final HashMap pictures = new HashMap();
    // The old entry is 61 seconds old and must go, while the new one must stay; the map is changed
    // in place.
    pictures.put("old", new ChartPictureInfo(new byte[1], System.currentTimeMillis() - 61000L));
    pictures.put("new", new ChartPictureInfo(new byte[1], System.currentTimeMillis()));
    ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {ServletContext.class}, new InvocationHandler()
        {
          public Object invoke(Object p, Method m, Object[] a)
          {
            // Any call whose first argument is "chartpictureinfo" gets the map, which lets the
            // task reach the pictures.
            return "chartpictureinfo".equals(a[0]) ? pictures : null;
          }
        });
    new ChartPictureCleanupTask(context).run();
    assertEquals(java.util.Collections.singleton("new"), pictures.keySet());
  }

  @Test
  public void viewChartStopsItsCleanupTimerWhenDestroyed() throws Exception
  {
    final ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {ServletContext.class}, new InvocationHandler()
        {
          public Object invoke(Object p, Method m, Object[] a)
          {
            return null;
          }
        });
    javax.servlet.ServletConfig config = (javax.servlet.ServletConfig) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] {javax.servlet.ServletConfig.class}, new InvocationHandler()
        {
          public Object invoke(Object p, Method m, Object[] a)
          {
            return m.getName().equals("getServletContext") ? context : null;
          }
        });
    // Threads alive before init are noted first. That way the timer started by init is the only
    // new thread named Timer-, the default name for java.util.Timer threads.
    java.util.Set before = new java.util.HashSet(Thread.getAllStackTraces().keySet());
    ViewChart servlet = new ViewChart();
    servlet.init(config);
    java.util.List timers = new java.util.ArrayList();
    for (Object t : Thread.getAllStackTraces().keySet())
      if (!before.contains(t) && ((Thread) t).getName().startsWith("Timer-"))
        timers.add(t);
    assertEquals(1, timers.size());
    servlet.destroy();
    Thread timer = (Thread) timers.get(0);
    // join waits up to 5 seconds; the thread must have ended by then, showing that destroy
    // cancelled the timer.
    timer.join(5000);
    assertFalse(timer.isAlive());
  }
}
