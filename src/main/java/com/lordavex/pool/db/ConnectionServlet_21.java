/*
 * Servlet that builds one ConnectionPool per section of a connection configuration file and
 * publishes itself in the ServletContext under KEY so other servlets can borrow and return
 * connections by pool name. init reads the file name from the system parameter "ConnectionFile",
 * lists the section names with getSectors and initializes a pool for each. The no-name overloads
 * use the pool named "default". destroy removes the attribute and then destroys every pool.
 */
package com.lordavex.pool.db;

import com.lordavex.javax.util.General;
import com.lordavex.pool.jdbc.ConnectionPool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * 提供了一个servlet来持有ServletContext中的多个ConnectionPool以便被其它servlet重用
 */
public class ConnectionServlet_21 extends HttpServlet {

  /**
   * Maps section name to its pool; it is filled only in init.
   */
  private HashMap pools = new HashMap();

  /**
   * The attribute key.
   */
  public static String KEY = "javaservlets.db.ConnectionServlet_21";

  /**
   * 向指定的连接池返回连接
   */
  public void close(String cpname,Connection conn) {
    // A name with no pool means the connection is silently not returned.
    ConnectionPool cp = (ConnectionPool)pools.get(cpname);
    if(cp != null) cp.close(conn);
  }

  /**
   * 向缺省的连接池返回连接
   */
  public void close(Connection conn) {
     close("default",conn);
  }

  /**
   * 销毁此对象
   */
  public void destroy() {
    // The context attribute is removed before the pools are destroyed and cleared.
    getServletContext().removeAttribute(KEY);
    if (pools != null) {
      for (Object cp : pools.values()) ((ConnectionPool)cp).destroy();
      pools.clear();
    }
    super.destroy();
  }

  /**
   * 从缺省的连接池得到连接
   */
  public Connection getConnection() throws Exception {
    return getConnection("default");
  }

  /**
   * 从指定的连接池得到连接
   */
  public Connection getConnection(String cpname) throws Exception {
    // An unknown pool name yields null rather than an exception.
    ConnectionPool cp = (ConnectionPool)pools.get(cpname);
    Connection conn = null;
    if (cp != null) {
      conn = cp.getConnection();
    }
    return conn;
  }

/**
 * 读入配置文件，取得连接池名字列表
 * @param fileName 连接池的配置文件
 * @return 连接池名列表
 */
  public String[] getSectors(String fileName) throws Exception {
	// Each '#' begins a name that runs to the next "\r\n". For "#default\r\nA=1\r\n#other\r\n" the
	// result is ["default", "other"]. A name with no "\r\n" after it ends the scan, so files with
	// "\n"-only line endings give no names, and a '#' inside a value is also taken as a name.
	Vector p = new Vector();
    InputStream fis = null;
	// A null class loader means the bootstrap loader, so the system loader is used instead.
	ClassLoader cl = this.getClass().getClassLoader();
    if (cl != null){
        fis = cl.getResourceAsStream(fileName);
    }else{
        fis = ClassLoader.getSystemResourceAsStream(fileName);
    }

	if (fis == null){
    	throw new Exception("ConnectionPool configuration file '" + fileName + "' not found");
	 }
  try{
	ByteArrayOutputStream data = new ByteArrayOutputStream();
	General.outputData(fis, data);
	// Bytes are decoded with the platform default charset.
	String content = data.toString();


	//查找多个#开头的字段符串
	int k = content.indexOf("#");
	while(k != -1)
	{
		 content = content.substring(k+1);
		 int l = content.indexOf("\r\n");
		 if(l != -1){
			String name = content.substring(0,l);

			p.add(name);
			k = content.indexOf("#");

		 }
		 else {
			k = -1;
		 }
	}
   }catch(Exception e){
     e.printStackTrace();
   }finally{
     fis.close();
   }

   return (String[])p.toArray(new String[0]);
  }


  /**
   * 初始化新连接串
   */
  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    String fileName = General.getSystemParameter(this.getClass(),"ConnectionFile");

    // Clearing first keeps pools from a previous init from lingering.
    pools.clear();
		try {
		  String [] sectors = getSectors(fileName);

		  for(int i = 0 ; i < sectors.length ; i++)
		  {
			  // A section that fails to initialize is printed and skipped, and the remaining
			  // sections still load; only a failure in getSectors aborts init.
			  try{
				ConnectionPool cp = new ConnectionPool();
				cp.initialize(fileName,sectors[i]);
				pools.put(sectors[i],cp);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
		  }
		}
	    catch (Exception e) {
	      e.printStackTrace();
		  throw new ServletException("Unable to initialize connection pool");
	    }

       // The servlet is published only after the pools are built, so lookups never see a
       // half-filled map.
       getServletContext().setAttribute(KEY, this);

  }
}
