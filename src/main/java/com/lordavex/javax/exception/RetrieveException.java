package com.lordavex.javax.exception;

/**
 * 在datastore中执行retrieve()方法时如果失败（很可能是因为第一个参数sql串不正确），抛异常
 */
public class RetrieveException
    extends Exception {

  //构造函数: 什么参数也没有输入
  public RetrieveException() {
  }

  //构造函数: 输入"提示信息"
  public RetrieveException(String msg) {
    //调用父类的构造函数, 这样getMessage()才会输出相应的"提示信息"
    super(msg);
  }

}
