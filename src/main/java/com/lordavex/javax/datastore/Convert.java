/*
 * Reshapes Datastore tables between a wide layout, with one column per category, and a long
 * layout, with a value column plus a label or code column. convertHorizontal2Vertical splits each
 * input row into one output row per listed column. Two convertVertical2Horizontal overloads group
 * rows by a key built from the group columns and put each row's value into the target column whose
 * code matches. The other two build one filtered clone per target value and hand them, each tagged
 * with a target column name, to DsMerge. Row numbers passed to Datastore start at 1.
 */
package com.lordavex.javax.datastore;

import com.lordavex.javax.exception.ColumnTypeNotMatchException;
import com.lordavex.javax.exception.InvalidRowColException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;

/**
 * 用于行列数据转换(行 --> 列(垂直转换)  列 --> 行)
 */
public class Convert
{
  /**
   * Constructor
   */
  public Convert()
    {
    }

  /**
   * Output columns are the value column (typed like the first listed column), the description
   * column as STRING, and then each input column not listed, matched without case. Example: row
   * id=1, q1=10, q2=20 with columns {q1,q2} and descriptions {"Q1","Q2"} becomes rows (10,"Q1",1)
   * and (20,"Q2",1).
   */
  public static Datastore convertHorizontal2Vertical(Datastore inDs,
      String[] horizontalColName, String[] horizontalColDesc,
      String verticalValueColName, String verticalDescColName) throws
      InvalidRowColException, ColumnTypeNotMatchException
    {
    int tempColType;
    int tempRow;
    String tempColName;
    int rowNo;
    int colNo;
    boolean ifExists;
    //初始化
    //获取值列的数据类型
    tempColType = inDs.getColumnType(horizontalColName[0]);
    Datastore outDs = new Datastore();
    outDs.insertColumn( -1, verticalValueColName, tempColType,
                       verticalValueColName);
    outDs.insertColumn( -1, verticalDescColName, DatastoreInterface.STRING,
                       verticalDescColName);
    //新数据集中复制所有其它数据列定义(其它列)
    for (colNo = 1; colNo <= inDs.columnCount(); colNo++)
      {
      tempColName = inDs.getColumnName(colNo);
      tempColType = inDs.getColumnType(colNo);
      for (rowNo = 0, ifExists = false;
           rowNo < horizontalColName.length && ifExists == false; rowNo++)
        {
        if (tempColName.equalsIgnoreCase(horizontalColName[rowNo]))
          {
          ifExists = true;
          }
        }
      if (ifExists == false)
        outDs.insertColumn( -1, tempColName, tempColType, tempColName);
      }
    //生成垂直数据集
    for (rowNo = 1; rowNo <= inDs.rowCount(); rowNo++)
      {
      //每个原数据行根据转换行数对应多个新数据行
      for (colNo = 0; colNo < horizontalColName.length; colNo++)
        {
        // Each cell is filled by the output column's name: the value and description columns take
        // the current listed column, and any other name is read from the same input row.
        tempRow = outDs.insertRow( -1);
        for (int i = 1; i <= outDs.columnCount(); i++)
          {
          tempColName = outDs.getColumnName(i);
          if (tempColName.equals(verticalValueColName))
            {
            outDs.setItem(tempRow, tempColName,
                          inDs.getObject(rowNo, horizontalColName[colNo]));
            }
          else if (tempColName.equals(verticalDescColName))
            {
            outDs.setItem(tempRow, tempColName, horizontalColDesc[colNo]);
            }
          else
            {
            outDs.setItem(tempRow, tempColName,
                          inDs.getObject(rowNo, tempColName));
            }
          }
        }
      }
    //返回新数据集
    return outDs;
    }

