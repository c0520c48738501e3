package com.lordavex.javax.exception;

/**
 * 在datastore中当执行sort()方法失败时, 抛出此异常
 */
public class SortException
    extends Exception {

  //构造函数: 什么参数也没有输入
  public SortException() {
  }

  //构造函数: 输入"提示信息"
  public SortException(String msg) {

    //调用父类的构造函数, 这样getMessage()才会输出相应的"提示信息"
    super(msg);
  }
}
