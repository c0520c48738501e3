/*
 * Maps report rows of a row header to rows of its data set. The header repeats its data rows, each
 * over spanRows report rows, in cycles of unitRows that may end in one sum row. Headers in a group
 * are chained by caliberid, and each treats the sum rows of the header before it as its own: it
 * skips them when placing its sum rows and subtracts them when mapping rows. setHasSumRow must
 * precede setSpanRows, and createSumRowList must run for lower ids first and before any lookup,
 * since lookups read sumRowList.
 */
package com.lordavex.javax.view;

import com.lordavex.javax.DataCenter;
import com.lordavex.javax.datastore.Datastore;
import com.lordavex.javax.util.General;

import java.util.LinkedList;

/**
* 行统计
*/
public class RowCaliber {

	private Datastore dataStore;	//行表头数据集

	private int startRow;		//统计开始行
	private int startCol;		//统计开始列
	/**
	 * Defaults to the data set row count; setRows overrides it.
	 */
	private int rows;			//占用行数
	private int cols;			//占用列数
	private String valueCol;	//列头名称列名
	private String[] textCols;//对应数据列
	private int spanRows;

	private boolean hasSumRow=false;
	private int[] sumRowList; //汇总行列表

	private int unitRows;//循环行数

	private RowCaliber[] rowCaliberGroup;
	/**
	 * Index of this header in rowCaliberGroup; 0 means there is no earlier header.
	 */
	private int caliberid;

	/**
	* 构造函数，数据中心和表格名称
	*/
	public RowCaliber(DataCenter datacenter,String table) {
		dataStore = datacenter.retrieve(table);
		rows = dataStore.rowCount();
	}

	/**
	* 构造函数，数据集
	* @param ds
	*/
	public RowCaliber(Datastore ds) {
		dataStore = ds;
		rows = dataStore.rowCount();
	}

	/**
	* 创建汇总行列表,结果为在报表中出现汇总行的行号
	*/
	public int[] createSumRowList(){
		LinkedList sumrowlist = new LinkedList();
		int sumRow = startRow-1;
		while (hasSumRow) {
			if (caliberid > 0 ) {
				//如果还有子维度，应该扣除他们的汇总行
				while ( rowCaliberGroup[caliberid-1].isRowInSumRow(sumRow+1) )  sumRow++;
			}
			// Example: startRow 5, rows 14, unitRows 7: the start 4 becomes 11, then 18; 25 is not
			// below 19, so the list is {11, 18}.
			if (sumRow < ( startRow + rows) && sumRow +unitRows < (startRow + rows)) {
				sumRow = sumRow+unitRows ;
				sumrowlist.add(new Integer(sumRow));
			}else break;
		}
		//复制到数组中
		int len = sumrowlist.size();
		sumRowList = new int[len];
		for (int i = 0; i < len; i++) {
			sumRowList[i] = ((Integer)sumrowlist.get(i)).intValue();
		}

		return sumRowList;
	}

	/**获取对应于格子的值
	* @param row
	* @param col
	* @return value
	*/
	public String getCellValue(int row,int col) {
		String value = "";
		//判断当前行是否是汇总行，如果是返回""
		boolean isSumRow = isRowInSumRow(row);
		if (isSumRow) return value;
		try {
			if ( row >= startRow && row < (startRow + rows)
				&& col >= startCol && col < (startCol+cols) ) {
				//根据文本值获取具体值，也即计算遍数
				int  transtime = 0;
				int totsumrows=0;
				for (int i = 0; i < caliberid; i++) {
					if (rowCaliberGroup[i].isHasSumRow()) {
						// Counts the sum rows that each earlier header with sum rows has up to
						// this row, so they drop out before the cycle position is taken.
						totsumrows = (row - startRow+1) / rowCaliberGroup[i].getUnitRows();
						transtime += totsumrows;
					}
				}
				// Example: startRow 5, spanRows 2, unitRows 7, caliberid 0: row 8 gives 4, so data
				// row 2 below, and row 12 gives 1, restarting after sum row 11. With a sum row, 0
				// is that sum row, which has already returned.
				int r = ( (row-transtime - startRow+1) % unitRows);
				if (!hasSumRow)
				{  //代表维度无汇总行，余数为0时取循环行数
					if (r==0) r = unitRows;
				}

				int rowNum = ( r-1)/spanRows+1;
				if (rowNum > 0 && rowNum <= dataStore.rowCount())
					value = dataStore.getItemString(rowNum,textCols[col-startCol]);
				value = General.convertNullToEmpty(value);
			}
		} catch (Exception e) {
			// Errors are printed, and whatever value was reached is returned from finally.
			e.printStackTrace();
		} finally {
			return value;
		}
	}

