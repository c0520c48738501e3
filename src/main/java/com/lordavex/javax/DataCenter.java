/*
 * Opens a JDBC connection and runs queries, updates and stored procedures on it. The connection
 * comes either straight from a driver set up in one section of a properties resource, or from a
 * pool: a DataSource passed in, a pool manager kept in the servlet context, or a JNDI lookup in
 * the container or on a remote naming server. The connType and poolType fields, set by the
 * constructors or read from system parameters, pick which path connect takes. The methods without
 * a Connection parameter all work on the con field, so connect must run before them and
 * disconnect() releases it. Query results are copied into a Datastore through convertRsToDs, and
 * updates report success as a two-element string array. Most failures are printed and turned into
 * a null or "false" result rather than thrown.
 */
package com.lordavex.javax;

import com.lordavex.javax.datastore.Datastore;
import com.lordavex.javax.datastore.HeaderInfo;
import com.lordavex.javax.datastore.ItemInfo;
import com.lordavex.javax.datastore.RowInfo;
import com.lordavex.javax.util.General;
import com.lordavex.pool.db.ConnectionServlet_21;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletContext;
import javax.sql.DataSource;

/**
 * 连接池使用方法
 * <p>
 * <UL>
 * <li>配置连接池管理连接方式： 1、直接连接方式
 * <UL>
 * <li>a、用setConnType(DataCenter.CONFIG_CONN)设置好DataCenter的连接属性
 * <li>b、DataCenter db = new DataCenter();
 * <li>c、db.connect() 或 db.connect("test")
 * </UL>
 * <li>  2、连接池方式
 * <UL>
 * <li>a、设置好连接池属性 <li>b、调用setConnType(DataCenter.POOL_CONN)
 * <li>c、用 DataCenter db = new DataCenter(tomcat连接池数据源); 或 DataCenter db = new
 * DataCenter(); <li>d、db.connect() 或 db.connect("test")
 * </UL>
 * </UL>
 * 
 */
public class DataCenter
{

	/**
	 * Reads connType and poolType from system parameters. Because dataSource is null at this
	 * point, STRUTS_POOL cannot be chosen through this constructor.
	 */
	public DataCenter()
	{
		dataSource = null;
		dataSourceInit();
	}

	/**
	 * Sets both modes directly and reads no system parameters.
	 */
	public DataCenter(String connType, int poolType)
	{
		this.connType = connType;
		this.poolType = poolType;
	}

	/**
	 * A non-null source forces STRUTS_POOL and keeps connType at its initial POOL_CONN, so connect
	 * draws from this source. A null source falls back to the system parameters, as the
	 * no-argument constructor does.
	 */
	public DataCenter(DataSource dataSource)
	{
		this.dataSource = dataSource;
		if (dataSource == null)
		{
			dataSourceInit();
		}
		else
		{
			poolType = STRUTS_POOL;
		}
	}

	/**
	 * Any connType value other than "POOL" (case ignored) gives CONFIG_CONN. An unknown poolType
	 * gives TOMCAT_POOL. "STRUTS_POOL" is accepted only when a DataSource is already set;
	 * otherwise it matches none of the later names and also ends as TOMCAT_POOL.
	 */
	private void dataSourceInit()
	{
		String connectionType = General.getSystemParameter(this.getClass(),
				"connType");
		if (connectionType.equalsIgnoreCase("POOL"))
		{
			connType = POOL_CONN;
		}
		else if (connectionType.equalsIgnoreCase("CONFIG"))
		{
			connType = CONFIG_CONN;
		}
		else
		{
			connType = CONFIG_CONN;
		}
		String connPoolType = General.getSystemParameter(this.getClass(),
				"poolType");

		if (connPoolType.equalsIgnoreCase("STRUTS_POOL") && dataSource != null)
		{
			poolType = STRUTS_POOL;
		}
		else if (connPoolType.equalsIgnoreCase("TOMCAT_POOL"))
		{
			poolType = TOMCAT_POOL;
		}
		else if (connPoolType.equalsIgnoreCase("BONC_POOL"))
		{
			poolType = BONC_POOL;
		}
		else if (connPoolType.equalsIgnoreCase("WEBLOGIC_POOL"))
		{
			poolType = WEBLOGIC_POOL;
		}
		else
		{
			poolType = TOMCAT_POOL;
		}
	}