  /**
   * Keeps a copy of the input header and adds one column per horizontalColName, typed like
   * verticalValueColName. Example: rows (id=1, code="M", amt=5) and (id=1, code="F", amt=7),
   * grouped by id with targets {male,female} for codes {"M","F"}, give one row with male=5 and
   * female=7, whose copied code and amt come from the first row.
   */
  public static Datastore convertVertical2Horizontal(Datastore inDs,
      String[] groupColName, String verticalCodeColName,
      String verticalValueColName, String[] horizontalColName,
      Object[] horizontalColValue) throws InvalidRowColException,
      ColumnTypeNotMatchException
    {
    String strColValue;
    String otherColName;
    HashMap mapColValue;
    int rowNo;
    int i;
    int j;
    int rowCount;
    int colCount;

    //初始化
    Datastore outDs = new Datastore();
    outDs.setHeader(new LinkedList(inDs.getHeader()));
    int colType = inDs.getColumnType(verticalValueColName);
    //数据目标列
    for (i = 0; i < horizontalColName.length; i++)
      {
      outDs.insertColumn( -1, horizontalColName[i], colType, "");
      }
    mapColValue = new HashMap();
    strColValue = "";
    rowNo = 0;
    rowCount = inDs.rowCount();
    colCount = inDs.columnCount();
    //依次检查所有行

    for (i = 0; i < rowCount; i++)
      {
      //确定该行所在的分组列的值
      strColValue = "";
      // Joins the group values with "_", so values "A" and 3 give the key "A_3"; a null value is
      // appended as the text "null".
      for (j = 0; j < groupColName.length; j++)
        {
        if (j > 0)
          {
          strColValue = new StringBuffer(strColValue).append("_").toString();
          }
        strColValue = new StringBuffer(strColValue).append(inDs.getObject(i + 1,
            groupColName[j])).toString();
        }
      // mapColValue maps each key to its output row, so rows of one group need not be adjacent in
      // inDs.
      if (mapColValue.containsKey(strColValue) == false)
        {
        //新出现的分组, 新建一个行
        rowNo = outDs.insertRow( -1);
        mapColValue.put(strColValue, new Integer(rowNo));
        //复制关键信息
        otherColName = "";
        for (j = 0; j < colCount; j++)
          {
          otherColName = inDs.getColumnName(j + 1);
          outDs.setObject(rowNo, otherColName, inDs.getObject(i + 1,
                                                              otherColName));
          }
        }
      else
        {
        rowNo = ( (Integer) mapColValue.get(strColValue)).intValue();
        }
      //将该行的目标列值赋给新行
      for (j = 0; j < horizontalColName.length; j++)
        {
        // Only the first matching code is used. A code that matches none adds nothing, and a later
        // row with the same group and code overwrites the earlier value.
        if (Objects.equals(inDs.getObject(i + 1, verticalCodeColName),
            horizontalColValue[j]))
          {
          outDs.setObject(rowNo, horizontalColName[j],
                          inDs.getObject(i + 1, verticalValueColName));
          break;
          }
        }

      }
    return outDs;
    }

