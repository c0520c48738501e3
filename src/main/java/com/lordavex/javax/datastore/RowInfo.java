package com.lordavex.javax.datastore;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * <p>Title: RowInfo</p>
 *
 * <p>Description: 数据集的行对象</p>
 */
public class RowInfo implements Serializable,Cloneable {
    /**
     * 数据行中的列信息是按顺序插入到该链表中
     */
    LinkedList headers = null;   //列头信息链表
    /**
     * Items are kept in column order: list index 0 is column 1, and all public column numbers are
     * 1-based.
     */
    private LinkedList items = null;        //数据
    public int flag = DatastoreInterface.PRIMARY;             //行对象的状态
    /**
     * The no-argument constructor leaves items null. Use the int constructor or
     * setData(LinkedList) before any column access.
     */
    private Object rowData;                       //行连接对象

    /**
     * 类的构造函数
     */
    public RowInfo() {
    }

    /**
     * 类的构造函数
     * @param cols int
     * @param flag int
     */
    public RowInfo(int cols, int state) {
        // Creates cols empty items, each in the given item state.
        this();
        items = new LinkedList();
        for (int j = 0; j < cols; j++) {
            //添加一个新列
            items.add(j, new ItemInfo(state));
        }
    }

    public Object clone(){
    	RowInfo o = null;
        try {
			o = (RowInfo)super.clone();
			// Headers and items are copied one level deep. rowData is shared, and flag is copied
			// by super.clone.
			o.items =new LinkedList();
			if (headers!=null) o.headers=new LinkedList();
			else o.headers=null;
			if (headers!=null) {
				for(int i=0;i<headers.size();i++) {
				  o.headers.add(((HeaderInfo)headers.get(i)).clone());
				}
			}
			for(int i=0;i<items.size();i++) {
			  o.items.add(((ItemInfo)items.get(i)).clone());
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
    }

    /**
     * 删除该行中指定列号的列，列号从1开始
     * @param col int
     */
    public void deleteColumn(int col) {
        // Columns after the removed one shift down by one.
        items.remove(col - 1);
    }

    /**
     * 取得指定列的数据值
     * @param col int
     * @param isOldValue boolean
     * @return Object
     */
    public Object getData(int col, boolean isOldValue) {
        Object result = null;
        if (isOldValue)
            result = ( (ItemInfo) items.get(col - 1)).getOldvalue();
        else
            result = ( (ItemInfo) items.get(col - 1)).getNewvalue();
        return result;
    }

    public Object getData(String colName){
        if (headers==null) return null;
        for(int i=0;i<headers.size();i++) {
          // The first header whose name matches, ignoring case, wins. A null result means no
          // headers, no match, or a null new value.
          if ( ((HeaderInfo)headers.get(i)).getColname().compareToIgnoreCase(colName)==0) return getData(i+1 ,false);
        }
        return null;
    }

    /**
     * 取得行对象的状态
     * @return int
     */
    public int getFlag() {
        return flag;
    }

    //取得指定的列
    public ItemInfo getItemInfo(int col) {
        return ( (ItemInfo) items.get(col - 1));
    }

    /**
     * 取得行连接对象
     * @return Object
     */
    public Object getRowData() {
        return rowData;
    }

    /**
     * 在指定位置插入一列
     *
     * @param insertpos int
     * @param data Object
     * @return int
     */
    public int insertColumn(int insertpos, Object data) {
        int result = 0;             //插入位置
        ItemInfo rowObj = new ItemInfo();               //创建列的对象
        // -1 appends, and the new column's 1-based number equals the list size.
        if(insertpos == -1){
            items.add(rowObj);
            result =  items.size();
        }
        else{
            items.add(insertpos - 1, rowObj); //插入列的对象在指定的位置
            result = insertpos;
        }
        setData(result, data);     //向行中设置数据
        return result;
    }

    /**
     * 根据指定的列序数来赋新值
     * @param col int
     * @param data Object
     */
    public void setData(int col, Object data) {
        ( (ItemInfo) items.get(col - 1)).setNewvalue(data);
    }

    /**
     * 根据指定的列名来赋新值
     * @param col String
     * @param data Object
     */
    public boolean setData(String col, Object data) {
        // Returns false and sets nothing when there are no headers or no name matches.
        if (headers==null) return false;
        for(int i=0;i<headers.size();i++) {
          if ( ((HeaderInfo)headers.get(i)).getColname().compareToIgnoreCase(col)==0) {
            setData(i+1,data);
            return true;
          }
        }
        return false;
    }

    //插入数据到该行中
    public void setData(LinkedList ll) {
        // The given list becomes this row's items directly; later changes to it show up in the
        // row.
        items = ll;
    }

    /**
     * 设置行对象的状态
     * @param flag int
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    //设置行的头属性
    public void setHeader(LinkedList ll) {
        // The list is kept by reference, so rows given the same list share their headers.
        headers = ll;
    }


    /**
     * 设置行连接对象
     * @param rowData Object
     */
    public void setRowData(Object rowData) {
        this.rowData = rowData;
    }



    /**
     * 返回该行的字符串表示
     * @return String
     */
    public String toString() {
        String r = "";
        Object o;
        for (int i = 0; i < items.size(); i++) {
            o = items.get(i);
            if (o == null) {
                r = r + "null" + '\t';
            }
            else {
                r = r + o.toString() + '\t';
            }
        }
        // For example, flag 1 with items "5[1]" and "null[1]" gives "1||5[1]\tnull[1]\t".
        r = Integer.toString(flag) + "||" + r;
        return r;
    }

}
