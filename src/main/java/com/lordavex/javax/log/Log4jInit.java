/*
 * Servlet whose init loads log4j settings from a properties file, found by appending the "log4j"
 * init parameter to the web application's real root path.
 */
package com.lordavex.javax.log;

import javax.servlet.http.HttpServlet;

import org.apache.log4j.PropertyConfigurator;

/**
 * 为log4j专用的初始化类，只负责初始化log4j的配置
 */

public class Log4jInit
    extends HttpServlet {

  //初始化方法
  public void init() {

    //getRealPath("/") : 一般情况下为jsp应用的目录
    //这个路径在最后面是否加"/"视具体情况而定, 程序当自行处理一下
    String servletContextPath = getServletContext().getRealPath("/");

    // Without that parameter, configure is skipped.
    String log4jConfigDir = null;
    //获得log4j配置文件所在的路径（相对路径, 如"/WEB-INF/classes/log4j.properties"）
    if ( (log4jConfigDir = getInitParameter("log4j")) != null) {
      //合并成全路径
      String log4jFileDir = servletContextPath + log4jConfigDir;
      //使用log4j配置文件
      PropertyConfigurator.configure(log4jFileDir);
    }

    // Printed even when configure was skipped.
    System.out.println("log4j初始化完毕");
  }
}
