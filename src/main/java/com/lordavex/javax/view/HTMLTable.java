/*
 * Builds an HTML table as a grid of HTMLTD cells held in a Datastore, with an HTMLTR stored as
 * each row's row data. createTable, or a createHTMLTable factory, must run before any cell method,
 * because they all read the grid it creates; indexes are 1-based. Setters style, format and merge
 * cells. getHTML walks the grid row by row, asks each cell for its markup, hands the joined text
 * to the row object and wraps the result in a table element unless writeTable is false.
 */
package com.lordavex.javax.view;

import com.lordavex.javax.datastore.Datastore;

import java.text.Format;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public class HTMLTable {
	private Datastore data = null;
	private int rowCount = 1;
	private int columnCount = 1;
	private HashMap attributes = null;
	/**
	 * When false, getHTML emits only the tr elements, without the enclosing table tag or its
	 * attributes.
	 */
	private boolean writeTable = true;

	/**
	 * When true, createTable gives every cell an equal percentage width attribute.
	 */
	private boolean initTDWidth=true;
	/** Creates a new instance of HTMLTable */
	public HTMLTable() {
		attributes = new HashMap();
	}

	public HTMLTable(boolean writeTable) {
		this.writeTable = writeTable ;
		attributes = new HashMap();
	}

	/**
	 * The top-left cell holds the span. For example, TDMerge(2,3,4,3) gives (2,3) rowspan 3 and
	 * colspan 1 and marks (3,3) and (4,3) as united, so they render nothing. Height is cleared
	 * when the merge spans more than one row, and width when it spans more than one column, so
	 * that a single cell's size does not constrain the span.
	 */
	public void TDMerge(int startRow, int startCol, int endRow, int endCol)
			throws Exception {
		HTMLTD td = (HTMLTD) data.getObject(startRow, startCol);
		td.setColspan(endCol - startCol + 1);
		td.setRowspan(endRow - startRow + 1);
		if (startRow < endRow)
			td.clearHeight();
		if (startCol < endCol)
			td.clearWidth();
		for (int col = startCol; col <= endCol; col++) {
			for (int row = startRow; row <= endRow; row++) {
				if (!(col == startCol && row == startRow)) {
					HTMLTD tmpTD = (HTMLTD) data.getObject(row, col);
					tmpTD.setBeUnited(true);
				}
			}
		}
	}

	public 	void autoColMerge(int colIndex) throws Exception{
		// Only the vertical pass acts here, because the start and end columns are equal.
		autoRangeMerge(1, colIndex, rowCount, colIndex);
	}

	/**
	 * Merges in two passes, first across each row and then down each column. start marks the first
	 * cell of the current run. A later cell joins it when its span in the other direction and its
	 * value text match, with null read as empty; otherwise it opens a new run. For values A, A, B
	 * in one row, (r,1) gets colspan 2, (r,2) is united and start moves to column 3.
	 */
	public void autoRangeMerge(int startRow,int startCol, int endRow, int endCol) throws Exception{
		HTMLTD td1;
		HTMLTD td2;
		int start;
		for (int row=startRow;row<=endRow;row++){
			start=startCol;
			for (int col=startCol+1;col<=endCol;col++){
				td1=(HTMLTD)data.getObject(row,start);
				td2=(HTMLTD)data.getObject(row,col);
				if (td1.getRowspan()==td2.getRowspan()){
					if (Objects.toString(td1.getValue(), "").equals(Objects.toString(td2.getValue(), ""))){
						TDMerge(row,start,row,col);
					}
					else
						start=col;
				}
				else
					start=col;
			}
		}
		// The vertical pass compares colspan, so a cell widened in the first pass only stacks with
		// cells of the same width.
		for (int col=startCol;col<=endCol;col++){
			start=startRow;
			for (int row=startRow+1;row<=endRow;row++){
				td1=(HTMLTD)data.getObject(start,col);
				td2=(HTMLTD)data.getObject(row,col);
				if (td1.getColspan()==td2.getColspan()){
					if (Objects.toString(td1.getValue(), "").equals(Objects.toString(td2.getValue(), ""))){
						TDMerge(start,col,row,col);
					}
					else
						start=row;
				}
				else
					start=row;
			}
		}
	}

	public 	void autoRowMerge(int rowIndex) throws Exception{
		// Only the horizontal pass acts for a single row.
		autoRangeMerge(rowIndex, 1, rowIndex, columnCount);
	}

	/**
	 * Copies every cell of ds into a table with no wrapper and no percentage widths. Any exception
	 * is printed and the table built so far is returned.
	 */
	public static HTMLTable createHTMLTable(Datastore ds) {
		HTMLTable theTable = new HTMLTable(false);
		theTable.setInitTDWidth(false);
		try {
			int row = ds.rowCount();
			int col = ds.columnCount();
			theTable.createTable(row, col);
			for (int x = 1; x <= row; x++) {
				for (int y = 1; y <= col; y++) {
					theTable.setValue(x, y, ds.getObject(x, y));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return theTable;
	}

	public static HTMLTable createHTMLTable(Datastore ds, String[] params) {
		HTMLTable theTable = new HTMLTable(false);
		theTable.setInitTDWidth(false);
		try {
			int row = ds.rowCount();
			int col = params.length;
			theTable.createTable(row, col);
			for (int x = 1; x <= row; x++) {
				for (int y = 1; y <= col; y++) {
					// params is 0-based while table columns are 1-based, hence y - 1. Columns
					// appear in params order.
					theTable.setValue(x, y, ds.getObject(x, params[y - 1]));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return theTable;
	}

	public void createTable(int row, int col) throws Exception {
		int i = 0;
		int j = 0;
		columnCount = col;
		rowCount = row;
		data = new Datastore();
		for (i = 1; i <= columnCount; i++) {
			data.insertColumn(-1, "i", Datastore.OBJECT, "no");
		}
		for (i = 1; i <= rowCount; i++) {
			data.insertRow(-1);
		}
		// Uses integer division, so 3 columns give 33% each and 7 give 14%.
		int percent=100/col;
		for (i = 1; i <= rowCount; i++) {
			data.setRowData(i, new HTMLTR());
			for (j = 1; j <= columnCount; j++) {
				data.setObject(i, j, new HTMLTD());
				if (initTDWidth) 
					setTDAttribute(i,j,"width",percent + "%");
			}
		}
		// These table attributes appear only when writeTable is true.
		setAttribute("width", "100%");
		setAttribute("border", "1");
		setAttribute("cellpadding", "2");
		setAttribute("cellspacing", "0");

		setAttribute("bordercolor", "#000000");
	}

	public String getHTML() throws Exception{
		int i = 0;
		int j = 0;
		String attributestr = "";
		String stylestr = "";
		String html = "";
		HTMLTR tr = null;
		HTMLTD td = null;
		Set keyset = null;
		String key="";
		keyset = attributes.keySet();
		// HashMap iteration decides attribute order. Style entries are joined into one style
		// attribute, and an empty value yields a bare attribute name.
		for (Iterator it = keyset.iterator(); it.hasNext(); ) {
			key = (String) it.next();
			if(key.equals("style")){
				stylestr += attributes.get(key) + ";";
			}else{
				String value = (String) attributes.get(key);
				if(!value.equals(""))
				attributestr += key + "=\"" + value + "\" ";
				else
					attributestr += key + " ";
			}
		}
		if(stylestr.length()>0)
			stylestr = " style=\""+stylestr+"\" ";
		if (writeTable)
			html += "<table " + attributestr + " "+stylestr+">";
		for (i = 1; i <= rowCount; i++) {
			String strtmp = "";
			for (j = 1; j <= columnCount; j++) {
				td = (HTMLTD) data.getObject(i, j);
				strtmp += td.getHTML();
			}
			// Row content is replaced on every call, so rendering twice does not duplicate cells.
			tr = (HTMLTR) data.getRowData(i);
			tr.setContent(strtmp);
			html += tr.getHTML();
		}
		if (writeTable)
			html += "</table>";
		return html;
	}

	public Object getValue(int row, int col) throws Exception {
		HTMLTD td = (HTMLTD) data.getObject(row, col);
		return td.getValue();
	}

	public void insertCol(int column) throws Exception {
		data.insertColumn(column, "i", Datastore.OBJECT, "no", new HTMLTD());
		columnCount += 1;
	}

	/**
	 * New cells get no width attribute, even when initTDWidth is true.
	 */
	public void insertRow(int row) throws Exception {
		int rowIndex = data.insertRow(row);
		rowCount += 1;
		data.setRowData(rowIndex, new HTMLTR());
		for (int i = 1; i <= columnCount; i++) {
			data.setObject(rowIndex, i, new HTMLTD());
		}
	}

	public void removeCol(int column) throws Exception {
		data.deleteColumn(column);
		columnCount -= 1;
	}

	public void removeRow(int row) throws Exception {
		data.deleteRow(row);
		rowCount -= 1;
	}

	public void setAttribute(String key, String value) {
		this.attributes.put(key, value);
	}

	public void setColAttribute(int column, String key, String value)
			throws Exception {
		setRangeAttribute(1, column, rowCount, column, key, value);
	}

	public void setColWidth(int col, String value) throws Exception {
		int i = 0;
		HTMLTD td = null;
		for (i = 1; i <= rowCount; i++) {
			td = (HTMLTD) data.getObject(i, col);
			// Spanning cells are skipped, so a merged cell's width does not set a single column's
			// width.
			if (td.getColspan() == 1) {
				td.setWidth(value);
			}
		}
	}
	public void setColor(int row,int col,String color) throws Exception {
		HTMLTD td = (HTMLTD) data.getObject(row, col);
		td.setColor(color);
	}
	public void setFont(int row,int col,String face) throws Exception {
		HTMLTD td = (HTMLTD) data.getObject(row, col);
		td.setFont(face);
	}
	public void setFontSize(int row,int col,String size) throws Exception {
		HTMLTD td = (HTMLTD) data.getObject(row, col);
		td.setFontSize(size);
	}
	public void setInitTDWidth(boolean init) {
		this.initTDWidth = init;
	}
	public void setRangeAttribute(int startRow, int startCol, int endRow,
			int endCol, String key, String value) throws Exception {
		HTMLTD td = null;
		for (int i = startRow; i <= endRow; i++) {
			for (int j = startCol; j <= endCol; j++) {
				td = (HTMLTD) data.getObject(i, j);
				td.setAttribute(key, value);
			}
		}
	}
	public void setRangeFormat(int startRow, int startCol, int endRow,
			int endCol, Format f) throws Exception {
		for (int i = startRow; i <= endRow; i++)
			for (int j = startCol; j <= endCol; j++)
				setTDFormat(i, j, f);
	}
	public void setRowAttribute(int row, String key, String value)
			throws Exception {
		setRangeAttribute(row, 1, row, columnCount, key, value);
	}
	public void setRowHeight(int row, String value) throws Exception {
		int j = 0;
		HTMLTD td = null;
		for (j = 1; j <= columnCount; j++) {
			td = (HTMLTD) data.getObject(row, j);
			// Cells spanning several rows are skipped for the same reason.
			if (td.getRowspan() == 1) {
				td.setHeight(value);
			}
		}
	}
	public void setStrong(int row,int col, boolean strong) throws Exception {
		HTMLTD td = (HTMLTD) data.getObject(row, col);
		td.setStrong(strong);
	}
	public void setTDAlign(int startRow, int startCol,int endRow,int endCol,String align) throws Exception {
		HTMLTD td = null;
		// C and L, in either case, map to center and left; any other code means right.
		if (align.equalsIgnoreCase("C"))
			align="center";
		else if (align.equalsIgnoreCase("L"))
			align="left";
		else
			align="right";
		for (int i = startRow; i <= endRow; i++) {
			for (int j = startCol; j <= endCol; j++) {
				td = (HTMLTD) data.getObject(i, j);
				td.setAttribute("align",align);
			}
		}
	}
	public void setTDAttribute(int row, int column, String key, String value)
			throws Exception {
		HTMLTD td = (HTMLTD) data.getObject(row, column);
		td.setAttribute(key, value);
	}
	public void setTDFormat(int row1, int col1, int row2, int col2, Format f)
			throws Exception {
		for (int i = row1; i <= row2; i++)
			for (int j = col1; j <= col2; j++)
				setTDFormat(i, j, f);
	}
	/**
	 * The format applies only to non-String values and is overwritten by a later setValue.
	 */
	public void setTDFormat(int row, int col, Format f) throws Exception {
		HTMLTD td = (HTMLTD) data.getObject(row, col);
		td.setFormat(f);
	}
	public void setTH(int row, int col, boolean b) throws Exception {
		HTMLTD td = (HTMLTD) data.getObject(row, col);
		td.setTH(b);
	}
	/**
	 * Marks every cell in the row as a th header cell.
	 */
	public void setTH(int row, boolean b) throws Exception {
		for (int i = 1; i <= columnCount; i++) {
			setTH(row, i, b);
		}
	}
	public void setTRAttribute(int row, String key, String value)
			throws Exception {
		HTMLTR tr = (HTMLTR) data.getRowData(row);
		tr.setAttribute(key, value);
	}
	public void setValue(int row, int col, Object value) throws Exception {
		HTMLTD td = (HTMLTD) data.getObject(row, col);
		td.setValue(value);
	}
	public void setValue(int row, int col, String value) throws Exception {
		HTMLTD td = (HTMLTD) data.getObject(row, col);
		td.setValue(value);
	}
}
