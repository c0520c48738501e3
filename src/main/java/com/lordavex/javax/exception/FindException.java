package com.lordavex.javax.exception;

/**
 * 在datastore中执行find()方法时如果失败（很可能是因为第一个参数sql_condition不正确），抛异常
 */
public class FindException extends Exception {

    //构造函数: 什么参数也没有输入
    public FindException(){
    }


    //构造函数: 输入"提示信息"
    public FindException(String msg){

        //调用父类的构造函数, 这样getMessage()才会输出相应的"提示信息"
        super(msg);
    }

}
