<%@ page contentType="text/html; charset=UTF-8" import="java.sql.Connection,com.lordavex.javax.DataCenter,com.lordavex.javax.datastore.Datastore" %>
<%@ taglib uri="http://www.lordavex.com/taglib" prefix="lx" %>
<%
  DataCenter dc = new DataCenter(application);
  Connection con = dc.connect();
  Datastore cities = null;
  if (con != null) {
    cities = dc.retrieve("select id, name, country, population from city order by id");
    dc.disconnect();
  }
  request.setAttribute("cities", cities);
%>
<html>
<head><title>lordavex-javax example</title></head>
<body>
<h1>Cities</h1>
<% if (cities == null) { %>
<p>No licence: DataCenter.connect() refused, so there is no data to show.</p>
<% } else { %>
<table border="1">
<lx:table datastore="cities"><lx:rows>
  <tr><td><lx:col colName="name"/></td><td><lx:col colName="country"/></td><td><lx:col colName="population" colType="double" colFormat="#,##0"/></td></tr>
</lx:rows></lx:table>
</table>
<% } %>
</body>
</html>