	/**
	* 返回统计列数
	*/
	public int getCols() {
		return cols;
	}

	/**
	* 返回行关联数据列的数据行数
	*/
	public int getDataRows() {
		return dataStore.rowCount();
	}

	/**
	* 若单元格需要合并，返回相关合并信息
	*/
	public LinkedList getMergeInfo(){
		// Returns one merge block per column for each run of spanRows report rows between sum
		// rows, or null when spanRows is 1 or less or nothing fits.
		int spanrow = getSpanRows();
		LinkedList aList = new LinkedList();
		if( spanrow>1 ){
			int sumRow = startRow-1;
			int preSumRow;
			int col;
			while (true){
				//如果下一行是汇总行，往下推
				sumRow++;
				while (isRowInSumRow(sumRow)) sumRow++;
				preSumRow = sumRow+spanrow-1;
				// Example: startRow 5, spanRows 2, sum row 11: blocks 5-6, 7-8, 9-10, then 12-13;
				// the first block that runs past the last row ends the walk.
				if (sumRow<(startRow + rows) &&preSumRow < (startRow + rows)) {
					for (col=0;col<cols;col++){
						CellMergeInfo cmi = new CellMergeInfo();
						int cur_col = this.startCol+col;
						cmi.setStartRow(sumRow);
						cmi.setStartCol(cur_col);
						cmi.setEndRow(preSumRow);
						cmi.setEndCol(cur_col);
						aList.add(cmi);
					}
					sumRow = preSumRow;
				}else break;
			}
		}
		if (aList.size()>0) return aList;
		else return null;
	}

