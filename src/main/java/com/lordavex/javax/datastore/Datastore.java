package com.lordavex.javax.datastore;

import com.lordavex.javax.exception.ColumnTypeNotMatchException;
import com.lordavex.javax.exception.FilterException;
import com.lordavex.javax.exception.FindException;
import com.lordavex.javax.exception.InvalidRowColException;
import com.lordavex.javax.exception.SortException;
import com.lordavex.javax.util.General;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.ListIterator;

public class Datastore implements DatastoreInterface, Serializable, Cloneable {

	// 缓冲区编号：1 主缓冲区，2 过滤缓冲区，3 删除缓冲区
	// 列类型：1 Integer，2 Float，3 Double，4 String，5 Date，6 Time，7 Timestamp，10000 不检查类型

	// 一次读入的数据记录
	private LinkedList rows;
	// 列数量
	private int numColumns;
	// 表头信息，每一个成员是一个 HeaderInfo
	protected LinkedList header;
	// 数据行过滤表达式
	private String filterExpr;
	// 排序条件表达式
	private String sortExpr;
	// 数据对象匹配记录数
	private int matchedRows;
	// 数据对象过滤记录数
	private int filteredRows;
	// 数据对象删除记录数
	private int deletedRows;
	// 版权所有文件
	private String licenseFile;

	/**
	 * 内部类，用于排序
	 */
	public class Comp implements Comparator {
		/**
		 * Compares two RowInfo objects on one column. sortRows creates one instance per sort key.
		 */
		private int column;
		private int order;

		/**
		 * 构造方法
		 * 
		 * @param column 列编号
		 * @param order 排序方式，1 升序，其他降序
		 */
		public Comp(int column, int order) {
			this.column = column;
			this.order = order;
		}

		/**
		 * compare 方法
		 * 
		 * @param o1 前一个元素
		 * @param o2 后一个元素
		 * @return 比较结果
		 */
		public int compare(Object o1, Object o2) {
			// Column 0 compares every pair as equal, so that key leaves the order unchanged.
			if (this.column == 0)
				return 0;

			int v;

			// a comes from o2 and b from o1, so b.compareTo(a) puts o1 before o2 in ascending
			// order. The type of a chooses the branch, so both cells must hold the same type.
			Object a = ((RowInfo) o2).getData(this.column, false);
			Object b = ((RowInfo) o1).getData(this.column, false);

			// Null cells become the string "a" against a String cell, and sort first against any
			// other cell. Cells of two different types throw ClassCastException, which sortRows
			// turns into false.
			if ((a == null || b == null) && !(a instanceof String || b instanceof String)) {
				v = a == b ? 0 : (b == null ? -1 : 1);
				return order == 1 ? v : -v;
			}
			if (a == null)
				a = "a";

			if (b == null)
				b = "a";

			if (a instanceof Integer) {
				// order 1 keeps the natural order. Any other value negates it, including the -1
				// that sort() produces for "d" or "desc".
				if (order == 1)
					v = ((Integer) b).compareTo((Integer) a);
				else
					v = -((Integer) b).compareTo((Integer) a);
			} else if (a instanceof Float) {
				if (order == 1)
					v = ((Float) b).compareTo((Float) a);
				else
					v = -((Float) b).compareTo((Float) a);
			} else if (a instanceof Double) {
				if (order == 1)
					v = ((Double) b).compareTo((Double) a);
				else
					v = -((Double) b).compareTo((Double) a);
			} else if (a instanceof String) {
				if (order == 1)
					v = ((String) b).compareTo((String) a);
				else
					v = -((String) b).compareTo((String) a);
			} else if (a instanceof java.sql.Date) {
				if (order == 1)
					v = ((java.sql.Date) b).compareTo((java.sql.Date) a);
				else
					v = -((java.sql.Date) b).compareTo((java.sql.Date) a);
			} else if (a instanceof java.sql.Time) {
				if (order == 1)
					v = ((java.sql.Time) b).compareTo((java.sql.Time) a);
				else
					v = -((java.sql.Time) b).compareTo((java.sql.Time) a);
			} else if (a instanceof java.sql.Timestamp) {
				if (order == 1)
					v = ((java.sql.Timestamp) b).compareTo((java.sql.Timestamp) a);
				else
					v = -((java.sql.Timestamp) b).compareTo((java.sql.Timestamp) a);
			} else
				throw new ClassCastException("未知数据类型！");

			return v;
		}
	}

	public Datastore() {
		licenseFile = "license.txt";

		rows = new LinkedList();
		this.numColumns = 0;
		filterExpr = null;
		sortExpr = null;
		header = new LinkedList();

		// When General.validate fails, header is left null, and every method that reads header
		// then throws NullPointerException.
		if (!General.validate(this.getClass(), licenseFile)) {
			header = null;
		}
	}

	/**
	 * 更新数据对象不同状态的所有记录数
	 */
	private void updateCounts() {
		// Rebuilds all three counters from the row flags. Flag 1 counts as main and 2 as filtered;
		// any other value counts as deleted.
		ListIterator it;
		RowInfo ri = new RowInfo();

		this.matchedRows = 0;
		this.filteredRows = 0;
		this.deletedRows = 0;

		it = rows.listIterator();

		while (it.hasNext()) {
			ri = (RowInfo) it.next();

			if (ri.flag == PRIMARY)
				this.matchedRows++;
			else if (ri.flag == FILTER)
				this.filteredRows++;
			else
				this.deletedRows++;
		}
	}

	/**
	 * 将主缓冲区的行号转换成对应 linkedList 中的底层索引。
	 * 
	 * @param pos 行号
	 * @return 底层索引
	 */
	private int findListIndex(int pos) {
		// Row numbers here refer to the main buffer (flag 1).
		return findListIndex(pos, PRIMARY);
	}

	/**
	 * 内部函数，将指定状态的行号转换成对应 linkedList 中的底层索引。
	 * 
	 * @param pos 行号
	 * @param flag 缓冲区编号
	 * @return 底层索引
	 */
	private int findListIndex(int pos, int flag) {
		// Counts only rows whose flag equals flag and stops at the pos-th one, returning its index
		// in the list. Example: flags {1, 2, 1, 3} with pos 2 and flag 1 give index 2. When fewer
		// than pos matching rows exist, the loop runs out and the result is rows.size().
		ListIterator it;
		int index = 0;
		RowInfo r;
		it = rows.listIterator();

		while (it.hasNext()) {
			r = (RowInfo) it.next();
			if (r.flag == flag)
				pos--;
			if (pos == 0)
				break;
			index++;
		}

		return index;
	}