	/**
	 * Uses the pool manager stored in the context attribute under ConnectionServlet_21.KEY, and
	 * connect and disconnect(Connection) then borrow from it and return to it.
	 */
	public DataCenter(ServletContext context)
	{
		this.context = context;
		connType = POOL_CONN;
		poolType = BONC_POOL;
		poolManager = (ConnectionServlet_21) context.getAttribute(ConnectionServlet_21.KEY);
	}

	/**
	 * 连接数据库
	 */
	public Connection connect()
	{
		// The "default" sector is used. connect(sector) has already stored the result in con, so
		// the assignment here repeats that.
		con = connect("default");
		return con;
	}

	/**
	 * Returns null without trying to connect when General.validate rejects licenseFile. The
	 * meaning of sector depends on the mode: with CONFIG_CONN it names a section of the
	 * ConnectionFile resource, with TOMCAT_POOL a JNDI name under java:comp/env, and with
	 * WEBLOGIC_POOL a JNDI name on the remote server. STRUTS_POOL and BONC_POOL ignore it.
	 * Exceptions are printed, and the method returns whatever conn held when the exception was
	 * thrown.
	 */
	public Connection connect(String sector)
	{
		Connection conn = null;
		if (!General.validate(this.getClass(), licenseFile))
			return null;

		try
		{
			if (connType.equalsIgnoreCase(CONFIG_CONN))
			{
				String connectionFile = General.getSystemParameter(this
						.getClass(), "ConnectionFile");
				loadConfig(connectionFile, sector);
				// Loading and instantiating the driver class registers it with DriverManager
				// before getConnection is called.
				Class.forName(m_JDBCDriver).newInstance();
				conn = DriverManager.getConnection(m_JDBCConnectionURL,
						m_userID, m_password);
			}
			else if (connType.equalsIgnoreCase(POOL_CONN))
			{
				if (poolType == STRUTS_POOL)
				{
					conn = dataSource.getConnection();
				}
				else if (poolType == BONC_POOL)
				{
					conn = poolManager.getConnection();
				}
				else if (poolType == TOMCAT_POOL)
				{
					Context initCtx = new InitialContext();
					Context envCtx = (Context) initCtx.lookup("java:comp/env");
					// The looked-up source replaces the dataSource field, so later calls to
					// connect look it up again.
					dataSource = (DataSource) envCtx.lookup(sector);
					conn = dataSource.getConnection();
				}
				else if (poolType == WEBLOGIC_POOL)
				{
					String weblogicURL = General.getSystemParameter(this
							.getClass(), "WeblogicURL");
					String weblogicUser = General.getSystemParameter(this
							.getClass(), "WeblogicUser");
					String weblogicPassword = General.getSystemParameter(this
							.getClass(), "WeblogicPassword");
					// The initial context factory, provider URL and credentials come from the
					// WeblogicURL, WeblogicUser and WeblogicPassword system parameters.
					Hashtable env = null;
					try
					{
						env = new Hashtable();
						env
								.put(
										"java.naming.factory.initial",
										"weblogic.jndi.WLInitialContextFactory");
						env.put("java.naming.provider.url", weblogicURL);
						env.put("java.naming.security.principal", weblogicUser);
						env.put("java.naming.security.credentials",
								weblogicPassword);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					Context initCtx = new InitialContext(env);
					dataSource = (DataSource) initCtx.lookup(sector);
					conn = dataSource.getConnection();
				}
			}
			// con is overwritten on every call. It becomes null when no branch matched, for
			// example when connType is neither "pool" nor "config".
			con = conn;
			// Resets auto-commit to true on each new connection. An earlier setAutoCommit(false)
			// therefore does not carry over to it.
			if (conn != null)
				setAutoCommit(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return conn;
	}

	/**
	 * Under BONC_POOL the connection is handed back to the pool manager rather than closed. Every
	 * other mode closes it directly.
	 */
	public void disconnect(Connection con)
	{
		try
		{
			if (connType.equalsIgnoreCase(POOL_CONN) && poolType == BONC_POOL)
				poolManager.close(con);
			else if (con != null)
			{
				con.close();
				con = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Also clears the field, so getConnection returns null afterwards.
	 */
	public void disconnect()
	{
		disconnect(con);
		con = null;
	}

	/**
	 * 从行集获取记录集
	 * 
	 * @param rs
	 *            , 源ResultSet
	 */
	public Datastore convertRsToDs(ResultSet rs, int start, int end)
	{

		// Needs a scrollable result set because it calls last and absolute. All the callers in
		// this class create TYPE_SCROLL_INSENSITIVE statements. On an exception the Datastore is
		// still returned, but without a header or data.
		Datastore ds = new Datastore();
		ResultSetMetaData rsmd = null;
		try
		{
			LinkedList datalist = new LinkedList();
			int mytype = 0;
			rsmd = rs.getMetaData();
			int cols = rsmd.getColumnCount();
			LinkedList header = new LinkedList();
			HeaderInfo headerInfo = null;
			// Builds one HeaderInfo per column, with its label, name, mapped type and display
			// size. Rows are read later by the mapped type, not by the raw SQL type.
			for (int i = 0; i < cols; i++)
			{
				String label = rsmd.getColumnLabel(i + 1);
				headerInfo = new HeaderInfo();
				headerInfo.setLabel(label);
				headerInfo.setColname(rsmd.getColumnName(i + 1));
				header.add(headerInfo);
				int sqlType = rsmd.getColumnType(i + 1);
				// Dates and times are all read as TIMESTAMP; 0 is any other type.
				switch (sqlType)
				{
					case Types.BIT:
					case Types.TINYINT:
					case Types.BIGINT:
					case Types.INTEGER:
					case Types.SMALLINT:
						mytype = Datastore.INTEGER;
						break;
					case Types.LONGVARBINARY:
					case Types.VARBINARY:
					case Types.BINARY:
					case Types.BLOB:
						mytype = Datastore.BLOB;
						break;
					case Types.LONGVARCHAR:
					case Types.CHAR:
					case Types.VARCHAR:
						mytype = Datastore.STRING;
						break;
					case Types.NUMERIC:
					case Types.DECIMAL:
					case Types.DOUBLE:
					case Types.FLOAT:
						mytype = Datastore.DOUBLE;
						break;
					case Types.REAL:
						mytype = Datastore.FLOAT;
						break;
					case Types.DATE:
					case Types.TIME:
					case Types.TIMESTAMP:
						mytype = Datastore.TIMESTAMP;
						break;
					default:
						mytype = 0;
				}
				headerInfo.setColtype(mytype);
				headerInfo.setWidth(rsmd.getColumnDisplaySize(i + 1));

			}
			RowInfo row = null;
			ItemInfo itemInfo = null;
			LinkedList item = null;

			Object value = null;
			int colCount = cols;
			// Moving to the last row gives the total row count, which is used to clamp the range.
			// For example, with 25 rows: start -1 and end -1 read rows 1 to 25, start 11 and end
			// 20 read rows 11 to 20, and end 40 becomes 25. An empty result gives end 0, so the
			// loop does not run.
			rs.last();
			int totalRows = rs.getRow();
			if (start < 1)
			{
				start = 1;
			}
			if (end > totalRows || end < 1)
			{
				end = totalRows;
			}
			rs.absolute(start);
			// Each pass reads the current row and then advances. If start is above the clamped
			// end, no rows are read at all.
			for (int rowCount = start; rowCount <= end; rowCount++)
			{
				row = new RowInfo();
				item = new LinkedList();
				itemInfo = null;
				for (int i = 0; i < colCount; i++)
				{
					itemInfo = new ItemInfo();
					item.add(itemInfo);
					// For INTEGER, FLOAT and DOUBLE columns the JDBC getters return 0 for SQL
					// NULL, so those values arrive as 0. String, timestamp and object columns keep
					// null.
					switch (((HeaderInfo) header.get(i)).getColtype())
					{
						case Datastore.STRING:
							value = rs.getString(i + 1);
							break;
						case Datastore.INTEGER:
							value = new Integer(rs.getInt(i + 1));
							break;
						case Datastore.FLOAT:
							value = new Float(rs.getFloat(i + 1));
							break;
						case Datastore.DOUBLE:
							value = new Double(rs.getDouble(i + 1));
							break;
						case Datastore.BLOB:
							value = rs.getBinaryStream(i + 1);
							break;
						case Datastore.DATE:
							value = rs.getTimestamp(i + 1);
							break;
						case Datastore.TIME:
							value = rs.getTime(i + 1);
							break;
						case Datastore.TIMESTAMP:
							value = rs.getTimestamp(i + 1);
							break;
						default:
							value = rs.getObject(i + 1);
					}
					// New and old values start as the same object, so a freshly loaded row shows
					// no change.
					itemInfo.setNewvalue(value);
					itemInfo.setOldvalue(value);
				}
				row.setData(item);
				datalist.addLast(row);
				if (!rs.next())
				{
					break;
				}
			}
			ds.setHeader(header);
			ds.setData(datalist);
			rsmd = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			rsmd = null;
		}
		finally
		{
			rsmd = null;
		}
		return ds;
	}

	/**
	 * -1 for both bounds reads every row.
	 */
	public Datastore convertRsToDs(ResultSet rs)
	{
		return convertRsToDs(rs, -1, -1);
	}

	/**
	 * Runs on the con field. The statement is left open because the returned result set depends on
	 * it. It is scrollable so it can be passed to convertRsToDs, and null is returned on any
	 * error.
	 */
	public ResultSet getResultSet(String sql)
	{
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery(sql);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * The values are bound to the placeholders from index 1 by setParams.
	 */
	public ResultSet getResultSet(String sql, String[] colsType, Object[] obj)
	{
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try
		{
			pstmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			setParams(pstmt, colsType, obj);
			rs = pstmt.executeQuery();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return rs;
	}

	/**
	 * procName is wrapped in the JDBC call escape, so it must carry its own placeholders, for
	 * example "p_list(?, ?)" for two values.
	 */
	public ResultSet getResultSetByStoreProc(String procName, String[] colsType, Object[] obj)
	{
		ResultSet rs = null;
		CallableStatement cstmt = null;
		try
		{
			cstmt = con.prepareCall("{call " + procName + "}",
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			setParams(cstmt, colsType, obj);
			rs = cstmt.executeQuery();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return rs;
	}

	/**
	 * 根据select语句将数据库内容取回，结果以数据存储容器的结构放回
	 * 
	 * @param con
	 *            , 数据库连接
	 * @param sql
	 *            , select语句
	 */
	public Datastore retrieve(Connection con, String sql)
	{
		// Uses the connection passed in, not the field. Closing the statement also closes its
		// result set once the data has been copied. Returns null if the query or the conversion
		// fails.
		Datastore ds = null;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery(sql);
			ds = convertRsToDs(rs);
			stmt.close();
			rs = null;
			stmt = null;
		}
		catch (Exception e)
		{
			System.out.println(sql);
			e.printStackTrace();
			close(stmt);
			rs = null;
			stmt = null;
		}
		finally
		{
			rs = null;
			stmt = null;
		}
		return ds;
	}

	/**
	 * 根据select语句将数据库内容取回，结果以数据存储容器的结构放回
	 * 
	 * @param sql
	 *            , select语句
	 */
	public Datastore retrieve(String sql)
	{
		// Runs on the con field.
		return retrieve(con, sql);
	}

	/**
	 * 根据SQL语句，更新数据库
	 * 
	 * @param con
	 *            , 数据库连接
	 * @param sql
	 *            , SQL语句
	 */
	public String[] update(Connection con, String sql, boolean commit)
	{
		// msg[0] is "true" or "false"; msg[1] holds the exception message on failure. Any failure
		// rolls back the connection passed in.
		String[] msg = new String[] { "false", "" };
		// The commit happens only after the statement has executed and been closed, and only when
		// commit is true.
		Statement stmt = null;
		try
		{
			stmt = con.createStatement();
			stmt.executeUpdate(sql);
			stmt.close();
			if (commit)
				commit(con);
			msg[0] = "true";
			stmt = null;
		}
		catch (Exception ex)
		{
			close(stmt);
			rollback(con);
			System.out.println(sql);
			msg[1] = ex.getMessage();
			stmt = null;
		}
		finally
		{
			stmt = null;
		}
		return msg;
	}

	/**
	 * 根据SQL语句，更新数据库,并自动commit
	 * 
	 * @param sql
	 *            , SQL语句
	 */
	public String[] update(String sql)
	{
		// The autoCommit field is used as the commit flag. It is true unless setAutoCommit(false)
		// was called after the last connect.
		return update(sql, autoCommit);
	}

	/**
	 * 根据SQL语句，更新数据库
	 * 
	 * @param sql
	 *            , SQL语句
	 */
	public String[] update(String sql, boolean commit)
	{
		return update(con, sql, commit);
	}

	/**
	 * 设定SQL语句中的每一个变量值(数组方式) 用于PreparedStatement和CallableStatement
	 * 
	 * @param pstmt
	 *            , PreparedStatement扰CallableStatement对象
	 * @param colsType
	 *            , 数据类型
	 * @param obj
	 *            ,值列表
	 */
	protected int setParams(PreparedStatement pstmt, String[] colsType,
			Object[] obj)
	{
		// Binding starts at placeholder 1.
		return setParams(pstmt, colsType, obj, 0);
	}

	/**
	 * 设定SQL语句中的每一个变量值(数组方式) 用于PreparedStatement和CallableStatement
	 * 
	 * @param pstmt
	 *            , PreparedStatement扰CallableStatement对象
	 * @param colsType
	 *            , 数据类型
	 * @param obj
	 *            ,值列表
	 */
	protected int setParams(PreparedStatement pstmt, String[] colsType,
			Object[] obj, int pos)
	{
		// Each type name i (trimmed, case ignored) binds obj[i] to placeholder pos+i+1. With pos 2
		// and three types, placeholders 3, 4 and 5 are set and 3 is returned. A null value becomes
		// setNull with the matching SQL type, and an unknown type name leaves its placeholder
		// unbound. Values must be the exact wrapper type, such as Integer for "integer". On any
		// exception the error is printed and the index reached is returned instead of thrown.
		int len = 0;
		int i = 0;
		int cp = 0;
		String colType = "";
		try
		{
			len = colsType.length;
			for (; i < len; i++)
			{
				colType = colsType[i].trim();
				cp = i + 1;
				if (colType.equalsIgnoreCase("string"))
				{
					if (obj[i] == null)
					{
						pstmt.setNull(pos + cp, Types.VARCHAR);
					}
					else
					{
						pstmt.setString(pos + cp, (String) obj[i]);
					}
				}
				else if (colType.equalsIgnoreCase("integer"))
				{
					if (obj[i] == null)
					{
						pstmt.setNull(pos + cp, Types.INTEGER);
					}
					else
					{
						pstmt.setInt(pos + cp, ((Integer) obj[i]).intValue());
					}
				}
				else if (colType.equalsIgnoreCase("double"))
				{
					if (obj[i] == null)
					{
						pstmt.setNull(pos + cp, Types.DOUBLE);
					}
					else
					{
						pstmt
								.setDouble(pos + cp, ((Double) obj[i])
										.doubleValue());
					}
				}
				else if (colType.equalsIgnoreCase("float"))
				{
					if (obj[i] == null)
					{
						pstmt.setNull(pos + cp, Types.FLOAT);
					}
					else
					{
						pstmt.setFloat(pos + cp, ((Float) obj[i]).floatValue());
					}
				}
				else if (colType.equalsIgnoreCase("date"))
				{
					if (obj[i] == null)
					{
						pstmt.setNull(pos + cp, Types.DATE);
					}
					else
					{
						pstmt.setDate(pos + cp, (Date) obj[i]);
					}
				}
				else if (colType.equalsIgnoreCase("time"))
				{
					if (obj[i] == null)
					{
						pstmt.setNull(pos + cp, Types.TIME);
					}
					else
					{
						pstmt.setTime(pos + cp, (Time) obj[i]);
					}
				}
				else if (colType.equalsIgnoreCase("timestamp"))
				{
					if (obj[i] == null)
					{
						pstmt.setNull(pos + cp, Types.TIMESTAMP);
					}
					else
					{
						pstmt.setTimestamp(pos + cp, (Timestamp) obj[i]);
					}
				}
				else if (colType.equalsIgnoreCase("blob"))
				{ // 目前仅支持BinaryStream类型

					if (obj[i] == null)
					{
						pstmt.setNull(pos + cp, Types.BINARY);
					}
					else
					{
						InputStream inStream = (InputStream) obj[i];
						// The length passed is whatever available() reports. For a
						// ByteArrayInputStream that is its remaining byte count.
						int size = inStream.available();
						pstmt.setBinaryStream(pos + cp, inStream, size);
					}
				}
				else if (colType.equalsIgnoreCase("text"))
				{

					// 目前可用程序String型指数，其实应该是Stream比较好
					if (obj[i] == null)
					{
						pstmt.setNull(pos + cp, Types.VARCHAR);
					}
					else
					{
						// The String is sent as a character stream whose length is its char count.
						String msgInfo = (String) obj[i];
						pstmt.setCharacterStream(pos + cp, new StringReader(
								msgInfo), msgInfo.length());
					}
				}
			}
			return i;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return i;
	}

	public void commit()
	{
		commit(con);
	}

	/**
	 * Does nothing when there is no connection. Errors are printed, not thrown.
	 */
	private void commit(Connection con)
	{
		if (con == null)
			return;
		try
		{
			con.commit();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public void rollback()
	{
		rollback(con);
	}

	/**
	 * Closes a statement left open by a failure, and with it its result set.
	 */
	private static void close(Statement stmt)
	{
		if (stmt == null)
			return;
		try
		{
			stmt.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when there is no connection. Errors are printed, not thrown.
	 */
	private void rollback(Connection con)
	{
		if (con == null)
			return;
		try
		{
			con.rollback();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 通过简单的循环参数的方式
	 * 
	 * @param sql ,
	 *            SQL语句
	 * @param colsType ,
	 *            列类型数组
	 * @param obj ,
	 *            代填数据的数据类型
	 */
	public String[] updateByParams(String sql, String[] colsType,
			Object[][] obj, int start, int end, boolean commit)
	{
		// Picks columns start to end from colsType and from each row, then runs the same prepared
		// statement once per row. For example, with five types, start 1 and end 3, each row's
		// items 1 to 3 go to placeholders 1 to 3. The commit and rollback act on the con field. A
		// failure on any row rolls back and returns "false" with the message.
		String[] msg = new String[] { "false", "" };
		PreparedStatement pstmt = null;
		int j = 0;
		int i = 0;
		// This is computed before the try block. Bounds that fall outside colsType, or end below
		// start - 1, throw to the caller instead of giving a "false" result.
		int len = end - start + 1;
		String[] pTypes = new String[len];
		Object[] curRow = null;
		for (i = 0; i < len; i++)
		{
			pTypes[i] = colsType[start + i];
		}
		try
		{
			pstmt = con.prepareStatement(sql);
			for (j = 0; j < obj.length; j++)
			{
				curRow = new Object[len];
				for (i = 0; i < len; i++)
				{
					curRow[i] = obj[j][start + i];
				}
				pstmt.clearParameters();
				// setParams prints its own errors instead of throwing. A bad value therefore
				// surfaces only if executeUpdate then fails.
				setParams(pstmt, pTypes, curRow);
				pstmt.executeUpdate();
			}
			// The statement is closed again in finally, which JDBC allows.
			pstmt.close();
			msg[0] = "true";
			if (commit)
				commit();
		}
		catch (Exception ex)
		{
			rollback();
			System.out.println(sql);
			ex.printStackTrace();
			msg[1] = ex.getMessage();
		}
		finally
		{
			try
			{
				if (pstmt != null)
				{
					pstmt.close();
					pstmt = null;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return msg;
	}

	/**
	 * Wraps the single row, covers all its columns, and uses the autoCommit field as the commit
	 * flag.
	 */
	public String[] updateByParams(String sql, String[] colsType, Object[] obj)
	{
		return updateByParams(sql, colsType, new Object[][] { obj },
				autoCommit);
	}

	public String[] updateByParams(String sql, String[] colsType,
			Object[] obj, boolean commit)
	{
		return updateByParams(sql, colsType, new Object[][] { obj }, commit);
	}

	public String[] updateByParams(String sql, String[] colsType,
			Object[] obj, int start, int end, boolean commit)
	{
		return updateByParams(sql, colsType, new Object[][] { obj }, start,
				end, commit);
	}

	/**
	 * Covers every column, from 0 to colsType.length - 1.
	 */
	public String[] updateByParams(String sql, String[] colsType,
			Object[][] obj, boolean commit)
	{
		return updateByParams(sql, colsType, obj, 0, colsType.length - 1,
				commit);
	}

	public String[] updateByStoreProc(String procName, String[] colsType,
			Object[][] obj, int start, int end, boolean commit)
	{
		// Works like updateByParams but runs each row through a stored procedure call. The same
		// column range, per-row execution and rollback on the con field apply.
		String[] msg = new String[] { "false", "" };
		CallableStatement cstmt = null;
		int j = 0;
		int i = 0;
		// This is computed before the try block. Bad bounds throw to the caller instead of giving
		// a "false" result.
		int len = end - start + 1;
		String[] pTypes = new String[len];
		Object[] curRow = null;
		for (i = 0; i < len; i++)
		{
			pTypes[i] = colsType[start + i];
		}
		try
		{
			cstmt = con.prepareCall("{call " + procName + "}");
			for (j = 0; j < obj.length; j++)
			{
				curRow = new Object[len];
				for (i = 0; i < len; i++)
				{
					curRow[i] = obj[j][start + i];
				}
				cstmt.clearParameters();
				setParams(cstmt, pTypes, curRow);
				cstmt.executeUpdate();
			}
			cstmt.close();
			msg[0] = "true";
			if (commit)
				commit();
		}
		catch (Exception ex)
		{
			rollback();
			System.out.println(procName);
			ex.printStackTrace();
			msg[1] = ex.getMessage();
		}
		finally
		{
			try
			{
				if (cstmt != null)
				{
					cstmt.close();
					cstmt = null;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return msg;
	}

	public String[] updateByStoreProc(String procName, String[] colsType,
			Object[] obj)
	{
		// Wraps the single row, covers all its columns, and uses the autoCommit field as the
		// commit flag.
		return updateByStoreProc(procName, colsType, new Object[][] { obj },
				autoCommit);
	}

	public String[] updateByStoreProc(String procName, String[] colsType,
			Object[] obj, boolean commit)
	{
		return updateByStoreProc(procName, colsType, new Object[][] { obj },
				commit);
	}

	public String[] updateByStoreProc(String procName, String[] colsType,
			Object[] obj, int start, int end, boolean commit)
	{
		return updateByStoreProc(procName, colsType, new Object[][] { obj },
				start, end, commit);
	}

	public String[] updateByStoreProc(String procName, String[] colsType,
			Object[][] obj, boolean commit)
	{
		return updateByStoreProc(procName, colsType, obj, 0,
				colsType.length - 1, commit);
	}

	public Datastore retrieveByParams(String sql, String[] colsType,
			Object[] obj)
	{
		// Binds the values from placeholder 1 on the con field and copies every row. It returns
		// null on failure, after closing the statement.
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		Datastore ds = null;

		try
		{
			pstmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			setParams(pstmt, colsType, obj);
			rs = pstmt.executeQuery();
			ds = convertRsToDs(rs);
			rs.close();
			pstmt.close();
			pstmt = null;
		}
		catch (Exception ex)
		{
			System.out.println(sql);
			ex.printStackTrace();
			close(pstmt);
			pstmt = null;
		}
		finally
		{
			pstmt = null;
		}
		return ds;
	}

	public Datastore retrieveByStoreProc(String procName)
	{
		// Runs a procedure that takes no bound parameters. procName may still carry literal
		// arguments inside the call escape.
		ResultSet rs = null;
		CallableStatement cstmt = null;
		Datastore ds = null;

		try
		{
			cstmt = con.prepareCall("{call " + procName + "}",
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			rs = cstmt.executeQuery();
			ds = convertRsToDs(rs);
			rs.close();
			cstmt.close();
			cstmt = null;
		}
		catch (Exception ex)
		{
			System.out.println(procName);
			ex.printStackTrace();
			close(cstmt);
			cstmt = null;
		}
		finally
		{
			cstmt = null;
		}
		return ds;
	}

	public Datastore retrieveByStoreProc(String procName, String[] colsType,
			Object[] obj)
	{
		ResultSet rs = null;
		CallableStatement cstmt = null;
		Datastore ds = null;

		try
		{
			cstmt = con.prepareCall("{call " + procName + "}",
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			setParams(cstmt, colsType, obj);
			rs = cstmt.executeQuery();
			ds = convertRsToDs(rs);
			rs.close();
			cstmt.close();
			cstmt = null;
		}
		catch (Exception ex)
		{
			System.out.println(procName);
			ex.printStackTrace();
			close(cstmt);
			cstmt = null;
		}
		finally
		{
			cstmt = null;
		}
		return ds;
	}

	/**
	 * con must already be set; with a null con this throws NullPointerException. The flag is also
	 * the default commit flag for update(sql) and for the updateByParams and updateByStoreProc
	 * overloads that take no commit argument.
	 */
	public void setAutoCommit(boolean commit) throws SQLException
	{
		autoCommit = commit;
		con.setAutoCommit(autoCommit);
	}

	/**
	 * POOL_CONN and CONFIG_CONN are compared ignoring case. Any other value makes connect return
	 * null.
	 */
	public void setConnType(String connType)
	{
		this.connType = connType;
	}

	private boolean loadConfig(String name) throws Exception
	{
		return loadConfig(name, "default");
	}

	private boolean loadConfig(String name, String sector) throws Exception
	{
		boolean rc = false;
		ClassLoader cl = this.getClass().getClassLoader();
		ByteArrayInputStream cfgIn = null;
		InputStream in;
		// Without its own class loader the class falls back to the system loader to find the
		// resource.
		if (cl != null)
		{
			in = cl.getResourceAsStream(name);
		}
		else
		{
			in = ClassLoader.getSystemResourceAsStream(name);
		}
		if (in == null)
		{
			throw new Exception("数据连接配置文件'" + name + "'不存在");
		}
		try
		{
			// Sections in the connection file start with "#" plus the sector name. A section runs
			// until the next "#", so a "#" inside a value also ends it. For example,
			// connect("test") loads only the properties between "#test" and the following "#".
			// A sector that is not in the file is an error.
			sector = "#" + sector;
			ByteArrayOutputStream cfgBytes = new ByteArrayOutputStream();
			General.outputData(in, cfgBytes);
			// The bytes are decoded with the platform default charset.
			String cfgStr = cfgBytes.toString();
			int pos = cfgStr.indexOf(sector);
			if (pos == -1)
			{
				throw new Exception("数据连接配置文件'" + name + "'中没有" + sector);
			}
			cfgStr = cfgStr.substring(pos + sector.length());
			pos = cfgStr.indexOf("#");
			if (pos != -1)
			{
				cfgStr = cfgStr.substring(0, pos);
			}
			cfgIn = new ByteArrayInputStream(cfgStr.getBytes());
			Properties jdbcProperties = new Properties();
			jdbcProperties.load(cfgIn);
			// The driver, URL, user and password read here are what the CONFIG_CONN branch of
			// connect uses. The pool size, maximum, timeout and use count are only stored.
			m_JDBCDriver = General.consume(jdbcProperties, "JDBCDriver");
			m_JDBCConnectionURL = General.consume(jdbcProperties,
					"JDBCConnectionURL");
			m_ConnectionPoolSize = General.consumeInt(jdbcProperties,
					"ConnectionPoolSize");
			m_ConnectionPoolMax = General.consumeInt(jdbcProperties,
					"ConnectionPoolMax");
			m_ConnectionTimeout = General.consumeInt(jdbcProperties,
					"ConnectionTimeout");
			m_ConnectionUseCount = General.consumeInt(jdbcProperties,
					"ConnectionUseCount");
			m_userID = General.consume(jdbcProperties, "User");
			m_password = General.consume(jdbcProperties, "Password");
			rc = true;
		}
		finally
		{
			// The resource stream is closed even when the sector is missing or parsing throws.
			in.close();
			if (cfgIn != null)
				cfgIn.close();
		}
		return rc;
	}

	/**
	 * Returns null before connect or after disconnect().
	 */
	public Connection getConnection()
	{
		return con;
	}

	/**
	 * Values for connType. They are compared ignoring case.
	 */
	public static final String POOL_CONN = "pool";
	public static final String CONFIG_CONN = "config";

	/**
	 * Values for poolType. They choose the branch in connect and, for BONC_POOL, how disconnect
	 * releases the connection.
	 */
	public static final int BONC_POOL = 0;
	public static final int STRUTS_POOL = 1;
	public static final int TOMCAT_POOL = 2;
	public static final int WEBLOGIC_POOL = 3;

	/**
	 * The current connection that every method without a Connection parameter runs on. connect
	 * sets it and disconnect() clears it.
	 */
	protected transient Connection con = null; // 数据库连接

	private DataSource dataSource = null;
	private ServletContext context = null;
	private ConnectionServlet_21 poolManager = null;

	/**
	 * This initial value survives only with the DataSource constructor and a non-null source.
	 * Every other constructor overwrites it.
	 */
	private String connType = POOL_CONN; // default use pool connect

	/**
	 * Every constructor overwrites this initial value.
	 */
	private int poolType = BONC_POOL;

	/**
	 * Checked by General.validate at the start of each connect.
	 */
	private String licenseFile = "license.txt";

	/**
	 * The name of the driver. e.g. "sun.jdbc.odbc.JdbcOdbcDriver"
	 */
	private String m_JDBCDriver;

	/**
	 * The name of the JDBC connection URL. e.g. "jdbc:odbc:yourdsn"
	 */
	private String m_JDBCConnectionURL;

	/**
	 * The userID used to connect to the database
	 */
	private String m_userID;

	/**
	 * The password used to connect to the database
	 */
	private String m_password;

	/**
	 * The number of connections to create for the connection pool
	 */
	private int m_ConnectionPoolSize;

	/**
	 * The maximum number of connections in the pool
	 */
	private int m_ConnectionPoolMax;

	/**
	 * The number of times a connection will be used before the connection is
	 * recycled.
	 */
	private int m_ConnectionUseCount;

	/**
	 * The number of milli-seconds that a connection will be kept open before it
	 * is recycled.
	 */
	private int m_ConnectionTimeout;
	/**
	 * Set to true again by each successful connect.
	 */
	private boolean autoCommit = true;
}
