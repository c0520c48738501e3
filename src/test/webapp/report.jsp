<%@ page contentType="text/html; charset=UTF-8" import="com.lordavex.javax.DataCenter,com.lordavex.javax.report.EBAReportBuilder" %>
<%@ taglib uri="http://www.lordavex.com/taglib" prefix="lx" %>
<%
  EBAReportBuilder builder = new EBAReportBuilder(new DataCenter(application), "target/test-classes/sales_report.xml");
  request.setAttribute("report", builder.getReport());
%>
<lx:report name="report"/>
