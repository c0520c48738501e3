package com.lordavex.javax.exception;

/**
 * update方法执行异常
 */

public class UpdateException
    extends Exception {

  //构造函数: 什么参数也没有输入
  public UpdateException() {
  }

  //构造函数: 输入"提示信息"
  public UpdateException(String msg) {

    //调用父类的构造函数, 这样getMessage()才会输出相应的"提示信息"
    super(msg);
  }
}
