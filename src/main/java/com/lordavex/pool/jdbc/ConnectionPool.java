/*
 * Keeps a Vector of PooledConnection wrappers around JDBC connections for one configuration
 * section. initialize loads the settings, either from a '#'-sectioned file or from Properties,
 * then validates them, opens ConnectionPoolSize connections and starts a Timer that calls
 * TimerEvent. TimerEvent drops idle and closed connections and refills to the base size.
 * getConnection hands out the least recently used free connection and grows the pool up to
 * poolMax. close marks a connection free or discards it once its use count is reached. Methods
 * that change the pool are synchronized on the instance.
 */
package com.lordavex.pool.jdbc;

import com.lordavex.javax.util.General;
import com.lordavex.pool.timer.Timer;
import com.lordavex.pool.timer.TimerListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * ConnectionPool - 所有JDBC调用使用的连接池接口。支持可配置的超时和重连。
 * 实现TimerListener连接池并定时清理超时的连接
 */
public class ConnectionPool implements TimerListener {

  String driver,url;
  /**
   * Each is -1 when its property is missing or not an integer; timeout is in seconds.
   */
  int poolSize, poolMax, useCountLimit, timeout;
  private String user="",password="";
  Properties properties;
  Vector connections;
  /**
   * Taken from the driver metadata of the first connection opened; 0 or less turns off the size
   * warning.
   */
  int maxConnections = -1;
  Timer timer;
  private String sectorName = "";

  /**
   * 每次timer定时的时候以此为依据判断连接
   */
  public synchronized void TimerEvent(Object o) {
    // Null before validateSettings runs and after destroy.
    if (connections == null) return;

    long now = System.currentTimeMillis();
    PooledConnection connection;

    // Walking backwards keeps removeElementAt from shifting entries that have not been visited
    // yet.
    for(int i = connections.size()-1; i >= 0; i--) {
      connection = (PooledConnection) connections.elementAt(i);
      if(!connection.inUse && timeout > 0) {
        // With timeout 30, a free connection last touched more than 30000 ms ago is closed and
        // removed; a timeout of 0 keeps idle connections.
        if((connection.lastAccess + (timeout*1000)) < now)
          removeConnection(i);
      }
    }

     //移除已被关闭的连接
     for(int i = connections.size()-1; i >= 0; i--) {
      connection = (PooledConnection) connections.elementAt(i);
        try{
            // Connections that are closed, even ones still marked in use, are removed; if isClosed
            // throws, the entry is kept.
            if(connection.con.isClosed()) {
              log("关闭闲置的连接");
              removeConnection(i);
            }

        }catch(Exception e){
        }
   }

    //检查当前的连接池的连接数量是否在配置数量之下：
    try{
    	// A refill failure is only printed, so the pool can stay below poolSize until the next
    	// tick.
    	if( connections!= null && connections.size() < poolSize ) fillPool(poolSize);
    }catch(Exception e){
        e.printStackTrace();
    }
      log("["+sectorName+":连接池清理]"+"当前连接池共有"+connections.size()+"个连接");

  }

  /**
   * 验证 属性
   */
  private void validateSettings() throws Exception {
    if (driver == null) throw new Exception("JDBCDriver property not found");

    if (url == null) throw new Exception("JDBCConnectionURL property not found");

    // A value of -1 means getIntProperty found no usable ConnectionPoolSize.
    if(poolSize < 0) throw new Exception("ConnectionPoolSize property not found");

    if(poolSize == 0) throw new Exception("ConnectionPoolSize invalid");

    // A missing poolMax (-1) also lands here and stays -1, which getConnection treats as no upper
    // limit.
    if(poolMax < poolSize) //If the pool max is wrong, ignore it - don't cause a failure
    {
      log("WARNING - ConnectionPoolMax is invalid and will be ignored");
      poolMax = -1;
    }

    // A missing timeout (-1) becomes 30 seconds.
    if(timeout < 0) timeout = 30;

    log("JDBCDriver = " + driver);
    log("JDBCConnectionURL = " + url);
    log("ConnectionPoolSize = " + poolSize);
    log("ConnectionPoolMax = " + poolMax);
    log("ConnectionUseCount = " + useCountLimit);
    log("ConnectionTimeout = " + timeout +" seconds");
    // Log remaining properties found in config file
    Enumeration keys = properties.keys();
    while (keys.hasMoreElements()) {
      String key = (String)keys.nextElement();
      String props = properties.getProperty(key);
      log("(JDBC Property) " + key + " = " + props);
    }

    log("Registering " + driver);
    // Loading the driver class lets it register itself with DriverManager before any connection is
    // opened.
    Class.forName(driver).newInstance();

    //注册类, 初始化相关数据
    connections = new Vector();
    // An error opening a connection propagates out of initialize, leaving whatever was already
    // added.
    fillPool(poolSize);
  }

