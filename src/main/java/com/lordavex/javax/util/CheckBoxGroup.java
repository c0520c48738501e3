/*
 * Builds the HTML for a group of checkbox or radio inputs. The options come either from two
 * columns of a Datastore or from two parallel arrays, and the source field decides which one
 * getItemNums, getText and getValue read. Each input is checked when its value is found in
 * defaultValues, the list split from the default string. getHTML can wrap the inputs in a table
 * with cols cells per row and pads the last row with empty cells.
 */
package com.lordavex.javax.util;

import com.lordavex.javax.datastore.Datastore;

import java.io.Serializable;

/**
 * Checkbox选择框组类
 * 通过数据集或者数组中的定义选项来共同构造出一组checkbox(
 * 或者radio按钮)，用户可以将这组Checkbox(或者radio按钮)嵌入到
 * JSP、PDA的相应地方。另外，类将选择框的最大列数、缺省值等作为属性。
 */
public class CheckBoxGroup implements Serializable
{
	 //选项来源的标识
	 private String source;

	 //选项来源于数据集时有效
	 private Datastore datastore;
	 /**
	  * valueColumn and textColumn are read only when source is "datastore"; the datastore rows are
	  * read from 1 to rowCount().
	  */
	 private String valueColumn;
	 private String textColumn;

	 //选项来源于数组时有效
	 private String[] values;
	 /**
	  * texts is indexed in step with values, and the item count comes from values.length, so texts
	  * needs at least that many entries.
	  */
	 private String[] texts;
	
	 //缺省的选中项
	 private String defaultValue;
	
	 /**
	  * Set by both constructors; setDefaultValue replaces it only for non-null input, so passing
	  * null keeps the old list.
	  */
	 private String[] defaultValues = null;
	
	 //构造的选择框类型，默认是CHECKBOX
	 private String inputType = CHECKBOX;
	 public static final String CHECKBOX = "checkbox";
	 public static final String RADIO = "radio";
	
	 //使用表格输出时每行的最大列数
	 private int cols = 4;
	 /**
	  * When true, getHTML wraps the inputs in a table; when false, it emits them one after
	  * another, each followed by CRLF.
	  */
	 private boolean useTable = true;
	
	 
   /*
    * 定义以数据集作为选项来源的Checkbox选择框组，需要指定选择项的值列、选项列、
	*	缺省选中项
    */
   public CheckBoxGroup(Datastore ds,String valueCol,String textCol,String value)
   {
       // Any source other than "array" is read from the datastore by the accessor methods.
       source = "datastore";
       datastore = ds;
       valueColumn = valueCol;
       textColumn = textCol;
       defaultValue = value;
       defaultValues = General.split(value);
   }

   /**
    *定义以数组作为选项来源的Checkbox，需要指定选项的值、选中项
    */
   public CheckBoxGroup(String[] valueArray,String[] textArray,String value)
   {
         // Marks the arrays as the option source; the accessors compare source against "array".
         source = "array";
         values = valueArray;
         texts = textArray;
         defaultValue = value;

         defaultValues = General.split(value);
   }

   /**
    * 获取选中项
    */
    public String getDefaultValue()
    {
         return defaultValue;
    }

