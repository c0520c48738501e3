/*
 * Builds one HTML table for a cross report from a SubReport and two arrays of calibers. getHTML
 * sizes the headers, sets each caliber's span from the inner one, places the calibers and the sub
 * report, then fills the body and the header cells, and applies the merges last. Spans must be set
 * before sizes are read, since the outermost unit fixes the body's rows and columns.
 */
package com.lordavex.javax.view;

import java.util.LinkedList;

/**
* 交叉报表：行表头、列表头和小表排在一个HTMLTable中
* Caliber 0 is the outermost. Each caliber spans the unit of the next inner one (the innermost
* spans 1), so the outermost's unit is the report's size. The column calibers' text columns are
* the header rows, the row calibers' columns the header columns.
*/
public class EBAReport {
	private SubReport subReport;
	private RowCaliber[] rowCalibers;
	private ColCaliber[] colCalibers;

	public EBAReport(SubReport subReport, RowCaliber[] rowCalibers, ColCaliber[] colCalibers) {
		this.subReport = subReport;
		this.rowCalibers = rowCalibers;
		this.colCalibers = colCalibers;
	}

	public String getHTML() throws Exception {
		int headerRows = 0;
		int headerCols = 0;
		for (int j = 0; j < colCalibers.length; j++)
			headerRows += colCalibers[j].getRows();
		for (int i = 0; i < rowCalibers.length; i++)
			headerCols += rowCalibers[i].getCols();

		// Runs from the innermost caliber outward because each span is the next inner caliber's
		// unit, which that caliber's own span fixes first.
		for (int i = rowCalibers.length - 1; i >= 0; i--)
			rowCalibers[i].setSpanRows(i == rowCalibers.length - 1 ? 1 : rowCalibers[i + 1].getUnitRows());
		int rows = rowCalibers.length > 0 ? rowCalibers[0].getUnitRows() : 1;
		int col = 1;
		for (int i = 0; i < rowCalibers.length; i++) {
			rowCalibers[i].setStartRow(headerRows + 1);
			rowCalibers[i].setStartCol(col);
			col += rowCalibers[i].getCols();
			rowCalibers[i].setRows(rows);
			rowCalibers[i].setCaliberID(i);
			rowCalibers[i].setRowCaliberGroup(rowCalibers);
		}
		// Sum rows are built only after every row caliber has its position and the shared group.
		for (int i = 0; i < rowCalibers.length; i++)
			rowCalibers[i].createSumRowList();

		// Example: two column calibers of 3 and 2 data rows; the inner gets span 1 and unit 2, the
		// outer span 2 and unit 6, so the body has 6 columns.
		for (int j = colCalibers.length - 1; j >= 0; j--)
			colCalibers[j].setSpanCols(j == colCalibers.length - 1 ? 1 : colCalibers[j + 1].getUnitCols());
		int cols = colCalibers.length > 0 ? colCalibers[0].getUnitCols() : 1;
		int row = 1;
		for (int j = 0; j < colCalibers.length; j++) {
			colCalibers[j].setStartRow(row);
			row += colCalibers[j].getRows();
			colCalibers[j].setStartCol(headerCols + 1);
			colCalibers[j].setCols(cols);
		}

		subReport.setStartRow(headerRows + 1);
		subReport.setStartCol(headerCols + 1);
		subReport.setRows(rows);
		subReport.setCols(cols);
		subReport.setRowCaliber(rowCalibers);
		subReport.setColCaliber(colCalibers);
		subReport.createMap();

		// The top-left corner of headerRows by headerCols cells gets no value.
		HTMLTable table = new HTMLTable();
		table.createTable(headerRows + rows, headerCols + cols);
		subReport.fillData(table);

		for (int r = headerRows + 1; r <= headerRows + rows; r++)
			for (int i = 0; i < rowCalibers.length; i++)
				for (int c = rowCalibers[i].getStartCol(); c < rowCalibers[i].getStartCol() + rowCalibers[i].getCols(); c++)
					table.setValue(r, c, rowCalibers[i].getCellValue(r, c));
		for (int j = 0; j < colCalibers.length; j++) {
			row = colCalibers[j].getStartRow();
			for (int r = row; r < row + colCalibers[j].getRows(); r++)
				for (int c = headerCols + 1; c <= headerCols + cols; c++)
					table.setValue(r, c, colCalibers[j].getCellValue(r, c));
		}

		// Merges come last, after every value is in place.
		for (int i = 0; i < rowCalibers.length; i++)
			merge(table, rowCalibers[i].getMergeInfo());
		for (int j = 0; j < colCalibers.length; j++)
			merge(table, colCalibers[j].getMergeInfo());
		return table.getHTML();
	}

	private static void merge(HTMLTable table, LinkedList merges) throws Exception {
		if (merges == null)
			return;
		for (int k = 0; k < merges.size(); k++) {
			CellMergeInfo cmi = (CellMergeInfo) merges.get(k);
			table.TDMerge(cmi.getStartRow(), cmi.getStartCol(), cmi.getEndRow(), cmi.getEndCol());
		}
	}
}
