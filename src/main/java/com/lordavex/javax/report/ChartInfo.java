/*
 * Holds one chart's settings as parsed from a <chart_data> element. It stores the SQL and, for
 * each of the x, xid, y, series and seriesid columns, a result column name, a data type and a
 * type. A type of "append" carries a fixed value to use instead of a column. ChartBuilder fills it
 * and getChart reads it. Apart from xidCol and seriesIDCol, which start as empty strings, every
 * field is null until its setter runs.
 */
package com.lordavex.javax.report;

/**
 * 保存图表文件的必要信息
 */
public class ChartInfo {

  /** 图表的描述信息 */
  private String description;

  /** 图表的SQL */
  private String sql;

  /** xid_col: 表示横坐标ID的存在Datastore的哪一列里*/
  private String xidCol = "";

  /** x_col: 表示横坐标的值的存在Datastore的哪一列里*/
  private String xCol;

  /** y_col: 表示纵坐标的值的存在Datastore的哪一列里*/
  private String yCol;

  /** series_col: 表示图形名的存在Datastore的哪一列里*/
  private String seriesCol;

  /** xid_col元素类型属性的值*/
  private String xidColType;

  /** xid_col元素data_type属性的值*/
  private String xidColDataType;

  /** x_col元素类型属性的值*/
  private String xColType;

  /** x_col元素data_type属性的值*/
  private String xColDataType;

  /** xid_col元素value属性的值*/
  private String xidColValue;

  /** x_col元素value属性的值*/
  private String xColValue;

  /** y_col元素data_type属性的值*/
  private String yColDataType;

  /** series_col元素类型属性的值*/
  private String seriesColType;

  /** series_col元素data_type属性的值*/
  private String seriesColDataType;

  /** series_col元素value属性的值*/
  private String seriesColValue;

  /** seriesid_col: 表示图形ID的值的存在Datastore的哪一列里*/
  private String seriesIDCol = "";

  /** seriesid_col元素类型属性的值*/
  private String seriesIDColType;

  /** seriesid_col元素data_type属性的值*/
  private String seriesIDColDataType;

  /** seriesid_col元素value属性的值*/
  private String seriesIDColValue;

  /**
   * 获得描述信息
   * @return String
   */
  public String getDescription() {
    return this.description;
  }

  /**
   * 获得图表SQL
   * @return String: 图表SQL
   */
  public String getSQL() {
    // After getChart has run, this is the filtered SQL, because modifyDataresource writes its
    // result back through setSQL.
    return this.sql;
  }

  /**
   * 获得series_col元素
   */
  public String getSeriesCol() {
    return seriesCol;
  }

  /**
   * 获得series_col元素data_type属性的值
   */
  public String getSeriesColDataType() {
    return seriesColDataType;
  }

  /**
   * 获得series_col元素类型属性的值
   */
  public String getSeriesColType() {
    // ChartBuilder sets this to "append" or "dataset". getChart calls equalsIgnoreCase on it
    // directly, so it must be non-null by then.
    return seriesColType;
  }

  /**
   * 获得series_col元素value属性的值
   */
  public String getSeriesColValue() {
    // Read only when the series type is "append"; every row of the chart then gets this one label.
    return seriesColValue;
  }

  /**
   * 获得seriesid_col元素
   */
  public String getSeriesIDCol() {
    // An empty string means no <seriesid_col> was configured. getChart then skips seriesid_col
    // unless the type is "append".
    return seriesIDCol;
  }

  /**
   * 获得seriesid_col元素data_type属性的值
   */
  public String getSeriesIDColDataType() {
    return seriesIDColDataType;
  }

  /**
   * 获得seriesid_col元素类型属性的值
   */
  public String getSeriesIDColType() {
    // Null when the XML has no <seriesid_col> element; getChart tests it with the literal "append"
    // first for that reason.
    return seriesIDColType;
  }

  /**
   * 获得seriesid_col元素value属性的值
   */
  public String getSeriesIDColValue() {
    return seriesIDColValue;
  }

  /**
   * 获得x_col元素
   */
  public String getXCol() {
    return xCol;
  }

  /**
   * 获得x_col元素data_type属性的值
   */
  public String getXColDataType() {
    return xColDataType;
  }

  /**
   * 获得x_col元素类型属性的值
   */
  public String getXColType() {
    // Either "append" or "dataset" once ChartBuilder has run. getChart calls equalsIgnoreCase on
    // it without a null check.
    return xColType;
  }

