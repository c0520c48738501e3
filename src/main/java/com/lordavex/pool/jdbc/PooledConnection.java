/*
 * Mutable record for one pooled JDBC connection: its in-use flag, last access time in milliseconds
 * and checkout count; isAvailable reports false for a null, closed or failing connection.
 */
package com.lordavex.pool.jdbc;

import java.sql.Connection;

class PooledConnection {
  public Connection con;
  public boolean inUse;
  public long lastAccess;
  public int useCount;

  public boolean isAvailable() {
  	boolean r = false;
	try{
	  r = (con != null) && !inUse && !con.isClosed();
	}
	catch(Exception e){}
    return r;
  }

  public String toString() {
    return "Connection=" + con + ",inUse=" + inUse + ",lastAccess=" + lastAccess + ",useCount=" + useCount;
  }
}
