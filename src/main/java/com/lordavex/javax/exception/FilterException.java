package com.lordavex.javax.exception;

/**
 * filter方法执行过程中的异常类
 */
public class FilterException extends Exception {

    //构造函数
    public FilterException(){
    }


    //构造函数
    public FilterException(String msg){

        //调用父类的构造函数, 这样getMessage()才会输出相应的"提示信息"
        super(msg);
    }
}