	/**
	* 获取对应于行的值
	* @param row
	* @return value
	*/
	public String getRowValue(int row) {
		String value = "";
		//判断当前行是否是汇总行，如果是返回""
		boolean isSumRow = isRowInSumRow(row);
		if (isSumRow) return value;
		try {
			if ( row >= startRow && row < (startRow + rows)) {
				//根据文本值获取具体值，也即计算遍数
				int  transtime = 0;
				int totsumrows=0;
				for (int i = 0; i < caliberid; i++) {
					if (rowCaliberGroup[i].isHasSumRow()) {
						totsumrows = (row - startRow+1) / rowCaliberGroup[i].getUnitRows();
						transtime += totsumrows;
					}
				}
				// Same mapping as getCellValue, but reads valueCol, whose values SubReport uses as
				// row keys, and has no null-to-empty step.
				int r = ( (row-transtime - startRow+1) % unitRows);
				if (!hasSumRow)
				{  //代表维度无汇总行，余数为0时取循环行数
					if (r==0) r = unitRows;
				}

				int rowNum = ( r-1)/spanRows+1;
				if (rowNum > 0 && rowNum <= dataStore.rowCount())
					value = dataStore.getItemString(rowNum,valueCol);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			return value;
		}
	}

	/**
	* 返回统计行数
	*/
	public int getRows() {
		return rows;
	}

	/**
	* 返回合并行数
	*/
	public int getSpanRows() {
		return spanRows;
	}

	/**
	* 返回统计开始列号
	*/
	public int getStartCol() {
		return startCol;
	}

	/**
	* 返回统计开始行号
	*/
	public int getStartRow() {
		return startRow;
	}

	/**
	* 返回行汇总列表
	*/
	public int[] getSumRowList(){
		return sumRowList;
	}

	/**
	* 返回列头关联的数据列
	*/
	public  String[] getTextCols() {
		return textCols;
	}

	/**
	* 返回列头关联的文本列的个数
	*/
	public int getTextNums() {
		return textCols.length;
	}

	/**
	* 返回循环单元行数
	*/
	public int getUnitRows(){
		return this.unitRows;
	}

	/**
	* 返回列头名称对应的列名
	*/
	public String getValueCol() {
		return valueCol;
	}

	/**
	* 判断一个单元格是否在统计范围内
	*/
	public boolean isCellInCaliber(int row,int col) {
		boolean result = false;
		if ( row >= startRow && row < (startRow + rows)
			&& col >= startCol && col < (startCol+cols) ) {
			result = true;
		}
		return result;
	}

	/**
	* 判断行表头是否需要汇总，由于我们在设置循环单元行时候已经包括了汇总行的个数，因此我们判断行表头是否汇总主要是在通过运算返回行号的时候需要再下一行或者上一行，比如12行汇总，当判断出来是第12行应该为空的时候，就不应该返回0行的值，而是返回一行的值。
	*/
	public boolean isHasSumRow() {
		return hasSumRow;
	}

	/**
	* 判断某行是否为汇总行，汇总行号是根据是否有汇总、循环单元行、自己的行汇总列表、以及目录子行汇总列表等来确定的。
	*/
	public boolean isRowInSumRow(int row){
		boolean isSumRow = false;
		for (int j = 0; j < sumRowList.length; j++) {
			if (row == sumRowList[j]) {
				isSumRow = true;
				break;
			}
		}
		// Recurses down the chain to index 0, so the sum rows of all earlier headers count.
		if (!isSumRow && caliberid > 0 ){
			isSumRow = rowCaliberGroup[caliberid - 1].isRowInSumRow(row);
		}
		return isSumRow;
	}

	/**
	* 设置行表头的维度id，也即条件
	*/
	public void setCaliberID(int id){
		caliberid = id;
	}

	/**
	* 设置统计列数
	*/
	public void setCols(int cols) {
		this.cols = cols;
	}

	/**
	* 设置行表头是否需要汇总
	*/
	public void setHasSumRow(boolean hasSumRow){
		this.hasSumRow = hasSumRow;
	}

	/**
	* 设置行表头维度组
	*/
	public void setRowCaliberGroup(RowCaliber[] cals){
		this.rowCaliberGroup = cals;
	}

	/**
	* 设置统计行数
	*/
	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	* 设置合并行的行数
	*/
	public void setSpanRows(int spanRows){
		this.spanRows=spanRows;
		// Example: spanRows 2 and 3 data rows give 6, or 7 with a sum row.
		this.unitRows = this.spanRows * getDataRows();
		if (hasSumRow) this.unitRows=this.unitRows+1;
	}

	/**
	* 设置统计开始列号
	*/
	public void setStartCol(int startCol) {
		this.startCol = startCol;
	}

	/**
	* 设置统计开始行号
	*/
	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	/**
	* 设置列头对应的文本列，由列头名称在数据集中通常不唯一。
	*/
	public void setTextCol(String textCol) {
		String[] temp = new String[1];
		temp[0] = textCol;
		setTextCols(temp);
	}

	/**
	* 设置列头和数据列对应关系
	*/
	public void setTextCols(String[] textCols) {
		this.textCols = textCols;
		// A later setCols overrides this count.
		this.cols = textCols.length;
	}

	/**
	* 设置列头名称对应的列名
	*/
	public void setValueCol(String valueCol) {
		this.valueCol = valueCol;
	}
}