    /**
    * 获取构造的选择框的HTMLString
    */
    public String getHTML(String targetName) throws Exception
    {
         String CRLF = "\r\n";
         String htmlString = "";
         String value = "";
         String text = "";

         // Tracks whether a <tr> is currently open, so that a row is never closed twice.
         boolean isRowClose = true;

         int itemNums = getItemNums();
         if(useTable)
         {
              htmlString = new StringBuffer(htmlString).append("<table width=\"100%\" border=\"0\">").toString();
         }

         int i=0;
         String checked = "";
         for(; i<itemNums; i++)
         {
               value = getValue(i);
               text = getText(i);

               if(useTable)
               {
                    //i%cols==0,表示上一行已结束，必须新建一个空的行，待填入本次的Item
                    if(i%cols==0)
                    {
                       // Starts a new row at every multiple of cols, for example at items 0, 4 and
                       // 8 when cols is 4.
                       htmlString = new StringBuffer(htmlString).append("<tr>").toString();
                       isRowClose = false;
                    }
                    htmlString = new StringBuffer(htmlString).append("<td>").toString();
               }
               // Every input gets targetName as both its name and its id; the value is escaped
               // through PageNavigate.escapeHtml.
               htmlString = new StringBuffer(htmlString).append("<input type=\"").append(inputType).
               							append("\" name=\"").append(targetName).append("\" id= \"").
               							append(targetName).
               							append("\" value=\"").append(PageNavigate.escapeHtml(value)).append("\" ").toString();
               checked = "";
               // Matching against the defaults is exact and case-sensitive.
               if(isValueInDefault(value))
               {
                   checked = "checked";
               }
               htmlString = new StringBuffer(htmlString).append(checked).append(">").append(PageNavigate.escapeHtml(text)).
               				append(CRLF).toString();

               if(useTable)
               {
                    htmlString = new StringBuffer(htmlString).append("</td>").toString();

                    //(i+1)%cols==0,表示该行已填满，必须结束该行
                    if((i+1)%cols==0)
                    {
                         // After the last cell of a full row, the row is closed and the flag is
                         // reset.
                         if(!isRowClose)
                         {
                              htmlString = new StringBuffer(htmlString).append("</tr>").toString();
                              isRowClose = true;
                         }
                    }
               }
         }

         if(useTable)
         {
               if(!isRowClose)
               {
                       //对于最后一行存在的空格数,必须整成<td></td>的形式
                       int spaceCol = i%cols;
                       // Pads an unfinished last row; for example, 6 items with cols 4 leave i =
                       // 6, so 2 empty cells are added before </tr>.
                       for(int j=spaceCol; j<cols; j++)
                       {
                               htmlString = new StringBuffer(htmlString).append("<td></td>").toString();
                       }
                       htmlString = new StringBuffer(htmlString).append("</tr>").toString();
               }

               htmlString = new StringBuffer(htmlString).append("</table>").toString();
         }
         return htmlString;
   }

   /**
    * 获取选项的条目数
    */
   public int getItemNums()
   {
         int nums = 0;
         // The source field is compared exactly, so only "array" selects the arrays.
         if(source.equals("array"))
         {
               nums = values.length;
         }
         else
         {
               // The count for a datastore source is its row count.
               nums = datastore.rowCount();
         }
         return nums;
   }

   /**
    * 获取选择框的选项显示名称
    */
   public String getText(int i) throws Exception
   {
         String text = "";
         if(source.equals("array"))
         {
               text = texts[i];
         }
         else
         {
               //由于数据集的行号从1开始，第i个选项的行号值是i+1
               text = String.valueOf(datastore.getObject(i+1,textColumn));
         }
         return text;
   }

   /**
    * 获取选择框的真实值
    */
   public String getValue(int i) throws Exception
   {
         String value = "";
         if(source.equals("array"))
         {
               value = values[i];
         }
         else
         {
               //由于数据集的行号从1开始，第i个选项的行号值是i+1
               value = String.valueOf(datastore.getObject(i+1,valueColumn));
         }
         return value;
   }

   /**
    * 判断所给定的值是否在当前的选中项集合（缺省选项）中
    */
   public boolean isValueInDefault(String value)
   {
         boolean retValue = false;
         // A linear scan that stops at the first match; an empty defaults list checks nothing.
         for(int i=0; i<defaultValues.length; i++)
         {
               if(defaultValues[i].equals(value))
               {
                   retValue = true;
                   break;
               }
         }
         return retValue;
   }

   /**
    * 设置使用表格输出时每行的最大列数
    */
   public void setCols(int cols)
   {
         // cols must be positive, because getHTML computes i%cols, which throws
         // ArithmeticException when cols is 0.
         this.cols = cols;
   }

   /**
    * 设置选中项的缺省值
    */
   public void setDefaultValue(String defaultValue)
   {
         this.defaultValue = defaultValue;
         if(defaultValue != null)
         {
               // The split list is rebuilt so that getHTML checks against the new defaults.
               this.defaultValues = General.split(defaultValue);
         }
   }

   /**
    * 定义选择框的类型，一般定义成RADIO或CHECKBOX
    */
   public void setInputType(String inputType)
   {
         this.inputType = inputType;
   }

   /**
    * 是否使用HTML的表格来进行输出
    */
   public void setUseTable(boolean useTable)
   {
         this.useTable = useTable;
   }
}
