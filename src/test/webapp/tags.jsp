<%@ page isELIgnored="true" contentType="text/html; charset=UTF-8" import="java.sql.Timestamp,com.lordavex.javax.*,com.lordavex.javax.datastore.*,com.lordavex.javax.util.*" %>
<%@ taglib uri="http://www.lordavex.com/taglib" prefix="lx" %>
<%
  Datastore ds = Fixtures.datastore(new String[] {"code", "name", "born", "change"}, new int[] {4, 4, 7, 3});
  Fixtures.addRow(ds, new Object[] {"a", "Ann <A>", Timestamp.valueOf("2001-02-03 00:00:00"), new Double(-2.5)});
  Fixtures.addRow(ds, new Object[] {"b", "Bob", Timestamp.valueOf("1999-12-31 00:00:00"), new Double(3)});
  request.setAttribute("people", ds);
  request.setAttribute("header", new Header(request));
  request.setAttribute("title", new Param("x<y"));
  Options options = new Options(ds, "code", "name", null);
  options.setDefaultValue("b");
  request.setAttribute("options", options);
  request.setAttribute("boxes", new CheckBoxGroup(new String[] {"a", "b", "c"}, new String[] {"Ann", "Bob", "Cid & Co"}, "a,c"));
  Pages pages = new Pages(request, new DataCenter(application), "select * from city");
  request.setAttribute("nav", new PageNavigate(request, pages));
%>
<lx:param name="title"/>|
<lx:header name="header" sortAsc="up.gif" sortDesc="down.gif"><lx:headerCol name="code">Code</lx:headerCol>,<lx:headerCol name="name">Name</lx:headerCol></lx:header>|
<lx:table datastore="${people}"><lx:rows>[<lx:col colName="name"/>;<lx:col colName="born" colType="date" colFormat="yyyy/MM/dd"/>;<lx:col colName="change" colType="double" colFormat="0.0" colorValue="true" thresholdValue="0"/>]</lx:rows></lx:table>|
<select><lx:options name="options"/></select>|
<lx:checkBoxGroup name="boxes" itemName="pick"/>|
<lx:pageNavigate navigateName="nav"/>
