/*
 * Checks the JDBC connection pool, its timer and the servlet that publishes pools, all driven by
 * the "ConnectionPool.cfg" resource and its named sections. A pool lends out connections up to its
 * maximum, takes back closed ones for reuse, and is refilled when it receives a timer event. The
 * servlet is given proxy ServletConfig and ServletContext objects whose attributes live in a plain
 * map, so the test can see the servlet publish itself on init and remove itself on destroy.
 */
package com.lordavex.pool;

import static org.junit.Assert.*;

import com.lordavex.javax.DataCenter;
import com.lordavex.pool.db.ConnectionServlet_21;
import com.lordavex.pool.jdbc.ConnectionPool;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.junit.Test;

public class ConnectionPoolTest
{
  @Test
  public void poolFromASectionedConfigGrowsToItsMaxAndReusesClosedConnections() throws Exception
  {
    ConnectionPool pool = new ConnectionPool();
    assertTrue(pool.initialize("ConnectionPool.cfg", "default"));
    Connection[] cons = new Connection[4];
    for (int i = 0; i < 4; i++)
    {
      cons[i] = pool.getConnection();
      assertNotNull(cons[i]);
    }
    // The "default" section allows four connections, so a fifth request returns null instead of
    // waiting.
    assertNull(pool.getConnection());
    pool.close(cons[2]);
    // A connection returned through close is handed out again as the same object.
    assertSame(cons[2], pool.getConnection());
    pool.destroy();
    assertNull(pool.getConnection());
  }

  @Test
  public void timerEventDropsClosedConnectionsAndRefillsThePool() throws Exception
  {
    ConnectionPool pool = new ConnectionPool();
    pool.initialize("ConnectionPool.cfg", "default");
    Connection first = pool.getConnection();
    pool.close(first);
    // Closing the pooled connection's underlying link leaves a dead entry in the pool for the
    // timer event to find.
    first.close();
    pool.TimerEvent(null);
    Connection a = pool.getConnection();
    Connection b = pool.getConnection();
    assertFalse(a.isClosed());
    assertFalse(b.isClosed());
    assertNotSame(first, a);
    assertNotSame(first, b);
    pool.destroy();
  }

  @Test
  public void timerCallsItsListenerWithItsArgument() throws Exception
  {
    final java.util.concurrent.ArrayBlockingQueue events = new java.util.concurrent.ArrayBlockingQueue(10);
    // The listener receives the argument given to the Timer, here "tick", on each event.
    com.lordavex.pool.timer.Timer timer = new com.lordavex.pool.timer.Timer(new com.lordavex.pool.timer.TimerListener()
    {
      public void TimerEvent(Object arg)
      {
        events.offer(arg);
      }
    }, 1, "tick");
    // A daemon thread does not keep the JVM running after the test ends, and the five-second poll
    // bounds how long the test waits.
    timer.setDaemon(true);
    timer.start();
    assertEquals("tick", events.poll(5, java.util.concurrent.TimeUnit.SECONDS));
  }

  @Test
  public void aMissingSectionOrFileIsAnError() throws Exception
  {
    try
    {
      new ConnectionPool().initialize("NoSuch.cfg", "default");
      fail("missing file");
    } catch (Exception expected)
    {
      assertTrue(expected.getMessage().contains("NoSuch.cfg"));
    }
    try
    {
      new ConnectionPool().initialize("ConnectionPool.cfg", "nosuch");
      fail("missing section");
    } catch (Exception expected)
    {
      // Section errors name the section with a leading "#", while file errors name the file.
      assertTrue(expected.getMessage().contains("#nosuch"));
    }
  }

  @Test
  public void servletPublishesItselfAndHandsOutConnections() throws Exception
  {
    final Map attributes = new HashMap();
    // Only the three attribute methods are backed by the map; every other method returns null.
    final ServletContext context = (ServletContext) proxy(ServletContext.class, new InvocationHandler()
    {
      public Object invoke(Object p, Method m, Object[] a)
      {
        if (m.getName().equals("setAttribute"))
          attributes.put(a[0], a[1]);
        else if (m.getName().equals("getAttribute"))
          return attributes.get(a[0]);
        else if (m.getName().equals("removeAttribute"))
          attributes.remove(a[0]);
        return null;
      }
    });
    ServletConfig config = (ServletConfig) proxy(ServletConfig.class, new InvocationHandler()
    {
      public Object invoke(Object p, Method m, Object[] a)
      {
        return m.getName().equals("getServletContext") ? context : null;
      }
    });
    ConnectionServlet_21 servlet = new ConnectionServlet_21();
    // Sections are listed in the order they appear in the file.
    assertArrayEquals(new String[] {"default", "second"}, servlet.getSectors("ConnectionPool.cfg"));
    servlet.init(config);
    // The servlet stores itself under this key; DataCenter looks the pool up under the same key.
    assertSame(servlet, attributes.get("javaservlets.db.ConnectionServlet_21"));
    Connection con = servlet.getConnection();
    assertEquals("jdbc:h2:mem:example", con.getMetaData().getURL());
    assertEquals("jdbc:h2:mem:second", servlet.getConnection("second").getMetaData().getURL());
    // A section missing from the file gives null rather than an exception.
    assertNull(servlet.getConnection("third"));
    servlet.close(con);
    // DataCenter finds the pool under the same key, but connect() stays refused.
    assertNull(new DataCenter(context).connect());
    servlet.destroy();
    assertNull(attributes.get("javaservlets.db.ConnectionServlet_21"));
    // Destroy also closes connections that were handed back to the pool.
    assertTrue(con.isClosed());
  }

  private static Object proxy(Class type, InvocationHandler handler)
  {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, handler);
  }
}