	/**
	 * 内部方法，取行列指定项的数据值。
	 * 
	 * @param row 行号
	 * @param col 列号
	 * @param buffer 待操作的缓冲区编号
	 * @param copyData 是否需要复制数据
	 * @return 行列指定项的数据值
	 */
	private Object getItemValue(int row, int col, int buffer, boolean copyData) throws InvalidRowColException {
		// check arguments
		if (col < 1 || col > numColumns)
			throw new InvalidRowColException("无效行列：" + row + "/" + col);

		// A buffer number outside 1 to 3 skips the row range check entirely.
		switch (buffer) {
		case PRIMARY:
			// These bounds use the cached counters. Those counters follow the flags only after
			// updateCounts or the incremental adjustments in deleteRow, insertRow and rowsMove.
			if (row < 1 || row > matchedRows)
				throw new InvalidRowColException("无效行列：" + row + "/" + col);
			break;
		case FILTER:
			if (row < 1 || row > filteredRows)
				throw new InvalidRowColException("无效行列：" + row + "/" + col);
			break;
		case DELETE:
			if (row < 1 || row > deletedRows)
				throw new InvalidRowColException("无效行列：" + row + "/" + col);
			break;
		}

		int posList = 0;
		ListIterator it;
		//取所要行的底层索引

		posList = findListIndex(row, buffer);

		if (posList == -1)
			throw new InvalidRowColException("无效行列：" + row + "/" + col);

		it = rows.listIterator(posList);

		RowInfo r = (RowInfo) it.next();
		return (r.getData(col, copyData));
	}

	/**
	 * 按照某一个字段对记录信息排序
	 * 
	 * @param sortKeys 排序条件，前一半为列号，后一半为对应的排序方式
	 * @return true：排序成功 false：排序失败
	 */
	private boolean sortRows(int[] sortKeys) throws SortException {
		int i, n, keyCount;
		n = sortKeys.length;
		keyCount = n / 2;

		// Keys are sorted from the last one back to the first. Collections.sort is stable, so each
		// earlier key only reorders rows that its own column ranks differently, and the first key
		// ends up primary. Example: keys {3, 1, 1, -1} sort by column 1 descending first, then by
		// column 3 ascending.
		for (i = keyCount - 1; i >= 0; i--) {
			try {
				// A ClassCastException from Comp makes the whole sort report false. Keys sorted
				// before it have already reordered the rows.
				Collections.sort(rows, new Comp(sortKeys[i], sortKeys[i + keyCount]));
			} catch (ClassCastException ex) {
				return false;
			}
		}

		return true;

	}

	/**
	 * 根据给出的底层索引返回 rowInfo 的复制
	 * 
	 * @param pos 底层数据索引
	 * @return row 行信息
	 * @throws InvalidRowColException
	 */
	private RowInfo copyRowInfo(int pos) throws InvalidRowColException {
		RowInfo row = null;

		ListIterator it;
		it = rows.listIterator(pos);

		// Returns null when pos is at or past the end of the list.
		if (it.hasNext()) {
			row = (RowInfo) it.next();
			row = (RowInfo) row.clone();
			row.setHeader(header);
			return row;
		}

		return null;
	}

	/**
	 * 复制函数
	 * 
	 * @return Object 复制结果
	 */
	public Object clone() {
		// Makes a deep copy through Java serialization, so every row, header entry and cell value
		// must be Serializable. Any failure is printed and null is returned.
		Object o = null;

		try {

			// Write the object out to a byte array
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(this);
			out.close();

			// Make an input stream from the byte array and read
			// a copy of the object back in.
			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			ObjectInputStream in = new ObjectInputStream(bis);
			o = in.readObject();
			bos.close();
			bis.close();
			in.close();
		} catch (Exception e) {

			e.printStackTrace();

		}

		return o;
	}

	/**
	 * 返回数据缓冲区的列数量。
	 */
	public int columnCount() {
		return this.numColumns;
	}

	/**
	 * 将 Datastore 数据转换到 XMLDatastore 对象中。
	 * 
	 * @return XMLDatastore
	 */
	public XMLDatastore convert2XMLDatastore() throws Exception {
		return (this.convert2XMLDatastore(null));
	}

	/**
	 * 将 Datastore 数据转换到 XMLDatastore 对象中。
	 * 
	 * @param colFormats 将转换到 XMLDatastore 中的列格式串数组
	 * @return XMLDatastore
	 * @throws Exception
	 */
	public XMLDatastore convert2XMLDatastore(java.text.Format[] colFormats) throws Exception {
		XMLDatastore xds = new XMLDatastore();
		xds.load(this, colFormats);
		return xds;
	}

	/**
	 * 根据列号序号删除表头指定列及对应数据列。
	 * 
	 * @param col 列号
	 */
	public void deleteColumn(int col) throws Exception {
		// The header list is zero-based, while RowInfo.deleteColumn receives the one-based column
		// number.
		header.remove(col - 1);
		for (int i = 0; i < rows.size(); i++) {
			((RowInfo) rows.get(i)).deleteColumn(col);
		}

		numColumns--;
		return;
	}

	/**
	 * 删除指定位置的记录。
	 * 
	 * @param row 记录所在行号
	 * @return 返回值： true 已删除记录 false 指定的记录不存在
	 */
	public boolean deleteRow(int row) {
		ListIterator it;
		int posList = 0;

		// Only main-buffer rows can be deleted. The counters are adjusted here directly rather
		// than recounted.
		if (row < 1 || row > matchedRows)
			return (false);

		posList = findListIndex(row);
		if (posList == -1)
			return (false);
		it = rows.listIterator(posList);

		((RowInfo) it.next()).setFlag(DELETE);

		matchedRows--;
		deletedRows++;

		return (true);

	}

	/**
	 * 获取所有被删除的记录数目。
	 */
	public int deletedCount() {
		updateCounts();

		return (this.deletedRows);
	}

	/**
	 * 表示将数据对象过滤，所有未删除的记录按过滤表达式重新划分到主缓冲区或过滤缓冲区。
	 * 
	 * @return 被过滤后的记录数量
	 */
	public int filter() throws FilterException {
		// Deleted rows (flag 3) keep their flag. Every other row is put in the main or filtered
		// buffer by the expression result.
		int count = 0;
		RowInfo rw = null;

		try {
			SyntaxAnalyze cp = new SyntaxAnalyze(filterExpr);
			ListIterator it = rows.listIterator();
			rw = null;
			//更新该行的过滤标记
			while (it.hasNext()) {
				rw = (RowInfo) it.next();
				if (rw.flag == DELETE)
					continue;
				cp.replaceColNameWithValue(header, rw);
				if (cp.expressionResult() == true) {
					rw.setFlag(PRIMARY);
					count++;
				} else {
					rw.setFlag(FILTER);
				}

			}
			updateCounts();
		} catch (Exception ex) {
			// Any exception, whether from parsing or from evaluating a row, becomes a
			// FilterException. Rows already reflagged keep their new flags and the counters are
			// not recounted.
			throw new FilterException("filter表达式错误！");
		}

		// count is the number of rows placed in the main buffer by this call.
		return (count);
	}

	/**
	 * 获取所有被过滤的记录数目。
	 */
	public int filteredCount() {
		updateCounts();

		return (this.filteredRows);
	}

