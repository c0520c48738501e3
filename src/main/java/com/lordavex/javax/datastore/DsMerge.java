/*
 * Merges several source datastores into one new Datastore whose rows are matched by key columns.
 * merge() first builds the target columns: the key columns of the first source, then each source's
 * data columns under their target names, in list order. It then fills rows in two passes that
 * share a map from key values to target row numbers. Key sources add a row for each new key, while
 * supplementary sources only write into rows that already exist. Sources must be added before
 * merge(), and each call builds a fresh targetDatastore.
 */
package com.lordavex.javax.datastore;

import com.lordavex.javax.exception.InvalidRowColException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 数据集合并类。该类提供单源数据集、多源数据集到目标类型数据集的合并功能
 * 实现功能
 * ========
 * 合并数据集
 */
public class DsMerge {
	// 待合并的数据源集合
	private List dsMergeSourceList;

	// 合并后的目标数据集
	private Datastore targetDatastore;

	public DsMerge(List dsMergeSourceList) {
		this.dsMergeSourceList = dsMergeSourceList;
	}

	public DsMerge() {

	}

	/**
	 * 添加数据源
	 * 
	 * @param dsMergeSource
	 */
	public void addDsMergeSource(DsMergeSource dsMergeSource) {
		if (dsMergeSourceList == null) {
			// The list is created on first add so the no-argument constructor can be used.
			dsMergeSourceList = new LinkedList();
		}
		dsMergeSourceList.add(dsMergeSource);
	}

	/**
	 * 创建目标数据集的结构
	 * 
	 * @throws Exception
	 */
	private void createTargetDsStructure() throws Exception {
		targetDatastore = new Datastore();
		for (int i = 0; i < dsMergeSourceList.size(); i++) {
			DsMergeSource dsMergeSource = (DsMergeSource) dsMergeSourceList
					.get(i);
			// init() must run before the column arrays are read, because it fills them when they
			// are null.
			dsMergeSource.init();
			Datastore tempDs = dsMergeSource.getSourceDatastore();
			String[] tempSourceDataCols = dsMergeSource.getSourceDataCols();
			String[] tempTargetDataCols = dsMergeSource.getTargetDataCols();
			//设置主键
			if (i == 0) {
				// Key columns and their types come only from the first source; later sources write
				// their own key columns by name, so those names must already exist here.
				String[] tempKeyCols = dsMergeSource.getKeyCols();
				for (int n = 0; n < tempKeyCols.length; n++) {
					String tempKeyColName = tempKeyCols[n];
					int tempKeyColType = tempDs.getColumnType(tempKeyColName);
					targetDatastore.insertColumn(-1, tempKeyColName,
							tempKeyColType, tempKeyColName);
				}
			}
			//设置数据字段
			for (int m = 0; m < tempSourceDataCols.length; m++) {
				String tempSourceDataColName = tempSourceDataCols[m];
				String tempTargetDataColName = tempTargetDataCols[m];
				int tempSourceDataColType = tempDs.getColumnType(tempSourceDataColName);
				// The target column keeps the source column's type; its name is the targetDataCols
				// entry at the same index.
				targetDatastore.insertColumn(-1, tempTargetDataColName,
						tempSourceDataColType, tempTargetDataColName);
			}
		}
	}

	/**
	 * 创建目标数据集的数据
	 * 
	 * @throws Exception
	 */
	private void createTargetDsData() throws Exception {
		// Both passes share this map, so supplementary sources can find rows that key sources
		// created.
		Map rowMap = new HashMap();
		//优先处理有主数据表
		for (int i = 0; i < dsMergeSourceList.size(); i++) {
			DsMergeSource dsMergeSource = (DsMergeSource) dsMergeSourceList
					.get(i);
			// Key sources are handled first wherever they sit in the list.
			if (dsMergeSource.isKeySource()) {
				createTargetDsDataMiddle(dsMergeSource, rowMap);
			}
		}
		//处理其他补充表
		for (int i = 0; i < dsMergeSourceList.size(); i++) {
			DsMergeSource dsMergeSource = (DsMergeSource) dsMergeSourceList
					.get(i);
			if (!dsMergeSource.isKeySource()) {
				createTargetDsDataMiddle(dsMergeSource, rowMap);
			}
		}
	}

	/**
	 * 创建目标数据集的数据
	 * 
	 * @param dsMergeSource
	 * @param rowMap
	 * @throws Exception
	 */
	private void createTargetDsDataMiddle(DsMergeSource dsMergeSource,
			Map rowMap) throws Exception {
		Datastore tempDs = dsMergeSource.getSourceDatastore();
		String[] tempSourceDataCols = dsMergeSource.getSourceDataCols();
		String[] tempTargetDataCols = dsMergeSource.getTargetDataCols();
		String[] tempKeyCols = dsMergeSource.getKeyCols();
		boolean isKeySource = dsMergeSource.isKeySource();

		//处理数据源每一行
		for (int n = 1; n <= tempDs.rowCount(); n++) {
			Object colKey = getColsKey(tempDs, tempKeyCols, n);
			Integer rowNum = (Integer) rowMap.get(colKey);
			int intRowNum = -1;
			if (rowNum == null) {
				// A supplementary row whose key has no target row is dropped.
				if (!isKeySource)
					continue;
				// A key seen before, even from another key source, reuses its row instead of
				// adding one.
				intRowNum = targetDatastore.insertRow(-1);
				rowMap.put(colKey, new Integer(intRowNum));
			} else {
				intRowNum = rowNum.intValue();
			}
			for (int m = 0; m < tempKeyCols.length; m++) {
				Object tempObject = tempDs.getObject(n, tempKeyCols[m]);
				targetDatastore.setItem(intRowNum, tempKeyCols[m], tempObject);
			}
			for (int m = 0; m < tempSourceDataCols.length; m++) {
				Object tempObject = tempDs.getObject(n, tempSourceDataCols[m]);
				targetDatastore
						.setItem(intRowNum, tempTargetDataCols[m], tempObject);
			}
		}
	}

	/**
	 * 返回数据集中指定行列构成的键值
	 * 
	 * @param ds
	 *            数据集
	 * @param cols
	 *            指定列
	 * @param row
	 *            指定行
	 * @return 键值
	 * @throws InvalidRowColException
	 */
	private Object getColsKey(Datastore ds, String[] cols, int row)
			throws InvalidRowColException {
		Object[] values = new Object[cols.length];
		for (int i = 0; i < cols.length; i++) {
			values[i] = ds.getObject(row, cols[i]);
		}
		// Because an ArrayList compares element by element, Integer 12 and String "12" give equal
		// keys.
		return getObjectsKey(values);
	}

	private Object getObjectsKey(Object[] values) {
		// The key is the list of each value's toString, e.g. "A" and 12 give ["A", "12"]; a null
		// value stays null.
		List key = new ArrayList();
		for (int i = 0; i < values.length; i++) {
			key.add(values[i] == null ? null : values[i].toString());
		}
		return key;
	}

	/**
	 * 将原数据集合并为目标数据集
	 * 
	 * @return 计算结果数据集
	 * @throws Exception
	 */
	public Datastore merge() throws Exception {
		// Columns must exist before data is written to them by name.
		createTargetDsStructure();
		createTargetDsData();
		return targetDatastore;
	}
}
