/*
 * Runs the example web application and the test pages in one embedded Jetty server, for tests that
 * go over HTTP. start is synchronized and builds the server only once, keeping it in static
 * fields, so every later start and open shares the same server and port. A shutdown hook stops the
 * server when the JVM exits. open resolves a path against the port the connector actually bound,
 * and get and body read the response.
 */
package com.lordavex.javax;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The test host: the example application (example/) with the test pages (src/test/webapp) in an
 * embedded Jetty on 127.0.0.1 and a free port, started once and stopped when the tests end.
 */
public class WebHost
{
  /**
   * Null until the first start and set from then on, which is what makes start return early.
   */
  private static Server server;
  private static WebAppContext context;

  public static synchronized WebAppContext start() throws Exception
  {
    if (server != null)
      return context;
    server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("127.0.0.1");
    // Port 0 lets the operating system choose a free port; open reads the bound port back with
    // getLocalPort.
    connector.setPort(0);
    server.addConnector(connector);
    context = new WebAppContext()
    {
      // WEB-INF/classes is the build's classes folder, as in a packed web application.
      public Resource getResource(String path) throws java.net.MalformedURLException
      {
        // The prefix is 17 characters long, so a request for /WEB-INF/classes/a/B.class maps to
        // target/classes/a/B.class.
        if (path.startsWith("/WEB-INF/classes/"))
          return Resource.newResource(new java.io.File("target/classes", path.substring(17)));
        return super.getResource(path);
      }
    };
    context.setContextPath("/");
    // The folders are searched in order, so a file present in both is served from example.
    context.setBaseResource(new ResourceCollection(new String[] {"example", "src/test/webapp"}));
    context.setDescriptor("example/WEB-INF/web.xml");
    context.setParentLoaderPriority(true);
    // These three settings let JSPs run: Jasper's initializer is registered, given an instance
    // manager, and run by the starter bean when the context starts, so all of them must come
    // before server.start().
    context.setAttribute("org.eclipse.jetty.containerInitializers",
        Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
    context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
    context.addBean(new ServletContainerInitializersStarter(context), true);
    server.setHandler(context);
    server.start();
    Runtime.getRuntime().addShutdownHook(new Thread()
    {
      public void run()
      {
        try
        {
          server.stop();
        } catch (Exception e)
        {
        }
      }
    });
    return context;
  }

  /** GETs a path of the test host; returns the status, a newline, then the body as UTF-8. */
  public static String get(String path) throws Exception
  {
    HttpURLConnection con = open(path);
    return con.getResponseCode() + "\n" + new String(body(con), "UTF-8");
  }

  public static HttpURLConnection open(String path) throws Exception
  {
    start();
    // start runs first because the connector, and so its port, exist only after it.
    int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    return (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
  }

  public static byte[] body(HttpURLConnection con) throws Exception
  {
    // HttpURLConnection throws from getInputStream for status 400 and up, so those bodies come
    // from getErrorStream; that may be null when there is no body, and the result is then an empty
    // array.
    InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (in != null)
    {
      byte[] buffer = new byte[4096];
      int n;
      while ((n = in.read(buffer)) > 0)
        out.write(buffer, 0, n);
      in.close();
    }
    return out.toByteArray();
  }
}
