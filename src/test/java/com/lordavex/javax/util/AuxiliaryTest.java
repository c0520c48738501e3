package com.lordavex.javax.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class AuxiliaryTest
{
  @Test
  public void templatesFillEveryTagAndSubstringsCutAtBytes() throws Exception
  {
    File f = File.createTempFile("template", ".htm");
    f.deleteOnExit();
    FileOutputStream out = new FileOutputStream(f);
    out.write("<b><%name%></b> and <%name%> at <%place%>".getBytes());
    out.close();
    Auxiliary aux = new Auxiliary(null);
    String html = aux.replaceHTMLTag(aux.getTemplate(f.getPath()), "name", "<%name%>!");
    assertEquals("<b><%name%>!</b> and <%name%>! at <%place%>", html);
    assertEquals("abc", Auxiliary.getSubString("abcdef", 3));
    assertEquals("abcdef", Auxiliary.getSubString("abcdef", 10));
    assertEquals("", Auxiliary.getSubString("abcdef", 0));
    // The length counts GBK bytes, two to a Chinese character, whatever the platform's charset.
    assertEquals("\u4e2d\u6587", Auxiliary.getSubString("\u4e2d\u6587\u5b57", 5));
    assertEquals("a\u4e2d", Auxiliary.getSubString("a\u4e2d\u6587", 4));
    // Base64 encodes the string's bytes, so characters above 255 encode too.
    assertEquals(java.util.Base64.getEncoder().encodeToString("\u4e2d\u6587".getBytes()), Base64.encode("\u4e2d\u6587"));
  }
}
