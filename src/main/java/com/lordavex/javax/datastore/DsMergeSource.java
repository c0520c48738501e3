package com.lordavex.javax.datastore;

import com.lordavex.javax.exception.InvalidRowColException;

import java.util.ArrayList;

/**
 * 合并数据集的源数据类
 */
public class DsMergeSource {
	// 数据源ds引用
	private Datastore sourceDatastore;

	// 关键字段名称
	private String[] keyCols;

	// 源数据字段名称
	private String[] sourceDataCols;

	// 目标数据字段名称
	private String[] targetDataCols;

	// 目标数据字段名前缀
	private String targetDataColsTag;

	// 数据源是否作为主数据源，true作为主数据源，false作为补充数据源，默认为true
	private boolean isKeySource = true;

	/**
	 * 构造函数
	 * 
	 * @param sourceDatastore
	 *            源数据对象
	 * @param keyCols
	 *            数据集的关键字段
	 * @param sourceDataCols
	 *            待合并的源数据字段
	 * @param targetDataCols
	 *            合并后的目标数据字段
	 * @param isKeySource
	 *            是否为主数据源
	 */
	public DsMergeSource(Datastore sourceDatastore, String[] keyCols,
			String[] sourceDataCols, String[] targetDataCols,
			boolean isKeySource) throws InvalidRowColException {
		// The arrays are stored as given, not copied. Null sourceDataCols or targetDataCols are
		// filled in later by init.
		this.sourceDatastore = sourceDatastore;
		this.keyCols = keyCols;
		this.sourceDataCols = sourceDataCols;
		this.targetDataCols = targetDataCols;
		this.isKeySource = isKeySource;
	}

	/**
	 * 构造函数
	 * 
	 * @param sourceDatastore
	 *            源数据对象
	 * @param keyCols
	 *            数据集的关键字段
	 */
	public DsMergeSource(Datastore sourceDatastore, String[] keyCols)
			throws InvalidRowColException {
		// With only key columns given, every non-key column becomes a data column, and the source
		// is a key source.
		this(sourceDatastore, keyCols, null, null, true);
	}

	/**
	 * 初始化源数据
	 * 
	 * @throws InvalidRowColException
	 */
	public void init() throws InvalidRowColException {
		// Once filled, the arrays are not rebuilt, so changing keyCols or the tag after init has
		// no effect on them.
		if (sourceDataCols == null) {
			ArrayList sourceDataColsList = new ArrayList();
			// Data columns are every source column, in column order (1-based), whose name matches
			// no key column ignoring case.
			for (int n = 1; n <= sourceDatastore.columnCount(); n++) {
				String tempCol = sourceDatastore.getColumnName(n);
				int m = 0;
				for (m = 0; m < keyCols.length; m++) {
					if (tempCol.equalsIgnoreCase(keyCols[m])) {
						break;
					}
				}
				// m reaching keyCols.length means the inner loop found no matching key column.
				if (m == keyCols.length) {
					sourceDataColsList.add(tempCol);
				}
			}
			sourceDataCols = (String[]) sourceDataColsList.toArray(new String[0]);
		}
		if (targetDataCols == null) {
			// A null tag is treated as empty, so target names then equal source names.
			if (targetDataColsTag == null)
				targetDataColsTag = "";
			targetDataCols = new String[sourceDataCols.length];
			for (int i = 0; i < targetDataCols.length; i++) {
				// For example, tag "b_" and source column "AMT" give target column "b_AMT".
				targetDataCols[i] = targetDataColsTag + sourceDataCols[i];
			}
		}
	}

	/**
	 * isKeySource
	 * 
	 * @return boolean
	 */
	public boolean isKeySource() {
		return isKeySource;
	}

	/**
	 * setKeySource
	 * 
	 * @param isKeySource
	 *            boolean
	 */
	public void setKeySource(boolean isKeySource) {
		this.isKeySource = isKeySource;
	}

	/**
	 * 获取关键字字段
	 * 
	 * @return String[]
	 */
	public String[] getKeyCols() {
		return keyCols;
	}

	/**
	 * 设置keyCols
	 * 
	 * @param keyCols
	 *            String[]
	 */
	public void setKeyCols(String[] keyCols) {
		this.keyCols = keyCols;
	}

	/**
	 * 获取sourceDataCols
	 * 
	 * @return String[]
	 */
	public String[] getSourceDataCols() {
		return sourceDataCols;
	}

	/**
	 * 设置sourceDataCols
	 * 
	 * @param sourceDataCols
	 *            String[]
	 */
	public void setSourceDataCols(String[] sourceDataCols) {
		this.sourceDataCols = sourceDataCols;
	}

	/**
	 * 获取源数据
	 * 
	 * @return Datastore
	 */
	public Datastore getSourceDatastore() {
		return sourceDatastore;
	}

	/**
	 * 设置源数据
	 * 
	 * @param sourceDatastore
	 *            Datastore
	 */
	public void setSourceDatastore(Datastore sourceDatastore) {
		this.sourceDatastore = sourceDatastore;
	}

	/**
	 * 获取targetDataCols
	 * 
	 * @return String[]
	 */
	public String[] getTargetDataCols() {
		return targetDataCols;
	}

	/**
	 * 设置targetDataCols
	 * 
	 * @param targetDataCols
	 *            String[]
	 */
	public void setTargetDataCols(String[] targetDataCols) {
		this.targetDataCols = targetDataCols;
	}

	/**
	 * 获取目标数据字段名前缀，当targetDataCols为null时，目标字段名为该前缀加源字段名
	 * 
	 * @return String
	 */
	public String getTargetDataColsTag() {
		return targetDataColsTag;
	}

	/**
	 * 设置目标数据字段名前缀，当targetDataCols为null时，目标字段名为该前缀加源字段名
	 * 
	 * @param targetDataColsTag
	 *            String
	 */
	public void setTargetDataColsTag(String targetDataColsTag) {
		this.targetDataColsTag = targetDataColsTag;
	}
}
