package com.lordavex.javax.datastore;

import java.io.Serializable;

/**
 * Column header metadata. All fields are strings or primitives, so the shallow copy from clone
 * shares nothing mutable.
 */
public class HeaderInfo implements Serializable,Cloneable {
  // 列所属逻辑表名
    private String tablename;

    //列名
    private String colname;

    //标题名（只显示用）
    private String label;

    //别名
    private String alias;

    //该列是否为主键
    private boolean primaryKey;

    //是否可见 0：不可视  1：可视，默认为1
    private int visible;

    //列的数据类型
    private int coltype;
    
    //指定列宽
    private int width;


    /**
     * 初始化类的构造函数
     */
    public HeaderInfo() {
        // Defaults are visible 1 and width 100. alias stays null and primaryKey false.
        tablename = null;
        colname = null;
        label = null;
        visible = 1;
        coltype = 0;
        width = 100;
    }

    /**
     * The width argument is stored as the column width; alias and primaryKey keep their defaults.
     */
    public HeaderInfo(String tablename, String colname, int coltype,
                       String label , int width, int visible) {
        this.tablename = tablename;
        this.colname = colname;
        this.label = label;
        this.visible = visible;
        this.coltype = coltype;
        this.width = width;
    }

    public Object clone() {
		HeaderInfo o = null;
    	try {
			// Cannot throw here, since the class implements Cloneable.
			o = (HeaderInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
    	return o;
    }

    //get and set

    /**
     * 取得列的别名
     * @return 别名;如果没有设置别名,则返回null
     */
    public String getAlias() {
        return alias;
    }



    /**
     * 取得列的数据库英文名称
     * @return 列名;如果没有设置列名,则返回null
     */
    public String getColname() {
        return colname;
    }

    /**
     * 取得列的数据类型
     * @return 列的数据类型常量
     */
    public int getColtype() {
        return coltype;
    }

    /**
     * 取得列的标题
     * @return 标题;如果未设置标题,则返回null
     */
    public String getLabel() {
        return label;
    }


    /**
     * 取得列所属的逻辑表名
     * @return 逻辑表名;如果未设置表名,则返回null
     */
    public String getTablename() {
        return tablename;
    }

    /**
     * 取得列的逻辑属性
     * @return 列的可视或不可视（1：可视 0:不可视）
     */
    public int getVisible() {
        return visible;
    }
    /**
     * 取得指定列宽
     * @return 列宽
     */
    public int getWidth() {
        return width;
    }
    /**
     * 该列是否为主键
     * @return boolean
     */
    public boolean isPrimaryKey() {
        return primaryKey;
    }


    /**
     * 设置该列的别名
     * @param alias 别名
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * 设置该列的列名
     * @param colname 列名
     */
    public void setColname(String colname) {
        this.colname = colname;
    }

    /**
     * 设置该列的数据类型
     * @param coltype 列的数据类型常量
     */
    public void setColtype(int coltype) {
        this.coltype = coltype;
    }

    /**
     * 设置该列的标题
     * @param label 标题
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 设置该列是否为主键
     * @param primaryKey 该列是否为主键
     */
    public void setPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }
    /**
     * 设置属于哪个逻辑表
     * @param tablename 逻辑表名
     */
    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    /**
     * 设置该列的逻辑属性
     * @param visible 1：可视 0:不可视
     */
    public void setVisible(int visible) {
        this.visible = visible;
    }
    /**
     * 设置指定列宽
     * @param width 列宽
     */
    public void setWidth(int width) {
        this.width = width;
    }


}
