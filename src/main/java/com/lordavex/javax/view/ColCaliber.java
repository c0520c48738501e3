/*
 * Maps report columns to rows of a header data set. EBAReport sets the span, start position and
 * column count; getCellValue and getColValue then turn a report column into a data row through
 * getDataRow, and getMergeInfo lists the cells each data row covers. setTextCols must be called
 * before getRows or getCellValue.
 */
package com.lordavex.javax.view;

import com.lordavex.javax.datastore.Datastore;
import com.lordavex.javax.util.General;

import java.util.LinkedList;

/**
* 列统计：RowCaliber的横向形式
* Each text column is one header row at the top; data row n of the data set fills spanCols
* consecutive report columns inside each repeating unit of unitCols columns.
*/
public class ColCaliber {
	private Datastore dataStore;	//列表头数据集

	private int startRow;		//统计开始行
	private int startCol;		//统计开始列
	private int cols;			//占用列数
	private String valueCol;	//列头值列名
	private String[] textCols;	//对应文本列，每列占一行
	private int spanCols = 1;
	/**
	 * setSpanCols recomputes this, and a later setCols larger than it makes the data rows repeat.
	 */
	private int unitCols;		//循环列数

	public ColCaliber(Datastore ds) {
		dataStore = ds;
		cols = dataStore.rowCount();
		unitCols = cols;
	}

	/**
	* 报表列对应的数据行号，1起
	*/
	private int getDataRow(int col) {
		// With 3 data rows and spanCols 2, unitCols is 6; from startCol 5, columns 5 and 6 give
		// row 1, 9 and 10 give row 3, and 11 wraps back to row 1.
		return ((col - startCol) % unitCols) / spanCols + 1;
	}

	/**
	* 获取对应于格子的值，范围外为""
	*/
	public String getCellValue(int row, int col) {
		String value = "";
		try {
			// The row's offset from startRow picks the text column; exceptions from the data set
			// are printed and give "".
			if (row >= startRow && row < startRow + getRows() && col >= startCol && col < startCol + cols)
				value = General.convertNullToEmpty(dataStore.getItemString(getDataRow(col), textCols[row - startRow]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	* 获取对应于列的值，范围外为""
	*/
	public String getColValue(int col) {
		String value = "";
		try {
			if (col >= startCol && col < startCol + cols)
				value = dataStore.getItemString(getDataRow(col), valueCol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	* 每个数据行跨多列时，返回每个表头行的合并信息；无需合并时为null
	*/
	public LinkedList getMergeInfo() {
		LinkedList aList = new LinkedList();
		if (spanCols > 1) {
			// Steps a whole span at a time and stops before a span that would run past the last
			// column; each header row gets its own one-row merge.
			for (int col = startCol; col + spanCols - 1 < startCol + cols; col += spanCols) {
				for (int row = startRow; row < startRow + getRows(); row++) {
					CellMergeInfo cmi = new CellMergeInfo();
					cmi.setStartRow(row);
					cmi.setStartCol(col);
					cmi.setEndRow(row);
					cmi.setEndCol(col + spanCols - 1);
					aList.add(cmi);
				}
			}
		}
		return aList.size() > 0 ? aList : null;
	}

	/**
	* 占用的表头行数，即文本列数
	*/
	public int getRows() {
		return textCols.length;
	}

	public int getCols() {
		return cols;
	}

	public int getStartRow() {
		return startRow;
	}

	public int getUnitCols() {
		return unitCols;
	}

	public void setCols(int cols) {
		this.cols = cols;
	}

	/**
	* 设置合并列数，循环列数随之为合并列数乘数据行数
	*/
	public void setSpanCols(int spanCols) {
		this.spanCols = spanCols;
		this.unitCols = spanCols * dataStore.rowCount();
	}

	public void setStartCol(int startCol) {
		this.startCol = startCol;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public void setTextCols(String[] textCols) {
		this.textCols = textCols;
	}

	public void setValueCol(String valueCol) {
		this.valueCol = valueCol;
	}
}