  private synchronized void removeConnection(int index) {
      // Out-of-range indexes and a destroyed pool are ignored.
      if((connections != null) && (index < connections.size()))
      {
        closeConnection((PooledConnection) connections.elementAt(index));
        connections.removeElementAt(index);
      }
  }

  private void closeConnection(PooledConnection connection) {
      if((connection != null) && (connection.con != null))
      {
        try {
          connection.con.close();
        } catch (Exception e) { }
        // Clearing con makes isAvailable false for any remaining reference to this wrapper.
        connection.con = null;
      }
  }

  private boolean loadConfig(String fileName) throws Exception {
		return loadConfig(fileName,"default");
  }

  private boolean loadConfig(String fileName,String sectorName) throws Exception {
    boolean returnValue = false;
    InputStream fis = null;
	ClassLoader cl = this.getClass().getClassLoader();
	ByteArrayInputStream bis = null;
    if (cl != null){
        fis = cl.getResourceAsStream(fileName);
    }else{
        fis = ClassLoader.getSystemResourceAsStream(fileName);
    }

	if (fis == null){
    	throw new Exception("ConnectionPool configuration file '" + fileName + "' not found");
	}
	try{
	// A section runs from "#sectorName" up to the next '#', and the text between is parsed as a
	// properties file. A sector that is not in the file is an error.
	String start = "#" + sectorName;
	ByteArrayOutputStream data = new ByteArrayOutputStream();
	General.outputData(fis, data);
	String content = data.toString();

	int index1 = content.indexOf(start);
	if(index1 == -1) throw new Exception("ConnectionPool configuration file '" + fileName + "' has no " + start);
	int index2 = index1 + start.length();
	content = content.substring(index2);
	index1 = content.indexOf("#");
	if(index1 != -1)
	{
		content = content.substring(0,index1);
	}
	bis = new ByteArrayInputStream(content.getBytes());

	properties = new Properties();
	properties.load(bis);
	returnValue = loadProperties(properties);
	}finally{
		 // bis is still null if reading failed before it was created; the resulting exception is
		 // swallowed once fis has closed.
		 if(fis != null)
		 {
			 try{ fis.close(); bis.close();}
			 catch(Exception e){}
		 }
	}
    return returnValue;
  }

  private int indexOf(Connection connection) {
    if((connection == null) || (connections == null)) return -1;
    PooledConnection pc;
    for(int i = 0; i < connections.size(); i++) {
      pc = (PooledConnection)connections.elementAt(i);
      if(pc.con == connection) return i;
    }
    return -1;
  }

  private boolean loadProperties(Properties source) throws Exception {
    // The source becomes the defaults of a new Properties, so lookups see its values while the
    // caller's object is left unchanged.
    properties = new Properties(source);
    driver = getAndRemoveProperty(properties, "JDBCDriver");
    url = getAndRemoveProperty(properties, "JDBCConnectionURL");
    poolSize = getIntProperty(properties, "ConnectionPoolSize");
    poolMax = getIntProperty(properties, "ConnectionPoolMax");
    timeout = getIntProperty(properties, "ConnectionTimeout");
    useCountLimit = getIntProperty(properties, "ConnectionUseCount");
    user =  getAndRemoveProperty(properties,"User");
    password = getAndRemoveProperty(properties,"Password");
    return true;
  }

  /**
   * Returns null when the key is absent; a found key is removed from the given table so it is not
   * logged again as an extra JDBC property.
   */
  public static String getAndRemoveProperty(Properties props, String name) {
    String returnValue = null;
    if(props != null && name != null)
    {
      returnValue = props.getProperty(name);
      if(returnValue != null) props.remove(name);
    }

    return returnValue;
  }

