/*
 * Exercises Datastore through a four-row fixture: edits, item status, deletion, column insertion,
 * buffer copies and moves, filter and find expressions, sorting, a vertical-to-horizontal
 * conversion, a merge and an XML round trip. Each test builds its own fixture, so no state passes
 * between tests. Rows and columns are numbered from 1.
 */
package com.lordavex.javax.datastore;

import static org.junit.Assert.*;

import com.lordavex.javax.Fixtures;
import com.lordavex.javax.exception.ColumnTypeNotMatchException;
import com.lordavex.javax.exception.FilterException;
import com.lordavex.javax.exception.InvalidRowColException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.LinkedList;

import org.junit.Test;

public class DatastoreTest
{
  /**
   * Scores are 3, 1, 2, 3 and cities alternate Oslo, Rome; the expected orders and counts below
   * follow from these values.
   */
  private static Datastore people() throws Exception
  {
    Datastore ds = Fixtures.datastore(new String[] {"id", "name", "city", "score"},
        new int[] {DatastoreInterface.INTEGER, DatastoreInterface.STRING, DatastoreInterface.STRING,
            DatastoreInterface.DOUBLE});
    Fixtures.addRow(ds, new Object[] {new Integer(1), "Ann", "Oslo", new Double(3)});
    Fixtures.addRow(ds, new Object[] {new Integer(2), "Bob", "Rome", new Double(1)});
    Fixtures.addRow(ds, new Object[] {new Integer(3), "Cid", "Oslo", new Double(2)});
    Fixtures.addRow(ds, new Object[] {new Integer(4), "Dan", "Rome", new Double(3)});
    return ds;
  }

  /**
   * Joins one column of the primary rows, each value followed by a comma, for example "1,2,3,4,"
   * for id.
   */
  private static String column(Datastore ds, String col) throws Exception
  {
    String s = "";
    for (int i = 1; i <= ds.rowCount(); i++)
      s += ds.getObject(i, col) + ",";
    return s;
  }

  @Test
  public void constructorIsRefusedWithoutLicence()
  {
    Datastore ds = new Datastore();
    assertNull(ds.getHeader());
    try
    {
      ds.insertColumn(-1, "a", DatastoreInterface.STRING, "a");
      fail("header is null without a licence");
    } catch (NullPointerException expected)
    {
    }
  }

  @Test
  public void editRowsItemsAndStatus() throws Exception
  {
    Datastore ds = people();
    assertEquals(4, ds.rowCount());
    assertEquals("Bob", ds.getItemString(2, "name"));
    assertEquals(new Double(1), ds.getItemDouble(2, 4));
    assertEquals(DatastoreInterface.NEWMODIFYED, ds.getItemStatus(1, 2));
    // Column 0 is reset to NOTMODIFYED here, and the single edit to name then moves both name and
    // column 0 to DATAMODIFYED.
    ds.setItemStatus(1, 0, DatastoreInterface.NOTMODIFYED);
    ds.setItem(1, "name", "Amy");
    assertEquals(DatastoreInterface.DATAMODIFYED, ds.getItemStatus(1, "name"));
    assertEquals(DatastoreInterface.DATAMODIFYED, ds.getItemStatus(1, 0));
    try
    {
      ds.setItem(1, "score", "high");
      fail("a string does not go into a double column");
    } catch (ColumnTypeNotMatchException expected)
    {
    }
    try
    {
      ds.getObject(5, 1);
      fail("row 5 does not exist");
    } catch (InvalidRowColException expected)
    {
    }
    // An out-of-range row returns false rather than throwing. The deleted row becomes row 1 of the
    // DELETE buffer, and the remaining rows renumber to ids 1, 3, 4.
    assertTrue(ds.deleteRow(2));
    assertFalse(ds.deleteRow(9));
    assertEquals(3, ds.rowCount());
    assertEquals(1, ds.deletedCount());
    assertEquals("Bob", ds.getObject(1, "name", DatastoreInterface.DELETE, false));
    assertEquals("1,3,4,", column(ds, "id"));
  }

