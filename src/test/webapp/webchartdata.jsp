<%@ page contentType="text/html; charset=UTF-8" import="com.lordavex.javax.*,com.lordavex.javax.datastore.Datastore" %>
<%@ taglib uri="http://www.lordavex.com/taglib" prefix="lx" %>
<%
  Datastore ds = Fixtures.datastore(new String[] {"month", "amount", "region", "people"}, new int[] {4, 3, 4, 1});
  Fixtures.addRow(ds, new Object[] {"02", new Double(7.5), "South & East", new Integer(3)});
  Fixtures.addRow(ds, new Object[] {"01", new Double(5), "<North>", new Integer(4)});
  request.setAttribute("sales", ds);
%>
<lx:webChartData name="sales" xcol="month" ycol="amount" scol="region"/>|<lx:webChartData name="sales" xcol="month" ycol="amount" scol="region" sizecol="people" sort="true"/>