  /**
   * Each group gets one output row per value column, labelled in verticalNewValueColName with the
   * matching description. The label and group columns are STRING, and the target columns are typed
   * like the first value column. Example: value columns {qty, amt} with descriptions
   * {"Qty","Amount"} give each group a "Qty" row and an "Amount" row.
   */
  public static Datastore convertVertical2Horizontal(Datastore inDs,
      String[] groupColName, String verticalCodeColName,
      String[] verticalValueColName, String[] verticalDescValueColName,
      String verticalNewValueColName, String[] horizontalColName,
      Object[] horizontalColValue) throws InvalidRowColException,
      ColumnTypeNotMatchException
    {
    String strColValue;
    String otherColName;
    HashMap mapColValue;
    int rowNo;
    int i;
    int j;
    int k;
    int rowCount;

    //初始化
    Datastore outDs = new Datastore();
    outDs.insertColumn( -1, verticalNewValueColName, DatastoreInterface.STRING,
                       "");
    for (i = 0; i < groupColName.length; i++)
      {
      outDs.insertColumn( -1, groupColName[i], DatastoreInterface.STRING, "");
      }

    int colType = inDs.getColumnType(verticalValueColName[0]);
    //数据目标列
    for (i = 0; i < horizontalColName.length; i++)
      {
      outDs.insertColumn( -1, horizontalColName[i], colType, "");
      }
    mapColValue = new HashMap();
    strColValue = "";
    rowNo = 0;
    rowCount = inDs.rowCount();

    //依次检查所有行

    for (i = 0; i < rowCount; i++)
      {
      //确定该行所在的分组列的值
      strColValue = "";
      for (j = 0; j < groupColName.length; j++)
        {
        if (j > 0)
          {
          strColValue = new StringBuffer(strColValue).append("_").toString();
          }
        strColValue = new StringBuffer(strColValue).append(inDs.getObject(i + 1,
            groupColName[j])).toString();
        }
      if (mapColValue.containsKey(strColValue) == false)
        {
        //新出现的分组, 每个值列新建一个行

        for (k = 0; k < verticalValueColName.length; k++)
          {
          if (k == 0)
            {
            rowNo = outDs.insertRow( -1);
            mapColValue.put(strColValue, new Integer(rowNo));
            }
          else
            {
            outDs.insertRow( -1);
            }
          outDs.setObject(rowNo + k, verticalNewValueColName,
                          verticalDescValueColName[k]);
          //复制关键信息
          otherColName = "";
          for (j = 0; j < groupColName.length; j++)
            {
            otherColName = groupColName[j];
            outDs.setObject(rowNo + k, otherColName, inDs.getObject(i + 1,
                otherColName));
            }
          }
        }
      else
        {
        rowNo = ( (Integer) mapColValue.get(strColValue)).intValue();
        }
      //将该行的目标列值赋给新行
      for (k = 0; k < verticalValueColName.length; k++)
        {
        for (j = 0; j < horizontalColName.length; j++)
          {
          // The code is compared by calling equals on the input value, so a null code throws
          // NullPointerException.
          if (inDs.getObject(i + 1, verticalCodeColName).
              equals(horizontalColValue[j]))
            {
            outDs.setObject(rowNo + k, horizontalColName[j],
                            inDs.getObject(i + 1, verticalValueColName[k]));
            break;
            }
          }
        }

      }
    return outDs;
    }

  /**
   * For each horizontalColValue[i], this keeps a clone of inDs holding only the rows whose
   * verticalValueColName value equals it. It then merges the clones through the array overload, so
   * horizontalColName needs at least as many entries as horizontalColValue.
   */
  public static Datastore convertVertical2Horizontal(Datastore inDs,
      String[] groupColName, String[] verticalCodeColName,
      String verticalValueColName, String[] horizontalColName,
      Object[] horizontalColValue) throws Exception
    {
    //拆分成n个数据集，然后调用数据集数组版本的方法合并
    Datastore[] inCellDsArray = new Datastore[horizontalColValue.length];
    for (int i = 0; i < inCellDsArray.length; i++)
      {
      inCellDsArray[i] = (Datastore) (inDs.clone());
      int j=1;
      Object tempObj=null;
      //依次检查所有行
      for (j=1;j<=inCellDsArray[i].rowCount();j++)
        {
        tempObj = inCellDsArray[i].getObject(j, verticalValueColName);
        // Objects.equals makes a null value match a null target.
        if (Objects.equals(tempObj, horizontalColValue[i]) == false)
          {
          inCellDsArray[i].deleteRow(j);
          j--;//一行删除后，以下所有行往上面移
          }
        }
      }
    return convertVertical2Horizontal(inCellDsArray, groupColName,
                                      verticalCodeColName, horizontalColName);
    }

  /**
   * Wraps each dataset in a DsMergeSource keyed by groupColName and verticalCodeColName and tagged
   * with horizontalColName[i], then returns what DsMerge.merge builds from all the sources.
   */
  public static Datastore convertVertical2Horizontal(Datastore[] inDsArray,
      String[] groupColName, String[] verticalCodeColName,
      String[] horizontalColName) throws Exception
    {
    DsMerge dsMerge = new DsMerge();
    DsMergeSource[] dsMergeSourceArray = new DsMergeSource[inDsArray.length];
    for (int i = 0; i < dsMergeSourceArray.length; i++)
      {
      dsMergeSourceArray[i] = new DsMergeSource(inDsArray[i], groupColName,
          verticalCodeColName, null,
                                                true);
      dsMergeSourceArray[i].setTargetDataColsTag(horizontalColName[i]);
      dsMerge.addDsMergeSource(dsMergeSourceArray[i]);
      }
    return dsMerge.merge();
    }

  public static void main(String[] args)
    {

    }
}
