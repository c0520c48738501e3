package com.lordavex.javax.exception;

/**
 * 用于抛出异常类，类似于步骤没有完成的情况.
 */
public class NotSetLogicException extends Exception {
	//构造函数
	public NotSetLogicException() {
	}

	//构造函数
	public NotSetLogicException(String msg) {
		//调用父类的构造函数, 这样getMessage()才会输出相应的"提示信息"
		super(msg);
	}
}
