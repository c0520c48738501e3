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
  }
}