  @Test
  public void insertColumnLandsAtItsPositionInHeaderAndRows() throws Exception
  {
    Datastore ds = people();
    // insertColumn returns the position it took. Inserts at 1 and then 2 push id to column 3 and
    // name to 4, and row 1 holds the last argument in each new column.
    assertEquals(1, ds.insertColumn(1, "flag", DatastoreInterface.STRING, "flag", "x"));
    assertEquals(2, ds.insertColumn(2, "note", DatastoreInterface.STRING, "note", "n"));
    assertEquals("flag", ds.getColumnName(1));
    assertEquals("note", ds.getColumnName(2));
    assertEquals("id", ds.getColumnName(3));
    assertEquals("x", ds.getObject(1, 1));
    assertEquals("n", ds.getObject(1, 2));
    assertEquals(new Integer(1), ds.getObject(1, "id"));
    assertEquals("Ann", ds.getObject(1, 4));
    ds.deleteColumn(1);
    assertEquals("note", ds.getColumnName(1));
    assertEquals(5, ds.columnCount());
  }

  @Test
  public void insertRowCountsOnlyMainBufferRows() throws Exception
  {
    Datastore ds = people();
    ds.deleteRow(1);
    // With Ann deleted the rows are Bob, Cid, Dan. Inserting at 2 returns 2, so the deleted row is
    // not counted, and Cid moves down.
    assertEquals(2, ds.insertRow(2));
    ds.setItem(2, "name", "New");
    assertEquals("Bob,New,Cid,Dan,", column(ds, "name"));
    Datastore target = people();
    target.deleteRow(4);
    // Copied rows go after the target's own rows: Ann, Bob, Cid, then Bob and New.
    assertTrue(ds.rowsCopy(1, 2, target));
    assertEquals("Ann,Bob,Cid,Bob,New,", column(target, "name"));
    // After reset the target has no rows, so appending with -1 returns 1.
    assertTrue(target.reset());
    assertEquals(1, target.insertRow(-1));
  }

  @Test
  public void buffersCopyMoveAndClone() throws Exception
  {
    Datastore ds = people();
    Datastore target = Fixtures.datastore(new String[] {"id", "name", "city", "score"},
        new int[] {1, 4, 4, 3});
    assertTrue(ds.rowsCopy(2, 3, target));
    assertEquals("2,3,", column(target, "id"));
    // Rows 1 and 2 (Ann, Bob) move to the FILTER buffer, leaving Cid and Dan as rows 1 and 2.
    assertTrue(ds.rowsMove(1, 2, DatastoreInterface.PRIMARY, 0, DatastoreInterface.FILTER));
    assertEquals(2, ds.rowCount());
    assertEquals(2, ds.filteredCount());
    assertEquals("Bob", ds.getObject(2, "name", DatastoreInterface.FILTER, false));
    // Only two primary rows remain, so a range starting at 3 is refused with false.
    assertFalse(ds.rowsMove(3, 3, DatastoreInterface.PRIMARY, 0, DatastoreInterface.FILTER));
    Datastore copy = (Datastore) ds.clone();
    // The edit made to the clone leaves the original's row 1 unchanged, so the two do not share
    // rows.
    copy.setItem(1, "name", "Zed");
    assertEquals("Cid", ds.getObject(1, "name"));
    assertEquals("Zed", copy.getObject(1, "name"));
  }

  @Test
  public void filterAndFindUseTheExpression() throws Exception
  {
    Datastore ds = people();
    ds.setFilter("city = 'Oslo' and score > 1");
    // Ann (Oslo, 3) and Cid (Oslo, 2) pass; Bob and Dan go to the filtered buffer, and filter
    // returns the count of rows kept.
    assertEquals(2, ds.filter());
    assertEquals("1,3,", column(ds, "id"));
    assertEquals(2, ds.filteredCount());
    ds.setFilter("score >= 1");
    // The new filter also tests the rows filtered out before, so all four come back.
    assertEquals(4, ds.filter());
    // find returns the first matching row between start and end, or 0 if there is none. Cid is row
    // 3, so searching rows 1 to 2 gives 0. The arithmetic search starting at row 2 finds row 4,
    // which has a score of 3.
    assertEquals(3, ds.find("name = 'Cid'", 1, 4));
    assertEquals(0, ds.find("name = 'Cid'", 1, 2));
    assertEquals(4, ds.find("score * 2 = 6", 2, 4));
    ds.setFilter("(score*2)>=5");
    // (score*2)>=5 keeps scores of at least 2.5, which are the two rows scoring 3.
    assertEquals(2, ds.filter());
    // setFilter accepts the incomplete expression; the error comes only when filter evaluates it.
    ds.setFilter("nosuch = ");
    try
    {
      ds.filter();
      fail("a bad expression is a FilterException");
    } catch (FilterException expected)
    {
    }
  }