	/**
	 * 从一个数据对象中查询满足指定条件和行号范围的观测的行号。
	 * 
	 * @param expr 查询条件
	 * @param from 开始行号
	 * @param to 结束行号
	 * @return 返回值 0 未找到符合条件的数据项，搜索到 to 行。 >0 找到的第一个数据项所在行号。
	 */
	public int find(String expr, int from, int to) throws FindException {
		ListIterator it;
		int posList = 0;
		RowInfo rw = null;
		try {
			// sequence is the main-buffer row number of the row being tested. Only flag-1 rows
			// advance it.
			int sequence = from;

			if (from > to)
				return (0);
			posList = findListIndex(from);

			if (posList == -1)
				return (0);

			// A null expr falls back to the current filter expression.
			SyntaxAnalyze cp = new SyntaxAnalyze(expr != null ? expr : filterExpr);
			it = rows.listIterator(posList);
			rw = null;
			//逐行检查主缓冲区中的记录
			while (it.hasNext()) {
				rw = (RowInfo) it.next();
				if (rw.flag == PRIMARY) {
					cp.replaceColNameWithValue(header, rw);
					if (cp.expressionResult() == true) {
						return (sequence);
					}
					sequence++;
					// Searching stops once the range is used up. A match on row to itself is still
					// returned, because the test comes before the bound check.
					if (sequence > to) {
						return (0);
					}
				}
			}

		} catch (Exception ex) {
			throw new FindException("find表达式有错");
		}

		return (0);
	}

	/**
	 * 取指定列号的列名。
	 * 
	 * @param colNo 列号
	 * @return 列名，指定列号不存在时抛出 InvalidRowColException。
	 */
	public String getColumnName(int colNo) throws InvalidRowColException {
		if (colNo < 1 || colNo > this.numColumns)
			throw new InvalidRowColException("无效的列索引");
		HeaderInfo h = (HeaderInfo) header.get(colNo - 1);
		return (h.getColname());
	}

	/**
	 * 取指定列号的列类型。
	 * 
	 * @param colNo 列号
	 * @return 列类型，指定列号不存在时抛出 InvalidRowColException。
	 */
	public int getColumnType(int colNo) throws InvalidRowColException {
		if (colNo < 1 || colNo > this.numColumns)
			throw new InvalidRowColException("无效的列索引");
		HeaderInfo h = (HeaderInfo) header.get(colNo - 1);
		return (h.getColtype());
	}

	/**
	 * 取指定列名的列类型。
	 * 
	 * @param colName 列名
	 * @return 列类型，指定列名不存在时抛出 InvalidRowColException。
	 */

	public int getColumnType(String colName) throws InvalidRowColException {
		int indexCol = 0;
		if ((indexCol = indexofcol(colName)) < 1 || indexCol > this.numColumns)
			throw new InvalidRowColException("无效的列名");
		HeaderInfo h = (HeaderInfo) header.get(indexCol - 1);
		return (h.getColtype());
	}

	/**
	 * 取得数据内涵
	 * @return 数据内涵
	 */
	public LinkedList getData() {
		// Returns the list itself. Changes made through it skip the counters until a counting
		// method calls updateCounts.
		return this.rows;
	}

	/**
	 * 取得表头信息
	 * @return 表头信息
	 */
	public LinkedList getHeader() {
		return this.header;
	}

	/**
	 * 取指定行列项的日期型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @return 指定行列项的日期型数据值，该项无数据时返回 null。
	 */
	public java.sql.Date getItemDate(int row, int col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemDate(row, col, PRIMARY, false);
	}

	/**
	 * 取指定行列项的日期型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的日期型数据值，该项无数据时返回 null。
	 */
	public java.sql.Date getItemDate(int row, int col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		if (getColumnType(col) != DATE) {
			throw new ColumnTypeNotMatchException("返回值与指定列的数据类型不匹配。");
		}
		return (java.sql.Date) getItemValue(row, col, buffer, copyData);
	}

	/**
	 * 取指定行列项的日期型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @return 指定行列项的日期型数据值，该项无数据时返回 null。
	 */
	public java.sql.Date getItemDate(int row, String col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemDate(row, indexofcol(col), PRIMARY, false);
	}

	/**
	 * 取指定行列项的日期型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的日期型数据值，该项无数据时返回 null。
	 */
	public java.sql.Date getItemDate(int row, String col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemDate(row, indexofcol(col), buffer, copyData);
	}

	/**
	 * 取指定行列项的双精度浮点型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @return 指定行列项的双精度浮点型数据值，该项无数据时返回 null。
	 */
	public Double getItemDouble(int row, int col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemDouble(row, col, PRIMARY, false);
	}

	/**
	 * 取指定行列项的双精度浮点型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的双精度浮点型数据值，该项无数据时返回 null。
	 */
	public Double getItemDouble(int row, int col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		if (getColumnType(col) != DOUBLE) {
			throw new ColumnTypeNotMatchException("返回值与指定列的数据类型不匹配。");
		}
		return (Double) getItemValue(row, col, buffer, copyData);
	}

	/**
	 * 取指定行列项的双精度浮点型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @return 指定行列项的双精度浮点型数据值，该项无数据时返回 null。
	 */
	public Double getItemDouble(int row, String col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemDouble(row, indexofcol(col), PRIMARY, false);
	}

	/**
	 * 取指定行列项的双精度浮点型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的双精度浮点型数据值，该项无数据时返回 null。
	 */
	public Double getItemDouble(int row, String col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemDouble(row, indexofcol(col), buffer, copyData);
	}

	/**
	 * 取指定行列项的短浮点型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @return 指定行列项的短浮点型数据值，该项无数据时返回 null。
	 */
	public Float getItemFloat(int row, int col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemFloat(row, col, PRIMARY, false);
	}

	/**
	 * 取指定行列项的短浮点型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的短浮点型数据值，该项无数据时返回 null。
	 */
	public Float getItemFloat(int row, int col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		if (getColumnType(col) != FLOAT) {
			throw new ColumnTypeNotMatchException("返回值与指定列的数据类型不匹配。");
		}
		return (Float) getItemValue(row, col, buffer, copyData);
	}

	/**
	 * 取指定行列项的短浮点型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @return 指定行列项的短浮点型数据值，该项无数据时返回 null。
	 */
	public Float getItemFloat(int row, String col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemFloat(row, indexofcol(col), PRIMARY, false);
	}

	/**
	 * 取指定行列项的短浮点型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的短浮点型数据值，该项无数据时返回 null。
	 */
	public Float getItemFloat(int row, String col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemFloat(row, indexofcol(col), buffer, copyData);
	}

	/**
	 * 取指定行列项的整型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @return 指定行列项的整型数据值，该项无数据时返回 null。
	 */
	public Integer getItemInteger(int row, int col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemInteger(row, col, PRIMARY, false);
	}

	/**
	 * 取指定行列项的整型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的整型数据值，该项无数据时返回 null。
	 */
	public Integer getItemInteger(int row, int col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		if (getColumnType(col) != INTEGER) {
			throw new ColumnTypeNotMatchException("返回值与指定列的数据类型不匹配。");
		}
		return (Integer) getItemValue(row, col, buffer, copyData);
	}

