/*
 * Checks DataCenter against in-memory H2 databases from Fixtures. Connecting and paging pass
 * through the licence check and come back empty, while retrieve, convertRsToDs and update on a
 * connection the test supplies still run. The update tests pin how the boolean argument drives
 * commits and rollbacks.
 */
package com.lordavex.javax;

import static org.junit.Assert.*;

import com.lordavex.javax.datastore.Datastore;
import com.lordavex.javax.datastore.DatastoreInterface;
import com.lordavex.javax.util.Auxiliary;
import com.lordavex.javax.util.General;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

public class DataCenterTest
{
  @Test
  public void connectIsRefusedWithoutLicence()
  {
    DataCenter dc = new DataCenter();
    // Every way of connecting is refused, since General.validate always returns false.
    assertNull(dc.connect());
    assertNull(dc.getConnection());
    assertNull(new DataCenter(DataCenter.CONFIG_CONN, DataCenter.BONC_POOL).connect("default"));
  }

  @Test
  public void systemParametersComeFromTheShippedResource()
  {
    // Read from the SystemParameter.properties resource on the test class path; an unknown key
    // gives "".
    assertEquals("ConnectionPool.cfg", General.getSystemParameter(DataCenter.class, "ConnectionFile"));
    assertEquals("", General.getSystemParameter(DataCenter.class, "noSuchKey"));
  }

  @Test
  public void retrieveReadsTheHeaderAndSetDataDropsTheRows() throws Exception
  {
    Connection con = Fixtures.h2("retrieve");
    Statement st = con.createStatement();
    st.execute("create table person (id integer, name varchar(20), salary decimal(10,2), born date)");
    st.execute("insert into person values (1, 'Ann', 10.5, date '2001-02-03')");
    // H2 returns column names upper case, and the DATE column is typed TIMESTAMP.
    Datastore ds = new DataCenter(DataCenter.CONFIG_CONN, DataCenter.BONC_POOL).retrieve(con, "select * from person");
    assertEquals(4, ds.columnCount());
    assertEquals("NAME", ds.getColumnName(2));
    assertEquals(DatastoreInterface.INTEGER, ds.getColumnType("ID"));
    assertEquals(DatastoreInterface.STRING, ds.getColumnType("NAME"));
    assertEquals(DatastoreInterface.DOUBLE, ds.getColumnType("SALARY"));
    assertEquals(DatastoreInterface.TIMESTAMP, ds.getColumnType("BORN"));
    // Only the header is kept; the data is null afterwards.
    assertNull(ds.getData());
    con.close();
  }

  @Test
  public void convertRsToDsTakesARowWindowAndBadSqlGivesNull() throws Exception
  {
    Connection con = Fixtures.h2("window");
    DataCenter dc = new DataCenter(DataCenter.CONFIG_CONN, DataCenter.BONC_POOL);
    // Failing SQL gives null instead of throwing.
    assertNull(dc.retrieve(con, "select * from missing_table"));
    // A scrollable result set over five generated rows, of which convertRsToDs takes the window 2
    // to 3.
    ResultSet rs = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
        .executeQuery("select x from system_range(1, 5)");
    Datastore ds = dc.convertRsToDs(rs, 2, 3);
    assertEquals(1, ds.columnCount());
    con.close();
  }

  @Test
  public void updateRunsOnTheCallersConnectionAndReportsFailures() throws Exception
  {
    Connection con = Fixtures.h2("update");
    DataCenter dc = new DataCenter(DataCenter.CONFIG_CONN, DataCenter.BONC_POOL);
    // update returns an array whose first item is "true" or "false"; on failure the second item
    // holds a non-empty message.
    assertEquals("true", dc.update(con, "create table t (id integer primary key)", true)[0]);
    assertEquals("true", dc.update(con, "insert into t values (1)", false)[0]);
    String[] failed = dc.update(con, "insert into t values (1)", true);
    assertEquals("false", failed[0]);
    assertTrue(failed[1].length() > 0);
    ResultSet rs = con.createStatement().executeQuery("select count(*) from t");
    rs.next();
    assertEquals(1, rs.getInt(1));
    con.close();
  }

  @Test
  public void updateCommitsAndRollsBackTheConnectionItIsGiven() throws Exception
  {
    Connection con = Fixtures.h2("commit");
    con.createStatement().execute("create table t (id integer primary key)");
    // With auto-commit off, the flag decides whether update commits the caller's connection.
    con.setAutoCommit(false);
    DataCenter dc = new DataCenter(DataCenter.CONFIG_CONN, DataCenter.BONC_POOL);
    assertEquals("true", dc.update(con, "insert into t values (1)", true)[0]);
    assertEquals("true", dc.update(con, "insert into t values (2)", false)[0]);
    // The failing insert rolls back, taking the uncommitted insert of 2 with it, so both this
    // connection and a second one count one row.
    assertEquals("false", dc.update(con, "insert into t values (2)", true)[0]);
    ResultSet mine = con.createStatement().executeQuery("select count(*) from t");
    mine.next();
    assertEquals(1, mine.getInt(1));
    // A second connection to the same named database sees only committed rows; DB_CLOSE_DELAY
    // keeps that database alive.
    ResultSet other = Fixtures.h2("commit").createStatement().executeQuery("select count(*) from t");
    other.next();
    assertEquals(1, other.getInt(1));
    con.close();
  }

  @Test
  public void pagingCountsNothingWithoutLicence()
  {
    DataCenter dc = new DataCenter(DataCenter.CONFIG_CONN, DataCenter.BONC_POOL);
    // Without a licence Pages counts no rows and no pages, and page data is null.
    Pages pages = new Pages(null, dc, "select * from t");
    assertEquals(0, pages.getTotalRows());
    assertEquals(0, pages.getTotalPageNums());
    assertNull(pages.getPageData(1));
  }

  @Test
  public void pagesNavigatorLinksOnlyTheReachablePages()
  {
    String nav = new Auxiliary(null).getPagesNavigator("list.jsp?", 2, 3, 40);
    assertTrue(nav.startsWith("\u517140\u9879 &nbsp;\u7b2c2/3\u9875"));
    assertTrue(nav.contains("href=\"list.jsp?page=1\""));
    assertTrue(nav.contains("href=\"list.jsp?page=3\""));
    // A page beyond the last is shown as the last page, no link goes past it, and the next and
    // last links become grey text.
    String last = new Auxiliary(null).getPagesNavigator("list.jsp?", 9, 3, 40);
    assertTrue(last.contains("\u7b2c3/3"));
    assertFalse(last.contains("page=4"));
    assertTrue(last.contains("<font color=#999999>\u4e0b\u9875 \u672b\u9875</font>"));
  }
}