  @Test
  public void sortByTwoKeysTwice() throws Exception
  {
    Datastore ds = people();
    // Descending score puts Ann and Dan (3) first, with name breaking their tie, then Cid (2) and
    // Bob (1): ids 1,4,3,2. Renaming Ann to Eve then puts Dan ahead.
    assertTrue(ds.setSort("score desc, name a"));
    assertTrue(ds.sort());
    assertEquals("1,4,3,2,", column(ds, "id"));
    ds.setItem(1, "name", "Eve");
    assertTrue(ds.sort());
    assertEquals("4,1,3,2,", column(ds, "id"));
    // An empty number sorts first.
    ds.setItem(3, "score", (Double) null);
    ds.setSort("score a");
    assertTrue(ds.sort());
    // Row 3 is Cid. With no score it comes first, then Bob, while Dan and Eve keep their previous
    // order 4,1.
    assertEquals("3,2,4,1,", column(ds, "id"));
    // An unknown direction word makes sort return false.
    ds.setSort("score sideways");
    assertFalse(ds.sort());
  }

  @Test
  public void verticalToHorizontalLeavesTheInputAlone() throws Exception
  {
    Datastore in = Fixtures.datastore(new String[] {"region", "month", "amount"},
        new int[] {4, 4, 3});
    Fixtures.addRow(in, new Object[] {"N", "01", new Double(5)});
    Fixtures.addRow(in, new Object[] {"N", "02", new Double(6)});
    Fixtures.addRow(in, new Object[] {"S", "02", new Double(7)});
    // N has both months but S only 02, so S's m01 is null; the input keeps its three columns.
    Datastore out = Convert.convertVertical2Horizontal(in, new String[] {"region"}, "month",
        "amount", new String[] {"m01", "m02"}, new Object[] {"01", "02"});
    assertEquals(3, in.columnCount());
    assertEquals(3, in.getHeader().size());
    assertEquals(2, out.rowCount());
    assertEquals(5, out.columnCount());
    assertEquals(new Double(5), out.getObject(1, "m01"));
    assertEquals(new Double(6), out.getObject(1, "m02"));
    assertNull(out.getObject(2, "m01"));
    assertEquals(new Double(7), out.getObject(2, "m02"));
  }

  @Test
  public void mergeEndsAtTheRefusedTargetDatastore() throws Exception
  {
    // merge is given no target Datastore; the one it builds fails the same way as the plain
    // constructor does.
    DsMerge merge = new DsMerge();
    merge.addDsMergeSource(new DsMergeSource(people(), new String[] {"id"}));
    try
    {
      merge.merge();
      fail("the target Datastore has no header without a licence");
    } catch (NullPointerException expected)
    {
    }
  }

  @Test
  public void xmlRoundTrip() throws Exception
  {
    Datastore ds = people();
    // A non-ASCII name checks that the text survives XML output in UTF-8 and parsing back.
    ds.setItem(2, "name", "\u5f20\u4e09");
    XMLDatastore xds = ds.convert2XMLDatastore();
    assertEquals(4, xds.rowCount());
    assertEquals(4, xds.colCount());
    assertTrue(xds.getXML().contains("<name>\u5f20\u4e09</name>"));
    assertTrue(xds.getXML().contains("<name>Ann</name>"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    xds.outputXML(out, "UTF-8");
    XMLDatastore back = new XMLDatastore(new ByteArrayInputStream(out.toByteArray()));
    assertEquals("\u5f20\u4e09", back.getItemString(2, "name"));
    assertEquals(new Double(3), back.getItemDouble(4, "score"));
    back.setItem(1, 2, "Ann B");
    // The value is given as text, and getItemDatetime returns it as a Timestamp.
    back.addColumn(1, "born", "2001-02-03 04:05:06.0");
    assertEquals("Ann B", back.getItem(1, "name"));
    assertEquals(java.sql.Timestamp.valueOf("2001-02-03 04:05:06"), back.getItemDatetime(1, "born"));
    assertEquals(5, back.insertRow(-1));
  }
}
