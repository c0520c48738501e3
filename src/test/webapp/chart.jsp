<%@ page contentType="text/html; charset=UTF-8" import="com.lordavex.javax.*,com.lordavex.javax.datastore.Datastore,com.lordavex.javax.view.Chart" %>
<%@ taglib uri="http://www.lordavex.com/taglib" prefix="lx" %>
<%
  Datastore ds = Fixtures.datastore(new String[] {"x", "y", "s"}, new int[] {4, 3, 4});
  Fixtures.addRow(ds, new Object[] {"Jan", new Double(10), "North"});
  Chart chart = new Chart();
  chart.setDatastore(ds);
  chart.setXAxisCol("x");
  chart.setYAxisCol("y");
  chart.setSeriesCol("s");
  request.setAttribute("sales", chart);
%>
<lx:chart name="sales" chartType="BarChart3D" plotOrientation="HORIZONTAL" title="Sales;Serif;BOLD;14;#ff0000" width="300" height="200"/>|<%= chart.getPlotOrientation() %>|<%= chart.getTitleFontColor().getRGB() & 0xffffff %>
