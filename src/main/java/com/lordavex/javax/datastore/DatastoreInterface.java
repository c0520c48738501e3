package com.lordavex.javax.datastore;

import com.lordavex.javax.exception.ColumnTypeNotMatchException;
import com.lordavex.javax.exception.FilterException;
import com.lordavex.javax.exception.FindException;
import com.lordavex.javax.exception.InvalidRowColException;
import com.lordavex.javax.exception.SortException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * 用于定义Datastore接口规范
 */
public interface DatastoreInterface
{
  /**
   * 读入方式
   */
  public static final int PRIMARY = 1;
  /**
   * 滤出方式
   */
  public static final int FILTER = 2;
  /**
   * 删除方式
   */
  public static final int DELETE = 3;
  /**
   * 未修改
   */
  public static final int NOTMODIFYED= 1;
  /**
   * 已修改
   */
  public static final int DATAMODIFYED = 2;
  /**
   * 新生成
   */
  public static final int NEW = 3;
  /**
   * 新生成，并且已修改
   */
  public static final int NEWMODIFYED = 4;
  /**
   * 整型
   */
  public static final int INTEGER = 1;
  /**
   * 浮点
   */
  public static final int FLOAT = 2;
  /**
   * 双精度浮点
   */
  public static final int DOUBLE = 3;
  /**
   * 字符型
   */
  public static final int STRING = 4;
  /**
   * 日期型
   */
  public static final int DATE = 5;
  /**
   * 时间型
   */
  public static final int TIME = 6;
  /**
   * 时间戳型
   */
  public static final int TIMESTAMP = 7;
  /**
   * 大二进制型
   */
  public static final int BLOB = -4;
  /**
   * 其他对象
   */
  public static final int OBJECT = 10000;

  /**
   * 获取Datastore的总列数
   * @return int
   */
  public int columnCount();

  /**
   * 删除指定行
   * @param row int
   * @return boolean
   */
  public boolean deleteRow(int row);

  /**
   * 获取指定行、列的状态
   * @param row int
   * @param col int
   * @return int
   */
  public int getItemStatus(int row, int col)throws InvalidRowColException;

  /**
   * 获取指定行、列在指定方式下的状态
   * @param row int
   * @param col int
   * @param mode int
   * @return int
   */
  public int getItemStatus(int row, int col, int mode)throws
      InvalidRowColException;

  /**
   * 获取指定行、列的状态
   * @param row int
   * @param colName String
   * @return int
   */
  public int getItemStatus(int row, String colName)throws InvalidRowColException;

  /**
   * 获取指定行、列在指定方式下的状态
   * @param row int
   * @param colName String
   * @param mode int
   * @return int
   */
  public int getItemStatus(int row, String colName,int mode)throws
      InvalidRowColException;

  /**
   * 设置指定行、列的状态为指定状态
   * @param row int
   * @param col int
   * @param status int
   * @return boolean
   */
  public boolean setItemStatus(int row, int col, int status)throws
      InvalidRowColException;

  /**
   * 设置指定行、列在指定方式下的状态为指定状态
   * @param row int
   * @param col int
   * @param status int
   * @param mode int
   * @return boolean
   */
  public boolean setItemStatus(int row, int col, int status, int mode)throws
      InvalidRowColException;

  /**
   * 设置指定行、列的状态为指定状态
   * @param row int
   * @param colName String
   * @param status int
   * @return boolean
   */
  public boolean setItemStatus(int row, String colName, int status)throws
      InvalidRowColException;

  /**
   * 设置指定行、列在指定方式下的状态为指定状态
   * @param row int
   * @param colName String
   * @param status int
   * @param mode int
   * @return boolean
   */
  public boolean setItemStatus(int row, String colName, int status, int mode)throws
      InvalidRowColException;

  /**
   * 返回指定列的列名
   * @param col int
   * @return String
   */
  public String getColumnName(int col)throws InvalidRowColException;

  /**
   * 返回指定列的数据类型
   * @param col int
   * @return int
   */
  public int getColumnType(int col)throws InvalidRowColException;
  /**
   * 返回指定列的数据类型
   * @param colName String
   * @return int
   */
  public int getColumnType(String colName)throws InvalidRowColException;

  /**
   * 获取Datastore的滤出条件行数
   * @return int
   */
  public int filteredCount();

  /**
   * 获取指定位置行的数据
   * @param row int
   * @return Object
   */
  public Object getObject(int row, int col)throws InvalidRowColException;

