package com.lordavex.javax.exception;

/**
 * 如果某一字段的类型与实际数据类型不符时，抛出此异常
 */
public class ColumnTypeNotMatchException extends Exception {

    //构造函数
    public ColumnTypeNotMatchException(){
    }


    //构造函数
    public ColumnTypeNotMatchException(String msg){

        //调用父类的构造函数, 这样getMessage()才会输出相应的"提示信息"
        super(msg);
    }



}
