/*
 * Drives the example application's JSP pages and servlets through WebHost and checks their output.
 * Each answer is the HTTP status, a newline, then the body; the tag pages separate each tag's
 * output with "|", so the tests split on it and compare part by part. Several tests pin what the
 * pages do when the licence check refuses.
 */
package com.lordavex.javax;

import static org.junit.Assert.*;

import java.util.HashMap;

import javax.servlet.ServletContext;

import com.lordavex.javax.util.General;

import org.junit.Test;

/**
 * The tags and servlets as the example application's pages use them, in the test host.
 */
public class TagsTest
{
  @Test
  public void tagsRenderTheRequestObjects() throws Exception
  {
    String page = WebHost.get("/tags.jsp?sortCol=name&sortType=asc&q=1");
    assertTrue(page, page.startsWith("200\n"));
    // Drops the "200\n" status prefix before splitting the body.
    String[] parts = page.substring(4).trim().split("\\|");
    assertEquals("x&lt;y", parts[0].trim());
    // The current sort column's link switches to desc and carries the up arrow image; query
    // parameters appear in name order with & escaped.
    assertEquals("<a href=\"/tags.jsp?q=1&amp;sortCol=code&amp;sortType=desc\">Code</a>"
        + ",<a href=\"/tags.jsp?q=1&amp;sortCol=name&amp;sortType=desc\">Name</a><img src=\"up.gif\">",
        parts[1].trim());
    // Dates are written as yyyy/MM/dd, a negative number in red and a positive one in black.
    assertEquals("[Ann &lt;A&gt;;2001/02/03;<div style=\"color:red\">-2.5</div>]"
        + "[Bob;1999/12/31;<div style=\"color:black\">3.0</div>]", parts[2].trim());
    // Each option ends with CRLF, and only the option with value b is selected.
    assertEquals("<select><option value=\"a\">Ann &lt;A&gt;</option>\r\n<option value=\"b\" selected>Bob</option>\r\n</select>",
        parts[3].trim());
    assertTrue(parts[4].contains("value=\"a\" checked>Ann"));
    assertTrue(parts[4].contains("value=\"b\" >Bob"));
    assertTrue(parts[4].contains("value=\"c\" checked>Cid &amp; Co"));
    // Without a licence the pages count nothing: no rows, no pages.
    assertTrue(parts[5].trim().startsWith("\u51710\u9879 &nbsp;\u7b2c1/0\u9875"));
  }

  @Test
  public void htmlTableAndReportEndAtTheRefusedDatastore() throws Exception
  {
    String page = WebHost.get("/htmltable.jsp");
    // The table page fails with an IO error.
    assertTrue(page, page.startsWith("500\n"));
    assertTrue(page.contains("IO Error"));
    // EBAReportBuilder.getReport() throws at the refused Datastore, which has no header.
    page = WebHost.get("/report.jsp");
    assertTrue(page, page.startsWith("500\n"));
    assertTrue(page, page.contains("report.jsp] at line [5]"));
    assertTrue(page, page.contains("because &quot;this.header&quot; is null"));
  }

  @Test
  public void servletsStartWithTheApplication() throws Exception
  {
    // Starting the host runs the application's startup servlets, which put the connection
    // attribute and the picture map into the context.
    ServletContext context = WebHost.start().getServletContext();
    assertNotNull(context.getAttribute("javaservlets.db.ConnectionServlet_21"));
    assertTrue(context.getAttribute("chartpictureinfo") instanceof HashMap);
    // Log4jInit configured log4j from the example's properties file.
    assertTrue(org.apache.log4j.Logger.getRootLogger().getAllAppenders().hasMoreElements());
    String page = WebHost.get("/");
    assertTrue(page, page.startsWith("200\n"));
    assertTrue(page.contains("No licence"));
    java.io.ByteArrayOutputStream picture = new java.io.ByteArrayOutputStream();
    picture.write(new byte[] {1, 2, 3});
    General.putPictureToServerBuffer(context, picture, "pic1");
    // A picture is served once; a second request for the same id gets an empty body.
    java.net.HttpURLConnection con = WebHost.open("/viewchart?id=pic1");
    assertArrayEquals(new byte[] {1, 2, 3}, WebHost.body(con));
    assertEquals(0, WebHost.body(WebHost.open("/viewchart?id=pic1")).length);
  }

  @Test
  public void chartTagIsRefusedAfterApplyingItsAttributes() throws Exception
  {
    String page = WebHost.get("/chart.jsp");
    assertTrue(page, page.startsWith("200\n"));
    String[] parts = page.substring(4).trim().split("\\|");
    // generateChart refuses without a licence: the picture is empty and the map is null.
    assertTrue(parts[0], parts[0].matches("<img border=\"0\" src=\"viewchart\\?id=(chart\\w+)\" useMap=\"#\\1\">null"));
    assertEquals("1", parts[1].trim());
    // The colour attribute comes back as the decimal value of 0xff0000.
    assertEquals(String.valueOf(0xff0000), parts[2].trim());
  }

  @Test
  public void webChartDataWritesEachRowSortedWhenAsked() throws Exception
  {
    String page = WebHost.get("/webchartdata.jsp");
    assertTrue(page, page.startsWith("200\n"));
    String[] parts = page.substring(4).trim().split("\\|");
    // Unsorted, points keep the data set's order with no size attribute; sorted, x "01" comes
    // first and size is included.
    assertEquals("<chartdata><point x=\"02\" y=\"7.5\" series=\"South &amp; East\"/>"
        + "<point x=\"01\" y=\"5.0\" series=\"&lt;North&gt;\"/></chartdata>", parts[0]);
    assertEquals("<chartdata><point x=\"01\" y=\"5.0\" series=\"&lt;North&gt;\" size=\"4\"/>"
        + "<point x=\"02\" y=\"7.5\" series=\"South &amp; East\" size=\"3\"/></chartdata>", parts[1]);
  }

  @Test
  public void showImageActionServesTheCachedPicture() throws Exception
  {
    java.io.ByteArrayOutputStream picture = new java.io.ByteArrayOutputStream();
    picture.write(new byte[] {(byte) 0xff, (byte) 0xd8, 9});
    General.putPictureToServerBuffer(WebHost.start().getServletContext(), picture, "pic2");
    // ShowImage serves a cached picture as JPEG with caching off, and answers 404 for an unknown
    // id.
    java.net.HttpURLConnection con = WebHost.open("/ShowImage?image=pic2");
    assertEquals(200, con.getResponseCode());
    assertEquals("image/jpeg", con.getContentType());
    assertEquals("no-cache,must-revalidate", con.getHeaderField("Cache-Control"));
    assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xd8, 9}, WebHost.body(con));
    assertEquals(404, WebHost.open("/ShowImage?image=nosuch").getResponseCode());
  }
}