  /**
   * 获取指定位置行的数据
   * @param row int
   * @return Object
   */
  public Object getObject(int row, String colName)throws InvalidRowColException;

  /**
   * 获取indicator指定的数据库访问状态信息
   * @param row int
   * @param indicator int
   * @param defaultReturn boolean
   * @return Object
   */
  public Object getObject(int row, int col, int indicator,boolean defaultReturn)throws
      InvalidRowColException;
  /**
   * 获取indicator指定的数据库访问状态信息
   * @param row int
   * @param indicator int
   * @param defaultReturn boolean
   * @return Object
   */
  public Object getObject(int row, String colName, int indicator,boolean defaultReturn)throws
      InvalidRowColException;
  /**
   * 获取指定位置行的数据
   * @param row int
   * @return String
   */
  public String getItemString(int row, int col)throws InvalidRowColException,ColumnTypeNotMatchException;
  
  /**
   * 获取指定行、列为String
   * @param row int
   * @param colName String
   * @return String
   */
  public String getItemString(int row, String colName)throws InvalidRowColException,ColumnTypeNotMatchException;
  /**
   * 获取指定位置的行数据，根据indicator标识的数据库访问状态信息进行选择
   * @param row int
   * @param indicator int
   * @param defaultReturn boolean
   * @return String
   */
  public String getItemString(int row, int col, int indicator, boolean defaultReturn)throws InvalidRowColException,ColumnTypeNotMatchException;
  /**
   * 获取指定位置的行数据，根据indicator标识的数据库访问状态信息进行选择
   * @param row int
   * @param indicator int
   * @param defaultReturn boolean
   * @return String
   */
  public String getItemString(int row, String colName, int indicator, boolean defaultReturn)throws InvalidRowColException,ColumnTypeNotMatchException;
  /**
   * 获取指定位置的行数据
   * @param row int
   * @return Integer
   */
  public Integer getItemInteger(int row, int col)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 获取指定的行、列的值
   * @param row int
   * @param colName String
   * @return Integer
   */
  public Integer getItemInteger(int row, String colName)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 获取指定的行、列的值，根据indicator标识的数据库访问状态信息进行选择
   * @param row int row
   * @param indicator int 指定的数据库访问状态信息
   * @param defaultReturn boolean true返回指定的indicator状态信息，否则，返回原值
   * @return Integer
   */
  public Integer getItemInteger(int row, int col, int indicator, boolean defaultReturn)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 获取指定的行、列的值，根据indicator标识的数据库访问状态信息进行选择
   * @param row int
   * @param colName String
   * @param indicator int
   * @param defaultReturn boolean true返回指定的indicator状态信息，否则，返回原值
   * @return Integer
   */
  public Integer getItemInteger(int row, String colName, int indicator, boolean defaultReturn)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 获取指定位置的行数据
   * @param row int
   * @return Float
   */
  public Float getItemFloat(int row, int col)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 获取指定行、列的值
   * @param row int
   * @param colName String
   * @return Float
   */
  public Float getItemFloat(int row, String colName)throws InvalidRowColException, ColumnTypeNotMatchException;
  
  /**
   * 获取指定位置的行数据
   * @param row int
   * @return Float
   */
  public Float getItemFloat(int row, int col,int indicator,boolean defaultReturn)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 获取指定行、列的值，根据indicator标识的数据库访问状态信息进行选择
   * @param row int
   * @param colName String
   * @return Float
   */
  public Float getItemFloat(int row, String colName,int indicator,boolean defaultReturn)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 获取指定位置的行数据
   * @param row int
   * @return Double
   */
  public Double getItemDouble(int row, int col)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 获取指定的行、列的值
   * @param row int
   * @param colName String
   * @return Double
   */
  public Double getItemDouble(int row, String colName)throws InvalidRowColException, ColumnTypeNotMatchException;
    
  /**
   * 获取指定的行、列的值，根据indicator标识的数据库访问状态信息进行选择
   * @param row int
   * @param indicator int
   * @param defaultReturn boolean true返回指定的indicator状态信息，否则，返回原值
   * @return Double
   */
  public Double getItemDouble(int row, int col, int indicator, boolean defaultReturn)throws InvalidRowColException, ColumnTypeNotMatchException;
  
