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
    String[] parts = page.substring(4).trim().split("\\|");
    assertEquals("x&lt;y", parts[0].trim());
    assertEquals("Code<a href=\"/tags.jsp?q=1&amp;sortCol=code&amp;sortType=desc\"></a>"
        + ",Name<a href=\"/tags.jsp?q=1&amp;sortCol=name&amp;sortType=desc\"></a><img src=\"up.gif\">",
        parts[1].trim());
    assertEquals("[Ann &lt;A&gt;;2001/02/03;<div style=\"color:red\">-2.5</div>]"
        + "[Bob;1999/12/31;<div style=\"color:black\">3.0</div>]", parts[2].trim());
    assertEquals("<select><option value=\"a\">Ann</option>\r\n<option value=\"b\" selected>Bob</option>\r\n</select>",
        parts[3].trim());
    assertTrue(parts[4].contains("value=\"a\" checked>Ann"));
    assertTrue(parts[4].contains("value=\"b\" >Bob"));
    assertTrue(parts[4].contains("value=\"c\" checked>Cid"));
    // Without a licence the pages count nothing: no rows, no pages.
    assertTrue(parts[5].trim().startsWith("\u51710\u9879 &nbsp;\u7b2c1/0\u9875"));
  }

  @Test
  public void htmlTableAndReportEndAtTheRefusedDatastore() throws Exception
  {
    String page = WebHost.get("/htmltable.jsp");
    assertTrue(page, page.startsWith("500\n"));
    assertTrue(page.contains("IO Error"));
    // EBAReportBuilder.getReport() gives null, so the report tag has no report to write.
    page = WebHost.get("/report.jsp");
    assertTrue(page, page.startsWith("500\n"));
    assertTrue(page, page.contains("IO Error:Cannot invoke &quot;com.lordavex.javax.view.EBAReport.getHTML()&quot;"));
  }

  @Test
  public void servletsStartWithTheApplication() throws Exception
  {
    ServletContext context = WebHost.start().getServletContext();
    assertNotNull(context.getAttribute("javaservlets.db.ConnectionServlet_21"));
    assertTrue(context.getAttribute("chartpictureinfo") instanceof HashMap);
    String page = WebHost.get("/");
    assertTrue(page, page.startsWith("200\n"));
    assertTrue(page.contains("No licence"));
    java.io.ByteArrayOutputStream picture = new java.io.ByteArrayOutputStream();
    picture.write(new byte[] {1, 2, 3});
    General.putPictureToServerBuffer(context, picture, "pic1");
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
    assertEquals(String.valueOf(0xff0000), parts[2].trim());
  }
}