  /**
   * 获得x_col元素value属性的值
   */
  public String getXColValue() {
    // Used only when the x type is "append"; the same text then becomes the x value of every row
    // of this chart.
    return xColValue;
  }

  /**
   * 获得xid_col元素
   */
  public String getXIDCol() {
    // An empty string means no <xid_col> was configured, and getChart then leaves xid_col unset
    // unless the type is "append".
    return xidCol;
  }

  /**
   * 获得xid_col元素data_type属性的值
   */
  public String getXIDColDataType() {
    return xidColDataType;
  }

  /**
   * 获得xid_col元素类型属性的值
   */
  public String getXIDColType() {
    // Null when the XML has no <xid_col> element.
    return xidColType;
  }

  /**
   * 获得xid_col元素value属性的值
   */
  public String getXIDColValue() {
    return xidColValue;
  }

  /**
   * 获得y_col元素
   */
  public String getYCol() {
    return yCol;
  }

  /**
   * 获得y_col元素data_type属性的值
   */
  public String getYColDataType() {
    // getChart loads a Y value only when this is "double" or "integer", compared ignoring case.
    return yColDataType;
  }

  /**
   * 设置描述
   * @param description String: 描述
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * 设置图表SQL
   * @param SQL String: 图表SQL
   */
  public void setSQL(String SQL) {
    // ChartBuilder calls this twice: once with the raw SQL from the XML, then with the filter
    // spliced in.
    this.sql = SQL;
  }

  /**
   * 设置series_col元素
   */
  public void setSeriesCol(String seriesCol) {
    this.seriesCol = seriesCol;
  }

  /**
   * 设置series_col元素data_type属性
   */
  public void setSeriesColDataType(String seriesColDataType) {
    this.seriesColDataType = seriesColDataType;
  }

  /**
   * 设置series_col元素类型属性
   */
  public void setSeriesColType(String seriesColType) {
    this.seriesColType = seriesColType;
  }

  /**
   * 设置series_col元素value属性
   */
  public void setSeriesColValue(String seriesColValue) {
    this.seriesColValue = seriesColValue;
  }

  /**
   * 设置seriesid_col元素
   */
  public void setSeriesIDCol(String seriesIDCol) {
    this.seriesIDCol = seriesIDCol;
  }

  /**
   * 设置seriesid_col元素data_type属性
   */
  public void setSeriesIDColDataType(String seriesIDColDataType) {
    this.seriesIDColDataType = seriesIDColDataType;
  }

  /**
   * 设置seriesid_col元素类型属性
   */
  public void setSeriesIDColType(String seriesIDColType) {
    this.seriesIDColType = seriesIDColType;
  }

  /**
   * 设置seriesid_col元素value属性
   */
  public void setSeriesIDColValue(String seriesIDColValue) {
    this.seriesIDColValue = seriesIDColValue;
  }

  /**
   * 设置x_col元素
   */
  public void setXCol(String xCol) {
    this.xCol = xCol;
  }

  /**
   * 设置x_col元素data_type属性
   */
  public void setXColDataType(String xColDataType) {
    this.xColDataType = xColDataType;
  }

  /**
   * 设置x_col元素类型属性
   */
  public void setXColType(String xColType) {
    this.xColType = xColType;
  }

  /**
   * 设置x_col元素value属性
   */
  public void setXColValue(String xColValue) {
    this.xColValue = xColValue;
  }

  /**
   * 设置xid_col元素
   */
  public void setXIDCol(String xidCol) {
    // getChart calls equals on this value, so it relies on the "" default rather than null when no
    // xid column exists.
    this.xidCol = xidCol;
  }

  /**
   * 设置xid_col元素data_type属性
   */
  public void setXIDColDataType(String xidColDataType) {
    this.xidColDataType = xidColDataType;
  }

  /**
   * 设置xid_col元素类型属性
   */
  public void setXIDColType(String xidColType) {
    this.xidColType = xidColType;
  }

  /**
   * 设置xid_col元素value属性
   */
  public void setXIDColValue(String xidColValue) {
    this.xidColValue = xidColValue;
  }

  /**
   * 设置y_col元素
   */
  public void setYCol(String yCol) {
    this.yCol = yCol;
  }

  /**
   * 设置y_col元素data_type属性
   */
  public void setYColDataType(String yColDataType) {
    // Controls whether getChart reads the Y cell with getItemDouble or getItemInteger.
    this.yColDataType = yColDataType;
  }

}