	/**
	 * 取指定行列项的整型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @return 指定行列项的整型数据值，该项无数据时返回 null。
	 */
	public Integer getItemInteger(int row, String col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemInteger(row, indexofcol(col), PRIMARY, false);
	}

	/**
	 * 取指定行列项的整型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的整型数据值，该项无数据时返回 null。
	 */
	public Integer getItemInteger(int row, String col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemInteger(row, indexofcol(col), buffer, copyData);
	}

	/**
	 * 取指定行列项的当前状态。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号，0 表示取整行中最大的状态值
	 * @return 数据项的状态值，行列不存在时抛出 InvalidRowColException
	 */
	public int getItemStatus(int row, int col) throws InvalidRowColException {
		return getItemStatus(row, col, PRIMARY);
	}

	/**
	 * 取指定行列项的当前状态。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号，0 表示取整行中最大的状态值
	 * @param buffer 操作的缓冲区
	 * @return 数据项的状态值，行列不存在时抛出 InvalidRowColException
	 */
	public int getItemStatus(int row, int col, int buffer) throws InvalidRowColException {
		int posList, r = 1;

		if (row < 1)
			throw new InvalidRowColException("无效的行列");

		if (col > numColumns || col < 0)
			throw new InvalidRowColException("无效的行列");

		if (buffer == PRIMARY && row > matchedRows)
			throw new InvalidRowColException("无效的行列");
		if (buffer == FILTER && row > filteredRows)
			throw new InvalidRowColException("无效的行列");
		if (buffer == DELETE && row > deletedRows)
			throw new InvalidRowColException("无效的行列");

		posList = findListIndex(row, buffer);
		ListIterator it = rows.listIterator(posList);

		RowInfo ri = (RowInfo) it.next();

		ItemInfo ci;

		// Column 0 returns the highest state across the row. The result is never below 1, because
		// r starts at 1.
		if (col == 0) {
			for (int i = 1; i <= numColumns; i++) {
				int temp;

				ci = ri.getItemInfo(i);
				temp = ci.getState();
				if (temp > r)
					r = temp;
			}
			return (r);
		}

		ci = ri.getItemInfo(col);
		r = ci.getState();

		return (r);
	}

	/**
	 * 取指定行列项的当前状态。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @return 数据项的状态值，行列不存在时抛出 InvalidRowColException
	 */
	public int getItemStatus(int row, String col) throws InvalidRowColException {
		return getItemStatus(row, col, PRIMARY);
	}

	/**
	 * 取指定行列项的当前状态。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param buffer 操作的缓冲区
	 * @return 数据项的状态值，行列不存在时抛出 InvalidRowColException
	 */
	public int getItemStatus(int row, String col, int buffer) throws InvalidRowColException {
		return getItemStatus(row, indexofcol(col), buffer);
	}

	/**
	 * 取指定行列项的字符串型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @return 指定行列项的字符串型数据值，该项无数据时返回 null。
	 */
	public String getItemString(int row, int col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemString(row, col, PRIMARY, false);
	}

	/**
	 * 取指定行列项的字符串型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的字符串型数据值，该项无数据时返回 null。
	 */
	public String getItemString(int row, int col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		if (getColumnType(col) != STRING) {
			throw new ColumnTypeNotMatchException("返回值与指定列的数据类型不匹配。");
		}
		return (String) getItemValue(row, col, buffer, copyData);
	}

	/**
	 * 取指定行列项的字符串型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @return 指定行列项的字符串型数据值，该项无数据时返回 null。
	 */
	public String getItemString(int row, String col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemString(row, indexofcol(col), PRIMARY, false);
	}

	/**
	 * 取指定行列项的字符串型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的字符串型数据值，该项无数据时返回 null。
	 */
	public String getItemString(int row, String col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemString(row, indexofcol(col), buffer, copyData);
	}

	/**
	 * 取指定行列项的时间型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @return 指定行列项的时间型数据值，该项无数据时返回 null。
	 */
	public java.sql.Time getItemTime(int row, int col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemTime(row, col, PRIMARY, false);
	}

	/**
	 * 取指定行列项的时间型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的时间型数据值，该项无数据时返回 null。
	 */
	public java.sql.Time getItemTime(int row, int col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		if (getColumnType(col) != TIME) {
			throw new ColumnTypeNotMatchException("返回值与指定列的数据类型不匹配。");
		}
		return (java.sql.Time) getItemValue(row, col, buffer, copyData);
	}

	/**
	 * 取指定行列项的时间型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @return 指定行列项的时间型数据值，该项无数据时返回 null。
	 */
	public java.sql.Time getItemTime(int row, String col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemTime(row, indexofcol(col), PRIMARY, false);
	}

	/**
	 * 取指定行列项的时间型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的时间型数据值，该项无数据时返回 null。
	 */
	public java.sql.Time getItemTime(int row, String col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemTime(row, indexofcol(col), buffer, copyData);
	}

	/**
	 * 取指定行列项的时间戳型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @return 指定行列项的时间戳型数据值，该项无数据时返回 null。
	 */
	public java.sql.Timestamp getItemTimestamp(int row, int col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemTimestamp(row, col, PRIMARY, false);
	}

	/**
	 * 取指定行列项的时间戳型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的时间戳型数据值，该项无数据时返回 null。
	 */
	public java.sql.Timestamp getItemTimestamp(int row, int col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		if (getColumnType(col) != TIMESTAMP) {
			throw new ColumnTypeNotMatchException("返回值与指定列的数据类型不匹配。");
		}
		return (java.sql.Timestamp) getItemValue(row, col, buffer, copyData);
	}

