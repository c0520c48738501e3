/*
 * Loads a chart definition and a report definition from XML files in target/test-classes and
 * checks the fields parsed from them. It then shows that building the chart or report throws a
 * NullPointerException. By that point the filter set beforehand has already been added to the
 * stored SQL as a where clause.
 */
package com.lordavex.javax.report;

import static org.junit.Assert.*;

import com.lordavex.javax.DataCenter;

import org.junit.Test;

public class DefinitionTest
{
  @Test
  public void chartDefinitionIsReadAndTheChartEndsAtTheRefusedDatastore() throws Exception
  {
    ChartBuilder builder = new ChartBuilder(new DataCenter(DataCenter.CONFIG_CONN, DataCenter.BONC_POOL),
        "target/test-classes/sales_chart.xml");
    // The definition file holds exactly one chart, named sales.
    assertArrayEquals(new String[] {"sales"}, builder.getChartNames());
    ChartInfo info = (ChartInfo) builder.getCharts().get("sales");
    assertEquals("month", info.getXCol());
    assertEquals("dataset", info.getXColType());
    assertEquals("append", info.getSeriesColType());
    assertEquals("Total", info.getSeriesColValue());
    builder.setChartFilter("sales", "region = 'N'");
    // The refused Datastore is an error for the caller, not a null chart.
    try
    {
      builder.getChart();
      fail("the chart's Datastore is refused without a licence");
    } catch (NullPointerException expected)
    {
    }
    // The filter is joined to the chart's SQL with where, and it stays there after getChart fails.
    assertEquals("select month, amount from sales where region = 'N'", info.getSQL());
  }

  @Test
  public void reportDefinitionIsReadAndTheReportEndsAtTheRefusedDatastore() throws Exception
  {
    EBAReportBuilder builder = new EBAReportBuilder(new DataCenter(DataCenter.CONFIG_CONN, DataCenter.BONC_POOL),
        "target/test-classes/sales_report.xml");
    assertArrayEquals(new String[] {"region"}, builder.getRowCaliberNames());
    assertTrue(builder.getRowCaliberShowSum()[0]);
    assertArrayEquals(new String[] {"quarter"}, builder.getColCaliberNames());
    CaliberInfo region = (CaliberInfo) builder.getCalibers().get("region");
    assertEquals("sql", region.getDataResourceType());
    assertArrayEquals(new String[] {"name"}, region.getTextCols());
    SubReportInfo sales = (SubReportInfo) builder.getSubReports().get("sales");
    assertArrayEquals(new String[] {"append"}, sales.getColCaliberColsType());
    assertArrayEquals(new String[] {"Q1"}, sales.getColCaliberColsValue());
    // The filter applies to the region caliber's SQL data resource, as the last assertion shows.
    builder.setCaliberFilter("region", "id <> 'X'");
    try
    {
      builder.getReport();
      fail("the report's Datastore is refused without a licence");
    } catch (NullPointerException expected)
    {
    }
    assertEquals("select id, name from region where id <> 'X'", region.getDataResource());
  }
}
