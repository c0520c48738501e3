/*
 * Holds one rectangle of table cells to merge, from the start row and column to the end row and
 * column inclusive, as ColCaliber.getMergeInfo fills it and EBAReport reads it.
 */
package com.lordavex.javax.view;

/**
* 单元格合并信息：从开始行列到结束行列合并为一格
*/
public class CellMergeInfo {
	private int startRow;
	private int startCol;
	private int endRow;
	private int endCol;

	public int getStartRow() {
		return startRow;
	}

	public int getStartCol() {
		return startCol;
	}

	public int getEndRow() {
		return endRow;
	}

	public int getEndCol() {
		return endCol;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public void setStartCol(int startCol) {
		this.startCol = startCol;
	}

	public void setEndRow(int endRow) {
		this.endRow = endRow;
	}

	public void setEndCol(int endCol) {
		this.endCol = endCol;
	}
}