	/**
	 * 取指定行列项的时间戳型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @return 指定行列项的时间戳型数据值，该项无数据时返回 null。
	 */
	public java.sql.Timestamp getItemTimestamp(int row, String col) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemTimestamp(row, indexofcol(col), PRIMARY, false);
	}

	/**
	 * 取指定行列项的时间戳型数据值。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的时间戳型数据值，该项无数据时返回 null。
	 */
	public java.sql.Timestamp getItemTimestamp(int row, String col, int buffer, boolean copyData) throws InvalidRowColException, ColumnTypeNotMatchException {
		return getItemTimestamp(row, indexofcol(col), buffer, copyData);
	}

	/**
	 * 取指定列号的列说明。
	 * 
	 * @param colNo 列号
	 * @return 列说明，指定列号不存在时抛出 InvalidRowColException。
	 */
	public String getLabel(int colNo) throws InvalidRowColException {
		if (colNo < 1 || colNo > this.numColumns)
			throw new InvalidRowColException("无效的列索引");
		HeaderInfo h = (HeaderInfo) header.get(colNo - 1);
		return (h.getLabel());
	}

	/**
	 * 取指定列名的列说明。
	 * 
	 * @param colName 列名
	 * @return 列说明，指定列名不存在时抛出 InvalidRowColException。
	 */
	public String getLabel(String colName) throws InvalidRowColException {
		int indexCol = 0;

		if ((indexCol = indexofcol(colName)) < 1 || indexCol > this.numColumns)
			throw new InvalidRowColException("无效的列名");
		HeaderInfo h = (HeaderInfo) header.get(indexCol - 1);

		return (h.getLabel());
	}

	/**
	 * 取指定行号和列号数据项的数据值，对象引用类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @return 指定行列项的对象引用值，若数据对象中没有此数据，则返回 null。
	 */
	public Object getObject(int row, int col) throws InvalidRowColException {
		return getObject(row, col, PRIMARY, false);
	}

	/**
	 * 取指定行号和列号数据项的数据值，对象引用类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的对象引用值，若数据对象中没有此数据，则返回 null。
	 */
	public Object getObject(int row, int col, int buffer, boolean copyData) throws InvalidRowColException {
		return getItemValue(row, col, buffer, copyData);
	}

	/**
	 * 取指定行号和列名数据项的数据值，对象引用类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @return 指定行列项的对象引用值，若数据对象中没有此数据，则返回 null。
	 */
	public Object getObject(int row, String col) throws InvalidRowColException {
		return getObject(row, indexofcol(col), PRIMARY, false);
	}

	/**
	 * 返回指定行号数据项的数据值，对象引用类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param buffer 操作的缓冲区
	 * @param copyData 是否需要复制数据
	 * @return 指定行列项的对象引用值，若数据对象中没有此数据，则返回 null。
	 */
	public Object getObject(int row, String col, int buffer, boolean copyData) throws InvalidRowColException {
		return getObject(row, indexofcol(col), buffer, copyData);
	}

	/**
	 * 取得 setRowData 函数设置的行数据。
	 * 
	 * @param row 待操作数据的行号
	 * @return 用户设置的数据
	 */
	public Object getRowData(int row) throws InvalidRowColException {
		RowInfo ri = getRowInfoRef(row);
		// Reads from the stored row, not from a copy.
		return (ri.getRowData());
	}

	/**
	 * 返回数据缓冲区中指定行的 RowInfo 的复制
	 * 
	 * @param row 待操作的行号
	 * @return 指定行的 RowInfo
	 */
	public RowInfo getRowInfo(int row) throws InvalidRowColException {
		RowInfo r = null;
		int posList = findListIndex(row);

		if (posList == -1) {
			throw new InvalidRowColException("无效的行号！");
		}

		// The returned copy carries this store's header. Changes to it do not reach the stored
		// row.
		r = copyRowInfo(posList);

		return r;
	}

	/**
	 * 根据给出的缓冲区索引返回 rowInfo 的复制
	 * 
	 * @param row 行号
	 * @param buffer 缓冲区索引
	 * @return row 行信息
	 */
	public RowInfo getRowInfo(int row, int buffer) throws InvalidRowColException {
		RowInfo r = null;

		int posList = findListIndex(row, buffer);

		if (posList == -1)
			throw new InvalidRowColException("无效的行号！");
		r = copyRowInfo(posList);

		return r;
	}

	/**
	 * 返回数据缓冲区中指定行的 RowInfo 的引用
	 * 
	 * @param row 待操作的行号
	 * @return 指定行的 RowInfo
	 */
	public RowInfo getRowInfoRef(int row) throws InvalidRowColException {
		RowInfo r = null;
		ListIterator it;
		int posList = findListIndex(row);

		if (posList == -1)
			throw new InvalidRowColException("无效的行号！");

		it = rows.listIterator(posList);

		if (it.hasNext()) {
			r = (RowInfo) it.next();
			// This is the stored row itself, so setHeader and any later changes affect the data in
			// place.
			r.setHeader(header);
			return r;
		} else
			throw new InvalidRowColException("无效的行号！");
	}

	/**
	 * 根据给出的缓冲区索引返回 rowInfo 的引用
	 * 
	 * @param row 行号
	 * @param buffer 缓冲区索引
	 * @return row 行信息
	 */
	public RowInfo getRowInfoRef(int row, int buffer) throws InvalidRowColException {
		RowInfo r = null;
		ListIterator it;
		int posList = findListIndex(row, buffer);

		if (posList == -1)
			throw new InvalidRowColException("无效的行号！");

		it = rows.listIterator(posList);

		if (it.hasNext()) {
			r = (RowInfo) it.next();
			r.setHeader(header);
			return r;
		} else
			throw new InvalidRowColException("无效的行号！");
	}

	/**
	 * 返回给定列名的索引，从 1 开始，-1 表示未找到。
	 * 
	 * @param col 列名
	 * @return 给定列名的索引
	 */
	public int indexofcol(String col) {

		HeaderInfo h = null;

		for (int i = 1; i <= numColumns; i++) {
			h = (HeaderInfo) header.get(i - 1);
			// The name match ignores case and returns the first match. A -1 result reaches the
			// range checks in the callers here, which turn it into InvalidRowColException.
			if (h.getColname().compareToIgnoreCase(col) == 0) {
				return i;
			}
		}

		return (-1);
	}

	/**
	 * 在列号为 col 的列之前插入一列，新插入列为空列。
	 * 
	 * @param col 待插入列的列号，-1 表示追加到末尾
	 * @param colName 待插入列的列名
	 * @param colType 待插入列的列类型
	 * @param colLabel 待插入列的列说明
	 * @return 插入列的位置
	 */
	public int insertColumn(int col, String colName, int colType, String colLabel) {
		return (insertColumn(col, colName, colType, colLabel, null));
	}

	/**
	 * 在列号为 col 的列之前插入一列，新插入列为空列。
	 * 
	 * @param col 待插入列的列号，-1 表示追加到末尾
	 * @param colName 待插入列的列名
	 * @param colType 待插入列的列类型
	 * @param colLabel 待插入列的列说明
	 * @param defaultValue 默认值
	 * @return 插入列的位置
	 */
	public int insertColumn(int col, String colName, int colType, String colLabel, Object defaultValue) {
		HeaderInfo h = new HeaderInfo();

		int column = 0;

		h.setColname(colName);
		h.setLabel(colLabel);
		h.setColtype(colType);

		if (col == -1) {
			header.add(h);
			column = header.size();
		} else {
			header.add(col - 1, h);
			column = col;
		}

		h = null;

		// Every row gets the same col and default value so that its cells stay aligned with the
		// header.
		for (int i = 0; i < rows.size(); i++) {
			((RowInfo) rows.get(i)).insertColumn(col, defaultValue);
		}

		numColumns++;
		return (column);
	}

	/**
	 * 向数据中指定行号位置插入一条记录。若 row=-1，则在末尾增加一条记录。 插入对象缓冲区为主缓冲区。
	 * 
	 * @param row 待插入记录行号
	 * @return 插入记录的实际行号，-1 表示行号无效
	 */
	public int insertRow(int row) {
		// Inserted rows are counted in the main buffer.
		RowInfo r = new RowInfo(numColumns, NEW);

		if (row < 1 && row != -1) {
			return (-1);
		}

		if (row == -1) { //在最后插入一行
			rows.addLast(r);
		} else {//在指定行插入一行
			// A row past the main buffer gives rows.size(), so the new row goes after the last.
			rows.add(findListIndex(row), r);
		}
		//重新设置实际插入行

		if (row <= 0 || row > matchedRows)
			row = matchedRows + 1;
		// A row past the end of the main buffer, or -1, is reported as matchedRows + 1.
		matchedRows++;

		return row;
	}

	/**
	 * 判断指定列是否是主关键字。
	 * 
	 * @param col 列号
	 * @return 若指定列是主关键字则为 true，否则为 false。
	 */
	public boolean isPrimaryKey(int col) throws InvalidRowColException {
		if (col < 1 || col > this.numColumns)
			throw new InvalidRowColException("无效的列索引");

		HeaderInfo h = (HeaderInfo) header.get(col - 1);

		return (h.isPrimaryKey());
	}

	/**
	 * 判断指定列是否是主关键字。
	 * 
	 * @param col 列名
	 * @return 若指定列是主关键字则为 true，否则为 false。
	 */
	public boolean isPrimaryKey(String col) throws InvalidRowColException {
		int indexCol = 0;

		if ((indexCol = indexofcol(col)) < 1 || indexCol > this.numColumns)
			throw new InvalidRowColException("无效的列名");

		HeaderInfo h = (HeaderInfo) header.get(indexCol - 1);

		return (h.isPrimaryKey());
	}

	/**
	 * 判断指定列是否可见
	 * 
	 * @param col 列号
	 * @return 若指定列可见则为 true，否则为 false。
	 */
	public boolean isVisible(int col) throws InvalidRowColException {
		if (col < 1 || col > this.numColumns)
			throw new InvalidRowColException("无效的列名或列号。");

		HeaderInfo h = (HeaderInfo) header.get(col - 1);

		if (h.getVisible() == 1)
			return true;

		return false;
	}

	/**
	 * 判断指定列是否可见
	 * 
	 * @param col 列名
	 * @return 若指定列可见则为 true，否则为 false。
	 */
	public boolean isVisible(String col) throws InvalidRowColException {
		int indexCol = indexofcol(col);

		// A name that is not found gives -1, which isVisible(int) rejects.
		return isVisible(indexCol);
	}

	/**
	 * 清空数据对象以便于下一次操作。
	 * 
	 * @return 返回值 true 成功 false 失败
	 */
	public boolean reset() {
		try {
			// Only the rows are cleared, and the counters with them. The header stays.
			rows.clear();
			updateCounts();
		} catch (UnsupportedOperationException ex) {
			return (false);
		}
		return true;
	}

	/**
	 * 获取数据对象的记录数(即主缓冲区中的记录数)。
	 */
	public int rowCount() {
		// Recounts before returning, so the result reflects the current flags.
		updateCounts();

		return (this.matchedRows);
	}

	/**
	 * 将 sourceBuffer 缓冲区的数据行从 from 到 to 复制到数据对象 target 中，如果 toRow 为 -1，则追加
	 * 到目标对象数据的最末行后。数据存储的缓冲区由 targetBuffer 指定。复制操作完成后，新合并到目标缓冲区。
	 * 
	 * @param from 开始数据行号
	 * @param to 结束数据行号
	 * @param sourceBuffer 待复制的缓冲区
	 * @param target 目标对象
	 * @param toRow 待插入到的目标对象行号
	 * @param targetBuffer 复制的目标缓冲区
	 * @return 返回值 true 成功 false 失败
	 */
	public boolean rowsCopy(int from, int to, int sourceBuffer, Datastore target, int toRow, int targetBuffer) {
		boolean flag = true;

		if (from > to)
			return false;

		switch (sourceBuffer) {
		case PRIMARY:
			// A buffer number outside 1 to 3 skips the range check.
			if (from > matchedRows || to > matchedRows)
				return false;
			break;
		case FILTER:
			if (from > filteredRows || to > filteredRows)
				return false;
			break;
		case DELETE:
			if (from > deletedRows || to > deletedRows)
				return false;
			break;
		}

		// The target must have the same columns in the same order, matched by name ignoring case
		// and by type.
		if (header.size() != target.header.size())
			return false;

		for (int i = 0; i < header.size(); i++) {
			if (!((HeaderInfo) header.get(i)).getColname().equalsIgnoreCase(((HeaderInfo) target.header.get(i)).getColname()))
				return false;
			if (((HeaderInfo) header.get(i)).getColtype() != ((HeaderInfo) target.header.get(i)).getColtype())
				return false;
		}

		try {
			int newRow = toRow;
			int startRow = -1;
			while (from <= to) {
				// Rows always go into the target's main buffer first, since setItem only writes
				// main-buffer rows. They are moved to targetBuffer afterwards.
				newRow = target.insertRow(newRow);

				// startRow keeps the first inserted row number for the later move.
				if (startRow == -1)
					startRow = newRow;

				for (int i = 0; i < header.size(); i++)
					target.setItem(newRow, ((HeaderInfo) header.get(i)).getColname(), getObject(from, ((HeaderInfo) header.get(i)).getColname(),
							sourceBuffer, false));
				from++;
				newRow++;
			}

			// 将复制好的数据整体移动到特定的缓冲区中

			if (targetBuffer != PRIMARY)
				flag = target.rowsMove(startRow, newRow - 1, PRIMARY, toRow, targetBuffer);

		} catch (Exception ex) {
			// Rows inserted before the failure stay in the target.
			ex.printStackTrace();
			return false;
		}

		return (flag);
	}

	/**
	 * 将主缓冲区数据行从 from 到 to 复制到数据对象 target 中， 并放在 target 的主缓冲区，其内容接在目标数据行 的末尾。
	 * 
	 * @param from 开始数据行号
	 * @param to 结束数据行号
	 * @param target 目标对象
	 * @return 返回值 true 成功 false 失败
	 */
	public boolean rowsCopy(int from, int to, Datastore target) {
		return rowsCopy(from, to, PRIMARY, target, -1, PRIMARY);
	}

	/**
	 * 把数据对象中行从 from 到 to 移动到特定的缓冲区。
	 * 
	 * @param from 待操作的起始数据行号
	 * @param to 待操作的结束数据行号
	 * @param sourceBuffer 待操作的缓冲区
	 * @param targetRow 目标数据的插入行号（未使用）
	 * @param targetBuffer 目标缓冲区
	 * @return 返回值 TRUE 成功 FALSE 失败
	 */
	public boolean rowsMove(int from, int to, int sourceBuffer, int targetRow, int targetBuffer) {
		int[] posArray;

		// el is the number of rows moved. For example, from 2 to 4 gives 3.
		int el = (to - from + 1);

		posArray = new int[el];

		int lcount, i;
		lcount = 0;

		switch (sourceBuffer) {
		case PRIMARY:
			if (from < 1 || from > matchedRows)
				return false;
			if (to < from || to > matchedRows)
				return false;
			// The source counter drops here and the target counter rises after the flags change. A
			// buffer number outside 1 to 3 skips both the range check and the counter change.
			matchedRows -= (el);
			break;
		case FILTER:
			if (from < 1 || from > filteredRows)
				return false;
			if (to < from || to > filteredRows)
				return false;
			filteredRows -= (el);
			break;
		case DELETE:
			if (from < 1 || from > deletedRows)
				return false;
			if (to < from || to > deletedRows)
				return false;
			deletedRows -= (el);
			break;
		}

		// Collect every list index before changing any flag. Moving a row out of the source buffer
		// renumbers the rows after it, so looking up row i after flagging row i-1 would skip a
		// row. Example: when main rows 2..3 are moved and row 2 is flagged first, the old row 3
		// becomes row 2.
		for (i = from; i <= to; i++) {
			posArray[lcount] = findListIndex(i, sourceBuffer);
			lcount++;
		}

		for (i = 0; i < lcount; i++) {
			ListIterator it;
			it = rows.listIterator(posArray[i]);
			((RowInfo) it.next()).setFlag(targetBuffer);
		}

		switch (targetBuffer) {
		case PRIMARY:
			matchedRows += (el);
			break;
		case FILTER:

			filteredRows += (el);
			break;
		case DELETE:

			deletedRows += (el);
			break;
		}
		return true;
	}

	/**
	 * 通过一个链表对象转载入数据。
	 * @param data 数据链表对象
	 */
	public void setData(LinkedList data) {
		this.rows = data;
		// Every loaded row is counted as main buffer. The filtered and deleted counters keep their
		// old values until updateCounts runs.
		this.matchedRows = this.rows.size();

		// When validation fails, rows becomes null, and later row operations throw
		// NullPointerException.
		if (!General.validate(this.getClass(), licenseFile)) {
			this.rows = null;
		}
	}

	/**
	 * 设置数据过滤规则，在同一个数据对象中可以多次对数据进行过滤。
	 * 
	 * @param filterString 过滤的条件串
	 * @return 返回值 true 成功 false 失败
	 */
	public boolean setFilter(String filterString) {
		// The expression is only stored here. It is parsed when filter or find runs.
		filterExpr = filterString;
		return true;
	}

	/**
	 * 设置数据对象的表头（列）格式。
	 * 
	 * @param header 表头格式
	 */
	public void setHeader(LinkedList header) {
		this.header = header;
		// numColumns follows the size of the given list. The list is kept by reference, so later
		// changes to it are seen here.
		this.numColumns = header.size();

		if (!General.validate(this.getClass(), licenseFile)) {
			header = null;
		}
	}

	/**
	 * 设置指定行号和列号数据项的数据值，数值类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */
	public int setItem(int row, int col, Double value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	/**
	 * 设置指定行号和列号数据项的数据值，数值类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */
	public int setItem(int row, int col, Float value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	/**
	 * 设置指定行号和列号数据项的数据值，数值类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */
	public int setItem(int row, int col, Integer value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	protected int setItem(int row, int col, Object value) throws InvalidRowColException, ColumnTypeNotMatchException {
		// check data type

		if (value != null) {
			// The type is checked only for non-null values, so null can be stored in any column.
			// Type 10000 accepts any value and an unknown type rejects every value. getColumnType
			// also rejects a bad column before the row check runs.
			switch (getColumnType(col)) {
			case INTEGER:
				if (!(value instanceof Integer))
					throw new ColumnTypeNotMatchException("设置的数据类型与列数据类型不匹配。");
				break;
			case FLOAT:
				if (!(value instanceof Float))
					throw new ColumnTypeNotMatchException("设置的数据类型与列数据类型不匹配。");
				break;
			case DOUBLE:
				if (!(value instanceof Double))
					throw new ColumnTypeNotMatchException("设置的数据类型与列数据类型不匹配。");
				break;
			case STRING:
				if (!(value instanceof String))
					throw new ColumnTypeNotMatchException("设置的数据类型与列数据类型不匹配。");
				break;
			case DATE:
				if (!(value instanceof java.sql.Date))
					throw new ColumnTypeNotMatchException("设置的数据类型与列数据类型不匹配。");
				break;
			case TIME:
				if (!(value instanceof java.sql.Time))
					throw new ColumnTypeNotMatchException("设置的数据类型与列数据类型不匹配。");
				break;
			case TIMESTAMP:
				if (!(value instanceof java.sql.Timestamp))
					throw new ColumnTypeNotMatchException("设置的数据类型与列数据类型不匹配。");
				break;
			case OBJECT:
				break;
			default:
				throw new ColumnTypeNotMatchException("设置的数据类型与列数据类型不匹配。");
			}
		}

		// check arguments
		if (row < 1 || row > matchedRows)
			throw new InvalidRowColException("无效行列：" + row + "/" + col);
		if (col < 1 || col > numColumns)
			throw new InvalidRowColException("无效行列：" + row + "/" + col);
		int posList = 0;
		ListIterator it;

		//取所要行的底层索引

		posList = findListIndex(row);
		if (posList == -1)
			throw new InvalidRowColException("无效行列：" + row + "/" + col);
		it = rows.listIterator(posList);
		if (it.hasNext()) {
			((RowInfo) it.next()).setData(col, value);
			// 未修改 -> 已修改，新插入 -> 新插入已修改
			switch (getItemStatus(row, col)) {
			// The first write moves status 1 to 2 and status 3 to 4. Other statuses stay, so
			// repeated writes leave the status unchanged.
			case NOTMODIFYED:
				this.setItemStatus(row, col, DATAMODIFYED);
				break;
			case NEW:
				this.setItemStatus(row, col, NEWMODIFYED);
				break;
			default:
				break;
			}
			return (1);
		} else
			return (-1);
	}

	/**
	 * 设置指定行号和列号数据项的数据值，字符串类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */
	public int setItem(int row, int col, String value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	/**
	 * 设置指定行号和列号数据项的数据值，日期类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */
	public int setItem(int row, int col, java.sql.Date value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	/**
	 * 设置指定行号和列号数据项的数据值，时间类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */
	public int setItem(int row, int col, java.sql.Time value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	/**
	 * 设置指定行号和列号数据项的数据值，时间戳类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */
	public int setItem(int row, int col, java.sql.Timestamp value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	/**
	 * 设置指定行号和列名数据项的数据值，数值类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */

	public int setItem(int row, String col, Double value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	/**
	 * 设置指定行号和列名数据项的数据值，数值类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */
	public int setItem(int row, String col, Float value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	/**
	 * 设置指定行号和列名数据项的数据值，数值类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */
	public int setItem(int row, String col, Integer value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	protected int setItem(int row, String col, Object value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, indexofcol(col), value));
	}

	/**
	 * 设置指定行号和列名数据项的数据值，字符串类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */
	public int setItem(int row, String col, String value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	/**
	 * 设置指定行号和列名数据项的数据值，日期类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */
	public int setItem(int row, String col, java.sql.Date value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	/**
	 * 设置指定行号和列名数据项的数据值，时间类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */

	public int setItem(int row, String col, java.sql.Time value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	/**
	 * 设置指定行号和列名数据项的数据值，时间戳类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */
	public int setItem(int row, String col, java.sql.Timestamp value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, (Object) value));
	}

	/**
	 * 设置指定行号和列号数据项的当前状态。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号，0 表示整行
	 * @param status 设置的状态
	 * @return 返回值 TRUE 成功
	 */
	public boolean setItemStatus(int row, int col, int status) throws InvalidRowColException {
		return setItemStatus(row, col, PRIMARY, status);
	}

	/**
	 * 设置指定行号和列号数据项的当前状态。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号，0 表示整行
	 * @param buffer 设置的缓冲区索引
	 * @param status 设置的状态
	 * @return 返回值 TRUE 成功
	 */
	public boolean setItemStatus(int row, int col, int buffer, int status) throws InvalidRowColException {
		if (row < 1)
			throw new InvalidRowColException("无效的行列");

		if (col > numColumns || col < 0)
			throw new InvalidRowColException("无效的行列");

		if (buffer == PRIMARY && row > matchedRows)
			throw new InvalidRowColException("无效的行列");
		if (buffer == FILTER && row > filteredRows)
			throw new InvalidRowColException("无效的行列");
		if (buffer == DELETE && row > deletedRows)
			throw new InvalidRowColException("无效的行列");

		int posList = findListIndex(row, buffer);
		ListIterator it = rows.listIterator(posList);

		RowInfo ri = (RowInfo) it.next();

		ItemInfo ci;

		// Column 0 applies the status to every cell of the row.
		if (col == 0) {
			for (int i = 1; i <= numColumns; i++) {
				ci = ri.getItemInfo(i);
				ci.setState(status);
			}
		} else {
			ci = ri.getItemInfo(col);
			ci.setState(status);
		}
		// Stores the same reference back. The cell states were already changed in place.
		it.set(ri);
		return true;
	}

	/**
	 * 设置指定行号和列名的数据的当前状态。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param status 设置的状态
	 * @return 返回值 TRUE 成功
	 */

	public boolean setItemStatus(int row, String col, int status) throws InvalidRowColException {
		return setItemStatus(row, col, PRIMARY, status);
	}

	/**
	 * 设置指定行号和列名的数据的当前状态。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param buffer 设置的缓冲区索引
	 * @param status 设置的状态
	 * @return 返回值 TRUE 成功
	 */
	public boolean setItemStatus(int row, String col, int buffer, int status) throws InvalidRowColException {
		return setItemStatus(row, indexofcol(col), buffer, status);
	}

	/**
	 * 设置指定行号和列号数据项的数据值，对象引用类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列号
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */
	public int setObject(int row, int col, Object value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, value));
	}

	/**
	 * 设置指定行号和列名数据项的数据值，对象引用类型。
	 * 
	 * @param row 待操作的数据行号
	 * @param col 待操作的数据列名
	 * @param value 待设置数据项的数据值，如为 null，则该数据项的数据值将被置空。
	 * @return 返回值 1 成功 -1 失败
	 */

	public int setObject(int row, String col, Object value) throws InvalidRowColException, ColumnTypeNotMatchException {
		return (setItem(row, col, value));
	}

	/**
	 * 设置数据对象中指定行号数据行数据，该数据可通过 getRowData 取得。
	 * 
	 * @param row 待操作的数据行号
	 * @param value 待设置的数据，可以是任意格式
	 */
	public void setRowData(int row, Object value) throws InvalidRowColException {
		RowInfo ri = getRowInfoRef(row);
		ri.setRowData(value);
		return;
	}

	/**
	 * 给数据对象中的数据设置一个排序条件，调用排序条件的时机是在执行 Sort 方法之前。在同一个数据对象中 可以多次改变排序条件对数据进行排序，排
	 * 序的对象是所有存在于缓冲区中的对象。
	 * 
	 * @param sortString 排序条件串
	 * @return 返回值 true 成功 false 失败
	 */
	public boolean setSort(String sortString) {
		sortExpr = sortString;
		return true;
	}

	/**
	 * 设置指定列是否可见
	 * 
	 * @param col 列号
	 * @param visibleFlag 是否可见
	 */
	public void setVisible(int col, boolean visibleFlag) throws InvalidRowColException {
		if (col < 1 || col > this.numColumns)
			throw new InvalidRowColException("无效的列名或列号。");
		HeaderInfo h = (HeaderInfo) header.get(col - 1);
		h.setVisible((visibleFlag ? 1 : 0));
		return;
	}

	/**
	 * 设置指定列是否可见
	 * 
	 * @param colName 列名
	 * @param visibleFlag 是否可见
	 */
	public void setVisible(String colName, boolean visibleFlag) throws InvalidRowColException {

		setVisible(indexofcol(colName), visibleFlag);
	}

	/**
	 * 依据排序表达式对数据缓冲区中的记录进行排序。
	 * 
	 * @return 返回值 TRUE 成功 FALSE 失败
	 */
	public boolean sort() throws SortException {
		int colSize;
		int count;
		int spacePos = 0;

		// Returns false when setSort has never supplied an expression.
		if (sortExpr == null)
			return false;
		// The clauses are consumed from a local copy, so the field keeps the whole expression.
		String sortExpr = this.sortExpr;

		// count becomes the number of comma-separated clauses. A comma at position 0 is not
		// counted, because the loop continues only while the index is above 0.
		count = 1;
		colSize = sortExpr.indexOf(",");
		while (colSize > 0) {
			count++;
			colSize = sortExpr.indexOf(",", colSize + 1);
		}

		String[] clauses = new String[count];
		// keys holds all column numbers first, then the matching directions. For "id a, name desc"
		// it becomes {idIndex, nameIndex, 1, -1}, which is the layout sortRows reads.
		int[] keys = new int[count * 2];

		colSize = 0;
		count = sortExpr.indexOf(",");
		if (count != -1) {

			while (count > 0) {
				clauses[colSize] = sortExpr.substring(0, count).trim();
				sortExpr = sortExpr.substring(count + 1).trim();
				count = sortExpr.indexOf(",");
				colSize++;
			}

		}
		clauses[colSize] = sortExpr;
		for (int i = 0; i <= colSize; i++) {
			// Each clause must be a column name, a space, then a direction. A clause with no
			// space, an unknown column or an unknown direction makes sort return false before any
			// row moves.
			spacePos = clauses[i].indexOf(" ");
			if (spacePos == -1)
				return false;
			String colName = clauses[i].substring(0, spacePos).trim();

			keys[i] = indexofcol(colName);
			if (keys[i] == -1)
				return false;
			String direction = clauses[i].substring(spacePos + 1).trim();
			if (direction.compareToIgnoreCase("a") == 0 || direction.compareToIgnoreCase("asc") == 0)
				keys[i + colSize + 1] = 1;
			else if (direction.compareToIgnoreCase("d") == 0 || direction.compareToIgnoreCase("desc") == 0)
				keys[i + colSize + 1] = -1;
			else
				return false;
		}
		return sortRows(keys);
	}
}