  /**
   * 获取指定的行、列，根据indicator标识的数据库访问状态信息进行选择
   * @param row int
   * @param indicator int
   * @param colName String
   * @param defaultReturn boolean
   * @return Double
   */
  public Double getItemDouble(int row, String colName,int indicator,boolean defaultReturn)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 获取指定的行、列的值
   * @param row int
   * @return Date
   */
  public Date getItemDate(int row, int col)throws InvalidRowColException, ColumnTypeNotMatchException;
  
  /**
   *获取指定行、列的值
   * @param row int
   * @param colName String
   * @return Date
   */
  public Date getItemDate(int row, String colName)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 获取指定行、列的值，根据indicator标识的数据库访问状态信息进行选择
   * @param row int
   * @return Date
   */
  public Date getItemDate(int row, int col, int indicator,boolean defaultReturn)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 获取指定行、列的值，根据indicator标识的数据库访问状态信息进行选择
   * @param row int
   * @param colName String
   * @return Date
   */
  public Date getItemDate(int row, String colName, int indicator,boolean defaultReturn)throws InvalidRowColException, ColumnTypeNotMatchException;
  /*
   * 获取指定行、列的值，类型为Time
   * @param row int
   * @return Time
   */
  public Time getItemTime(int row, int col)throws InvalidRowColException, ColumnTypeNotMatchException;
    
  /**
   * 获取指定行、列的值，类型为Time
   * @param row int
   * @param colName String
   * @return Time
   */
  public Time getItemTime(int row, String colName)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 获取指定行、列的值，类型为Time
   * @param row int
   * @return Time
   */
  public Time getItemTime(int row, int col, int indicator,boolean defaultReturn)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 获取指定行、列的值，类型为Time
   * @param row
   * @param colName
   * @param indicator
   * @param defaultReturn
   * @return
   */
  public Time getItemTime(int row, String colName, int indicator,boolean defaultReturn)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 获取指定行、列的值，类型为Timestamp
   * @param row int
   * @return Timestamp
   */
  public Timestamp getItemTimestamp(int row, int col)throws InvalidRowColException, ColumnTypeNotMatchException;
    
  /**
   * 获取指定行、列的值，类型为Timestamp
   * @param row int
   * @param colName String
   * @return Timestamp
   */
  public Timestamp getItemTimestamp(int row, String colName)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 获取指定行、列的值，类型为Timestamp
   * @param row int
   * @return Timestamp
   */
  public Timestamp getItemTimestamp(int row, int col, int indicator,boolean defaultReturn)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 获取指定行、列的值，类型为Timestamp
   * @param row
   * @param colName
   * @param indicator
   * @param defaultReturn
   * @return
   */
  public Timestamp getItemTimestamp(int row, String colName, int indicator,boolean defaultReturn)throws InvalidRowColException, ColumnTypeNotMatchException;
  
  /**
   * 获取指定列的标签
   * @param col int
   * @return String
   */
  public String getLabel(int col)throws InvalidRowColException;

  /**
   * 获取指定列的标签
   * @param colName String
   * @return String
   */
  public String getLabel(String colName)throws InvalidRowColException;

  /**
   * 获取Datastore的行对象
   * @param row int
   * @return RowInfo
   */
  public RowInfo getRowInfo(int row)throws InvalidRowColException;
  /**
   * 获取某一行

   * @param row int
   * @param indicator int
   * @return RowInfo
   */
  public RowInfo getRowInfo(int row, int indicator)throws InvalidRowColException;

  /**
   * 获取Datastore的行对象引用（慎用）
   * @param row int
   * @return RowInfo
   */
  public RowInfo getRowInfoRef(int row)throws InvalidRowColException;

  /**
   * 获取Datastore的指定行对象引用
   * @param row int
   * @param indicator int
   * @return RowInfo
   */
  public RowInfo getRowInfoRef(int row,int indicator)throws InvalidRowColException;
  /**
   * 在指定位置插入新行，返回新行的行号
   * @param nRow int
   * @return int
   */
  public int insertRow(int nRow);

  /**
   * 检验指定的列是否为关键列
   * @param colNo int
   * @return boolean 是关键列标识，true：是；false：否
   */
  public boolean isPrimaryKey(int colNo)throws InvalidRowColException;

  /**
   * 检验指定的列是否为关键列
   * @param colName String
   * @return boolean 是关键列标识，true：是；false：否
   */
  public boolean isPrimaryKey(String colName)throws InvalidRowColException;


  /**
   * 检验指定的列是否为可见列
   * @param colNo int
   * @return boolean 是可见列标识，true ：是；false ：否，不可见
   */
  public boolean isVisible(int colNo)throws InvalidRowColException;


