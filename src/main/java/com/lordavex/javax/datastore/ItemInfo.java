package com.lordavex.javax.datastore;

import java.io.Serializable;

/**
 * <p>Description: 存放行列的数据，包括了对应列的属性和数据</p>
 *
 */
public class ItemInfo implements Serializable,Cloneable {
    /*
      oldvalue;      //数据原来的值
      newvalue;     //数据修改后新的值
      state;              //列的状态
     */
    private Object oldvalue = null;
    private Object newvalue = null;
    /**
     * The no-argument constructor leaves state at 1 and both values null.
     */
    private int state = DatastoreInterface.NOTMODIFYED;

    /**
     * 类的构造函数
     */
    public ItemInfo() {
    }

    /**
     * 类的构造函数
     * @param state int 列的状态
     */
    public ItemInfo(int state) {
        this.oldvalue = null;
        this.newvalue = null;
        this.state = state;
    }


    /**
     * 类的构造函数,向行中添加一个新列对象
     * @param oldvalue Object 数据原来的值
     * @param newvalue Object 数据修改后新的值
     * @param state int 列的状态
     */
    public ItemInfo(Object oldvalue, Object newvalue, int state) {
        this.oldvalue = oldvalue;
        this.newvalue = newvalue;
        this.state = state;
    }

    public Object clone(){
		ItemInfo o = null;
		try {
			// Shallow copy: the clone shares the oldvalue and newvalue objects.
			o = (ItemInfo)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
        return o;
    }


    /**
     * 返回当前的新值
     * @return Object
     */
    public Object getNewvalue() {
        return newvalue;
    }


    /**
     * 返回老数据值
     * @return Object
     */
    public Object getOldvalue() {
        return oldvalue;
    }


    /**
     * 返回列的状态
     * @return int
     */
    public int getState() {
        return state;
    }

    /**
     * 设置当前的新值
     * @param newvalue Object
     */
    public void setNewvalue(Object newvalue) {
        this.newvalue = newvalue;
    }

    /**
     * 设置原值
     * @param oldvalue Object
     */
    public void setOldvalue(Object oldvalue) {
        this.oldvalue = oldvalue;
    }

    /**
     * 设置列的状态
     * @param state int
     */
    public void setState(int state) {
        this.state = state;
    }
    
    /**
     * Shows only the new value and state, e.g. value 5 with state 1 gives "5[1]", and a null value
     * gives "null[1]".
     */
    public String toString() {
        String result = "";
        if (newvalue == null) {
            result = "null" + "["+Integer.toString( state )+"]";
        }
        else {
            result = newvalue.toString() + "["+Integer.toString( state )+"]";
        }
        return result;
    }

}