  private int addConnection() {
    try {
      // For example, with 3 connections pos is 4, fillPool(4) opens one more, and index 3 of the
      // new connection is returned; any failure gives -1.
      int pos = connections.size() + 1;
      fillPool(pos);
      if(pos == connections.size()) return (pos - 1);
    } catch(Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  private synchronized void fillPool(int amount) throws Exception {
    PooledConnection pc;
    // Opens connections until the size reaches amount; an exception stops the loop and propagates,
    // keeping the ones already added.
    while(connections.size() < amount) {
      pc = new PooledConnection();
      pc.con = DriverManager.getConnection(url, user, password);
      // JDBC reports 0 here when there is no limit or it is unknown, which disables the warning.
      if(connections.size() == 0)maxConnections = pc.con.getMetaData().getMaxConnections();
      if((maxConnections > 0) && (amount > maxConnections)) {
                                                                log("警告：连接池的连接数将超过数据库的最大安全连结数" + maxConnections);
                                                            }
      pc.inUse = false;
      touch(pc);
      connections.addElement(pc);
    }
  }

  private void touch(PooledConnection c) {
    if(c != null)   c.lastAccess = System.currentTimeMillis();
  }

  private void log(String s) {
    System.out.println(s);
  }

  /**
   * Returns -1 when the key is absent or not an integer, for example "abc".
   */
  public static int getIntProperty(Properties props, String name) {
    int returnValue = -1;
    String stringValue = getAndRemoveProperty(props, name);
    if(stringValue != null)
    {
      try {
        returnValue = Integer.parseInt(stringValue);
      } catch(Exception e) { }
    }
    return returnValue;
  }

  private String getPropertyIgnoreCase(Properties props, String key) {
    if((props == null) || (key == null)) return null;
    String returnValue = null;
    String tempKey;
    // propertyNames also walks default properties, and the first key that matches ignoring case
    // wins.
    Enumeration keys = props.propertyNames();
    while(keys.hasMoreElements()) {
      tempKey = (String)keys.nextElement();
      if(tempKey.equalsIgnoreCase(key)) {
        returnValue = props.getProperty(tempKey);
        break;
      }
    }
    return returnValue;
  }

  /**
   * 连接返回连接池
   */
  public synchronized void close(Connection connection) {
    // A connection this pool did not hand out is ignored apart from the log line.
    int pos = indexOf(connection);
    if(pos != -1) {
      PooledConnection pc = (PooledConnection)connections.elementAt(pos);
      // While the pool is at or below poolSize, the count is reset, so the use limit only retires
      // extra connections. With poolSize 5, limit 100 and 6 connections, one returned after its
      // 100th use is closed and dropped.
      if( connections.size() <= poolSize) pc.useCount = 0;
      if(useCountLimit > 0 && pc.useCount >= useCountLimit){
    	log("超过连接池设置的的最大使用次数...");
        removeConnection(pos);
      }
      else{
	   	touch(pc);
        pc.inUse = false;
      }
    }
    log("["+sectorName+":close]"+"当前连接池共有"+connections.size()+"个连接");
  }

  /**
   * 销毁连接池
   */
  public synchronized void destroy() {
    try {
      if(timer != null){
      	// The timer is stopped first so TimerEvent cannot refill the pool while it is being
      	// closed.
      	timer.stop();
        timer = null;
      }
      if(connections != null){
      	for(int i = 0; i < connections.size(); i++) {
      	  closeConnection((PooledConnection)connections.elementAt(i));
      	}
      }
      // With connections null, later getConnection calls return null and TimerEvent returns at
      // once.
      connections = null;
    } catch(Exception e) { e.printStackTrace(); }
  }

  /**
   * 从此连接池中得到一个连接
   */
  public synchronized Connection getConnection(){
      if (connections == null) return null;

      Connection connection = null;
      PooledConnection pc = null;
      int size = connections.size();
      long now = -1;
      //Get oldest free connection
      for(int i = 0; i < size; i++) {
          PooledConnection c = (PooledConnection)connections.elementAt(i);
          if(c.isAvailable()) {
              if((c.lastAccess <= now) || (now == -1)) {
                  pc = c;
                  now = c.lastAccess;
              }
          }
      }

      if(pc == null) {
          //if pool is not at maximum yet,加一些连接，否则提示不能执行
         if(poolMax >= 0 && (poolMax <= 0 || size >= poolMax)) {
            log("超过连接池最大连接设置数，无法得到连接");
         }
         else {
            int pos = addConnection();
            if(pos >= 0) pc = (PooledConnection)connections.elementAt(pos);
         }
      }

      if(pc != null) {
          pc.inUse = true;
          // useCount counts checkouts and feeds the limit check in close.
          pc.useCount++;
          touch(pc);
          connection = pc.con;
      }


    log("["+sectorName+":get]"+"当前连接池共有"+connections.size()+"个连接");
    return connection;
  }

  public boolean initialize() throws Exception {
    return initialize("ConnectionPool.cfg");
  }

  public boolean initialize(String fileName) throws Exception {
    return initialize(fileName,"default");
  }

  public boolean initialize(String fileName,String sectorName) throws Exception {
    boolean returnValue = loadConfig(fileName,sectorName);
    // sectorName is set only after the section loaded, and it tags later log lines.
    this.sectorName = sectorName;
    if(returnValue) {
      validateSettings();
      // Registers this pool as the timer's listener with 3*60 as its interval argument, after the
      // pool is already filled.
      timer = new Timer(this, 3*60);
      timer.start();
    }
    return returnValue;
  }

  /**
   * Unlike the file overloads, this path leaves sectorName empty in the logs.
   */
  public boolean initialize(Properties source) throws Exception {
    boolean returnValue = loadProperties(source);
    if(returnValue) {
      validateSettings();
      timer = new Timer(this, 3*60);
      timer.start();
    }
    return returnValue;
  }

  public void printPool() {
    log("--连接池--");
    PooledConnection pc;
    if(connections != null) {
      for(int i = 0; i < connections.size(); i++) {
        pc = (PooledConnection)connections.elementAt(i);
        log(i + "=" + pc);
      }
    }
  }
}
