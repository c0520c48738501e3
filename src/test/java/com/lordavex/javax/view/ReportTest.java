/*
 * Exercises the report view end to end: two nested row calibers (year, region) and two nested
 * column calibers (half, quarter) are handed to an EBAReport over a SubReport whose data rows
 * carry one key per caliber plus a value. getHTML must run first, since it fills in each caliber's
 * start row and column, sum rows and merge spans that the later assertions read, and it throws
 * only after that layout is done. The test then replays the sub-report's fillData into a recording
 * table to check where each value lands.
 */
package com.lordavex.javax.view;

import static org.junit.Assert.*;

import com.lordavex.javax.Fixtures;
import com.lordavex.javax.datastore.Datastore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

/**
 * Calibers and the sub-report over Datastores built behind the licence check, laid out by
 * EBAReport.getHTML, which ends at the refused Datastore inside HTMLTable.createTable.
 */
public class ReportTest
{
  /**
   * Builds a caliber's key list with an id column, which must match the keys in the data columns,
   * and a name column used as the displayed label, adding rows in the given order.
   */
  private static Datastore list(String[][] rows) throws Exception
  {
    Datastore ds = Fixtures.datastore(new String[] {"id", "name"}, new int[] {4, 4});
    for (int i = 0; i < rows.length; i++)
      Fixtures.addRow(ds, rows[i]);
    return ds;
  }

  /**
   * With a sum row, each group gets one extra total row after its members, so two years with three
   * regions take 2 × (3 + 1) + 1 = 9 rows.
   */
  private static RowCaliber rowCaliber(String[][] rows) throws Exception
  {
    RowCaliber caliber = new RowCaliber(list(rows));
    caliber.setValueCol("id");
    caliber.setTextCols(new String[] {"name"});
    caliber.setHasSumRow(true);
    return caliber;
  }

  /**
   * The number of text columns sets how many header rows the caliber takes: "half" passes two
   * (name then id) and "quarter" one.
   */
  private static ColCaliber colCaliber(String[][] rows, String[] textCols) throws Exception
  {
    ColCaliber caliber = new ColCaliber(list(rows));
    caliber.setValueCol("id");
    caliber.setTextCols(textCols);
    return caliber;
  }

  /**
   * Renders each merge span as "startRow,startCol-endRow,endCol", separated by spaces, so whole
   * merge lists compare as one string; an empty list gives "".
   */
  private static String merges(LinkedList list)
  {
    String s = "";
    for (int i = 0; i < list.size(); i++)
    {
      CellMergeInfo m = (CellMergeInfo) list.get(i);
      s += m.getStartRow() + "," + m.getStartCol() + "-" + m.getEndRow() + "," + m.getEndCol() + " ";
    }
    return s.trim();
  }

  @Test
  public void nestedCalibersLayOutValuesSumRowsAndMerges() throws Exception
  {
    RowCaliber year = rowCaliber(new String[][] {{"2001", "Y2001"}, {"2002", "Y2002"}});
    RowCaliber region = rowCaliber(new String[][] {{"N", "North"}, {"S", "South"}, {"W", "West"}});
    ColCaliber half = colCaliber(new String[][] {{"H1", "First half"}}, new String[] {"name", "id"});
    ColCaliber quarter = colCaliber(new String[][] {{"Q1", "Spring"}, {"Q2", "Summer"}}, new String[] {"name"});
    Datastore data = Fixtures.datastore(new String[] {"year", "region", "half", "quarter", "value"},
        new int[] {4, 4, 4, 4, 3});
    Fixtures.addRow(data, new Object[] {"2001", "N", "H1", "Q1", new Double(5)});
    Fixtures.addRow(data, new Object[] {"2002", "W", "H1", "Q2", new Double(7)});
    // Year 2003 matches no key in the year caliber, so this row has no cell to go to.
    Fixtures.addRow(data, new Object[] {"2003", "W", "H1", "Q2", new Double(9)});
    SubReport sub = new SubReport(data);
    sub.setValueCol("value");
    sub.setRowCaliberCol(new String[] {"year", "region"});
    sub.setColCaliberCol(new String[] {"half", "quarter"});
    // Caliber arrays run outermost first, matching the order of the sub-report's caliber column
    // names.
    EBAReport report = new EBAReport(sub, new RowCaliber[] {year, region}, new ColCaliber[] {half, quarter});
    try
    {
      report.getHTML();
      fail("HTMLTable's Datastore is refused without a licence");
    } catch (NullPointerException expected)
    {
    }

    // Three header rows (half: 2 text columns, quarter: 1); year in column 1, region in 2.
    assertEquals(4, year.getStartRow());
    assertEquals(2, region.getStartCol());
    assertEquals(9, year.getRows());
    assertArrayEquals(new int[] {12}, year.getSumRowList());
    assertArrayEquals(new int[] {7, 11}, region.getSumRowList());
    String[] years = new String[9];
    String[] regions = new String[9];
    // Data rows run from 4 to 12, covering the 9 rows asserted above.
    for (int r = 4; r <= 12; r++)
    {
      years[r - 4] = year.getCellValue(r, 1);
      regions[r - 4] = region.getCellValue(r, 2);
    }
    assertArrayEquals(new String[] {"Y2001", "Y2001", "Y2001", "Y2001", "Y2002", "Y2002", "Y2002", "Y2002", ""}, years);
    assertArrayEquals(new String[] {"North", "South", "West", "", "North", "South", "West", "", ""}, regions);
    // Each year spans its three regions plus their total row: 4–7 for 2001 and 8–11 for 2002; the
    // grand total row 12 is left out of both spans.
    assertEquals("4,1-7,1 8,1-11,1", merges(year.getMergeInfo()));
    assertNull(region.getMergeInfo());

    // Row calibers take columns 1 and 2, so the column calibers begin at column 3. H1 spans Q1 at
    // column 3 and Q2 at column 4, so its label is read at column 3 and its id, on header row 2,
    // is read at column 4.
    assertEquals("First half", half.getCellValue(1, 3));
    assertEquals("H1", half.getCellValue(2, 4));
    assertEquals("Summer", quarter.getCellValue(3, 4));
    assertEquals("", quarter.getCellValue(2, 4));
    assertEquals("Q1", quarter.getColValue(3));
    assertEquals("Q2", quarter.getColValue(4));
    // Columns outside the quarter caliber's span (2 and 5) give an empty string rather than
    // failing.
    assertEquals("", quarter.getColValue(2));
    assertEquals("", quarter.getColValue(5));
    assertEquals("1,3-1,4 2,3-2,4", merges(half.getMergeInfo()));

    // The sub-report's maps place each value at its row and column keys; unknown keys are left out.
    final List cells = new ArrayList();
    // Only setValue is overridden, to record each placement as "row,col=value". Traced: (2001, N,
    // Q1) gives row 4, col 3, and (2002, W, Q2) gives row 8 + 2 = 10, col 4.
    sub.fillData(new HTMLTable()
    {
      public void setValue(int row, int col, Object value)
      {
        cells.add(row + "," + col + "=" + value);
      }
    });
    assertEquals("[4,3=5.0, 10,4=7.0]", cells.toString());
  }

  @Test
  public void cellWithANullValueIsBlank()
  {
    HTMLTD td = new HTMLTD();
    // The cast selects the Object overload of setValue; a null value must render as a non-breaking
    // space rather than an empty cell.
    td.setValue((Object) null);
    assertTrue(td.getHTML(), td.getHTML().endsWith(">&nbsp;</td>"));
  }
}
