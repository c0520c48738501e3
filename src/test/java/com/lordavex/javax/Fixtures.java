package com.lordavex.javax;

import com.lordavex.javax.datastore.Datastore;
import com.lordavex.javax.datastore.HeaderInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.LinkedList;

/**
 * Test data built behind the licence check: a Datastore after setHeader(list), and H2 connections.
 */
public class Fixtures
{
  /** names[i] has type types[i] (DatastoreInterface codes). */
  public static Datastore datastore(String[] names, int[] types)
  {
    LinkedList header = new LinkedList();
    for (int i = 0; i < names.length; i++)
    {
      HeaderInfo h = new HeaderInfo();
      h.setColname(names[i]);
      h.setLabel(names[i]);
      h.setColtype(types[i]);
      header.add(h);
    }
    Datastore ds = new Datastore();
    ds.setHeader(header);
    return ds;
  }

  public static int addRow(Datastore ds, Object[] values) throws Exception
  {
    int row = ds.insertRow(-1);
    for (int i = 0; i < values.length; i++)
      ds.setObject(row, i + 1, values[i]);
    return row;
  }

  /** An H2 in-memory database in Oracle mode, kept while the JVM runs. */
  public static Connection h2(String name) throws Exception
  {
    return DriverManager.getConnection("jdbc:h2:mem:" + name + ";MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", "");
  }
}
