<%@ page contentType="text/html; charset=UTF-8" import="com.lordavex.javax.*,com.lordavex.javax.datastore.Datastore,com.lordavex.javax.view.HTMLTable" %>
<%@ taglib uri="http://www.lordavex.com/taglib" prefix="lx" %>
<%
  Datastore ds = Fixtures.datastore(new String[] {"a"}, new int[] {4});
  Fixtures.addRow(ds, new Object[] {"x"});
  request.setAttribute("grid", HTMLTable.createHTMLTable(ds));
%>
<lx:htmlTable name="grid"/>
