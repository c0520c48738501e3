package com.lordavex.javax.report;

import static org.junit.Assert.*;

import com.lordavex.javax.DataCenter;

import org.junit.Test;

public class ChartBuilderTest
{
  @Test
  public void definitionIsReadAndTheChartEndsAtTheRefusedDatastore() throws Exception
  {
    ChartBuilder builder = new ChartBuilder(new DataCenter(DataCenter.CONFIG_CONN, DataCenter.BONC_POOL),
        "target/test-classes/sales_chart.xml");
    assertArrayEquals(new String[] {"sales"}, builder.getChartNames());
    ChartInfo info = (ChartInfo) builder.getCharts().get("sales");
    assertEquals("month", info.getXCol());
    assertEquals("dataset", info.getXColType());
    assertEquals("append", info.getSeriesColType());
    assertEquals("Total", info.getSeriesColValue());
    builder.setChartFilter("sales", "region = 'N'");
    assertNull(builder.getChart());
    assertEquals("select month, amount from sales where region = 'N'", info.getSQL());
  }
}