  /**
   * 检验指定的列是否为可见列
   * @param colName String
   * @return boolean 是可见列标识，true ：是；false ：否，不可见
   */
  public boolean isVisible(String colName)throws InvalidRowColException;

  /**
   * 从Datastore中获取数据集重新赋给当前数据集
   * @return boolean
   */
  public boolean reset();

  /**
   * 获取当前Datastore的行数
   * @return int
   */
  public int rowCount();

  /**
   * 移动行数据
   * @param nFromRow int
   * @param nFromCount int
   * @param nToRow int
   * @param nToCount int
   * @param nNewRows int
   * @return boolean
   */
  public boolean rowsMove(int nFromRow, int nFromCount, int nToRow, int nToCount,int nNewRows);

  /**
   * 为当前Datastore设置滤出条件
   * @param expr String
   * @return boolean
   */
  public boolean setFilter(String expr);

  /**
   * 设定指定行、列的值
   * @param row int
   * @param col int
   * @param val Double
   * @return int
   */
  public int setItem(int row, int col,Double val)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 设定指定行、列的值
   * @param row int
   * @param col int
   * @param val Float
   * @return int
   */
  public int setItem(int row, int col,Float val)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 设定指定行、列的值
   * @param row int
   * @param col int
   * @param val Integer
   * @return int
   */
  public int setItem(int row, int col,Integer val)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 设定指定行、列的值
   * @param row int
   * @param col int
   * @param val String
   * @return int
   */
  public int setItem(int row, int col,String val)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 设定指定行、列的值
   * @param row int
   * @param col int
   * @param val Date
   * @return int
   */
  public int setItem(int row, int col,Date val)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 设定指定行、列的值
   * @param row int
   * @param col int
   * @param val Time
   * @return int
   */
  public int setItem(int row, int col,Time val)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 设定指定行、列的值
   * @param row int
   * @param col int
   * @param val Timestamp
   * @return int
   */
  public int setItem(int row, int col,Timestamp val)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 设定指定行、列的值
   * @param row int
   * @param colName String
   * @param val Double
   * @return int
   */
  public int setItem(int row, String colName,Double val)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 设定指定行、列的值
   * @param row int
   * @param colName String
   * @param val Float
   * @return int
   */
  public int setItem(int row, String colName,Float val)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 设定指定行、列的值
   * @param row int
   * @param colName String
   * @param val Integer
   * @return int
   */
  public int setItem(int row, String colName,Integer val)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 设定指定行、列的值
   * @param row int
   * @param colName String
   * @param val String
   * @return int
   */
  public int setItem(int row, String colName,String val)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 设定指定行、列的值
   * @param row int
   * @param colName String
   * @param val Date
   * @return int
   */
  public int setItem(int row, String colName,Date val)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 设定指定行、列的值
   * @param row int
   * @param colName String
   * @param val Time
   * @return int
   */
  public int setItem(int row, String colName,Time val)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 设定指定行、列的值
   * @param row int
   * @param colName String
   * @param val Timestamp
   * @return int
   */
  public int setItem(int row, String colName,Timestamp val)throws InvalidRowColException, ColumnTypeNotMatchException;
  /**
   * 设定指定行、列的值为Object
   * @param row int
   * @param col int
   * @param val Object
   * @return int
   */
  public int setObject(int row, int col,Object val)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 设定指定行、列的值为Object
   * @param row int
   * @param colName String
   * @param val Object
   * @return int
   */
  public int setObject(int row, String colName,Object val)throws InvalidRowColException, ColumnTypeNotMatchException;

  /**
   * 设置排序条件
   * @param expr String
   * @return boolean
   */
  public boolean setSort(String expr);

  /**
   * 设置指定列是否可见
   * @param col int
   * @param visible boolean
   */
  public void setVisible(int col, boolean visible)throws InvalidRowColException;
  /**
   * 设置指定列是否可见
   * @param colName String
   * @param visible boolean
   */
  public void setVisible(String colName, boolean visible)throws InvalidRowColException;

  /**
   * 将当前数据集进行滤出
   * @return int
   */
  public int filter() throws FilterException;

  /**
   * Datastore的排序
   * @return boolean
   */
  public boolean sort() throws SortException;

  /**
   * 根据特征串查找其所在的位置
   * @param findStr String
   * @param startRow int
   * @param searchScheme int
   * @return int
   */
  public int find(String findStr,int startRow, int searchScheme)throws FindException;

}
