/*
 * Writes values from a data set into one block of an HTML table, placing each by its row and
 * column header values. createMap asks every RowCaliber and ColCaliber for the header values of
 * each report row and column, and indexes the comma-joined values by position. fillData then
 * builds the same keys from each data row, using the columns named in rowCaliberCols and
 * colCaliberCols, and writes valueCol where both keys match. A match needs the data set to hold
 * the same strings the headers show, in header order.
 */
package com.lordavex.javax.view;

import com.lordavex.javax.DataCenter;
import com.lordavex.javax.datastore.Datastore;

import java.util.HashMap;

/**
* 代表报表大表下的小表，由行、列表头及数据获得相关单元格的值
*/
public class SubReport {

	private Datastore dataStore;		//报表数据集

	private RowCaliber[] rowCalibers;	//行表头组
	private ColCaliber[] colCalibers;	//列表头组

	private int startRow;				//小表开始行
	private int startCol;				//小表开始列
	private int rows;					//占用行数
	private int cols;					//占用列数
	private String[] rowCaliberCols;	//对应行表头数据列
	private String[] colCaliberCols;	//对应列表头数据列
	
	private String valueCol;			//对应的值数据列

	private HashMap rowIndexMap = new HashMap();	//行表头map,"2001,第一行" -> 2
	private HashMap colIndexMap = new HashMap();	//列表头map,"2001,第一列" -> 3

	/**
	* 创建小表数据
	*/
	public SubReport(DataCenter datacenter,String table) {
		dataStore = datacenter.retrieve(table);
	}

	/**
	* 创建小表数据
	*/
	public SubReport(Datastore ds) {
		dataStore = ds;
	}

	/**
	* 建立行、列表头key与行号、列号的映射
	*/
	public void createMap(){
		int r=0;
		int c=0;
		// Needs rowCalibers and colCalibers set; with none, every key is empty and the last row or
		// column wins.
		int rCalCount = rowCalibers.length;
		int cCalCount = colCalibers.length;
		String calrowcalcol = "";
		String key="";
		//循环每一个行，将key与行的对应值存入map
		for (r = startRow; r < startRow + rows; r++) {
			key = "";
			for (int i=1;i<=rCalCount;i++){
				calrowcalcol = rowCalibers[i-1].getRowValue(r);
				key = key + calrowcalcol + ",";
			}
			// Cuts the trailing comma, so two headers showing 2002 and B give 2002,B; the check
			// keeps an empty key from being cut.
			if (!key.equals("")) key = key.substring(0,key.length()-1);
			// Rows with equal keys overwrite each other, such as rows where every header is blank,
			// so only the last one is kept.
			rowIndexMap.put(key,new Integer(r));
		}
		//循环每一个列，将key与列的对应值存入map
		for (c = startCol; c < startCol + cols; c++) {
			key = "";
			for (int j=1;j<=cCalCount;j++){
				calrowcalcol = colCalibers[j-1].getColValue(c);
				key = key + calrowcalcol + ",";
			}
			if (!key.equals("")) key = key.substring(0,key.length()-1);
			// Same rule for columns: the last column with a given key wins.
			colIndexMap.put(key,new Integer(c));
		}
	}

	/**
	* 读取数据进行查找
	*/
	public void fillData(HTMLTable table) throws Exception {
		int row,col;  			//输出到报表的具体行、列
		int dRow=0;			
		String rowKey="";		//行的key
		String colkey="";		//列的key

		// Needs createMap to have run, and at least one name in rowCaliberCols and colCaliberCols
		// per header, in header order.
		int rCalCount = rowCalibers.length;
		int cCalCount = colCalibers.length;

		String rowvalue="";
		String colvalue="";

		try {
			//获取用于查找的row 和col
			for (dRow = 1; dRow <= dataStore.rowCount(); dRow++) {
			
					rowKey="";
					for (int i=0;i<rCalCount;i++){
						rowvalue = dataStore.getItemString(dRow,rowCaliberCols[i]);
						rowKey = rowKey + rowvalue + ",";
					}
					if (!rowKey.equals("")) rowKey = rowKey.substring(0,rowKey.length()-1);
					Integer tmpRow = (Integer) rowIndexMap.get(rowKey);
					// 0 marks a key with no match, and such a data row is skipped.
					row=0;
					if (tmpRow != null) row = tmpRow.intValue();
					
					colkey="";
					for (int i=0;i<cCalCount;i++){
						colvalue = dataStore.getItemString(dRow,colCaliberCols[i]);
						colkey = colkey + colvalue + ",";
					}
					if (!colkey.equals("")) colkey = colkey.substring(0,colkey.length()-1);
					Integer tmpCol = (Integer) colIndexMap.get(colkey);
					col=0;
					if (tmpCol != null) col = tmpCol.intValue();
					
					//获取数值结果
					Double value = dataStore.getItemDouble(dRow,valueCol);
	
					//如果在主表格里找的到结果，设置格子
					if (value != null && row!=0 && col!=0){
						// Later data rows with the same keys overwrite earlier values. Any
						// exception stops the rest of the loop and goes to the caller.
						table.setValue(row, col, value);
					}
				}

		} catch (Exception e) {
			e.printStackTrace();
			// Printed, then passed on to the caller unchanged.
			throw e;
		}
	}

	/**
	* 获取列维度数据列
	*/
	public String[] getColCaliberCol(){
		return colCaliberCols;
	}

	/**
	* Sub Report占用列数
	*/
	public int getCols() {
		return cols;
	}

	/**
	* 获取行维度数据列
	*/
	public String[] getRowCaliberCol() {
		return rowCaliberCols;
	}

	/**
	* Sub Report占用行数
	*/
	public int getRows() {
		return rows;
	}

	/**
	* Sub Report开始列数
	*/
	public int getStartCol() {
		return startCol;
	}

	/**
	* Sub Report开始行数
	*/
	public int getStartRow() {
		return startRow;
	}

	/**
	* 获取Value Col列名
	*/
	public String getValueCol() {
		return valueCol;
	}

	/**
	* 判断一个单元格是否在小表之中
	*/
	public boolean isCellInSubreport(int row,int col) {
		boolean result = false;
		// Half-open ranges: a block at row 3 with 4 rows covers rows 3 to 6.
		if ( row >= startRow && row < (startRow + rows)
				&& col >= startCol && col < (startCol+cols) ) {
			result = true;
		}
		return result;
	}

	/**
	* 设置Sub Report列维度
	*/
	public void setColCaliber(ColCaliber[] colCalibers){
		this.colCalibers = colCalibers;
	}

	/**
	* 设置列维度所取值的数据列
	*/
	public void setColCaliberCol(String[] colCaliberCols){
		this.colCaliberCols = colCaliberCols;
	}

	/**
	* 设置子表占用列数
	*/
	public void setCols(int cols) {
		this.cols = cols;
	}

	/**
	* 设置Sub Report行维度
	*/
	public void setRowCaliber(RowCaliber[] rowCalibers){
		this.rowCalibers = rowCalibers;
	}

	/**
	* 设置行维度所取值的数据列
	*/
	public void setRowCaliberCol(String[] rowCaliberCols) {
		this.rowCaliberCols = rowCaliberCols;
	}

	/**
	* 设置占用行数
	*/
	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	* 设置开始列号
	*/
	public void setStartCol(int startCol) {
		this.startCol = startCol;
	}

	/**
	* 设置开始行号
	*/
	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	/**
	* 设置值列名
	*/
	public void setValueCol(String valueCol) {
		this.valueCol = valueCol;
	}
}
