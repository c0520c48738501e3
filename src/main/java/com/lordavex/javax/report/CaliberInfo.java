package com.lordavex.javax.report;

/**
 * 保存取值设置类的必要信息
 */
public class CaliberInfo {

  /** 保存取值设置类的描述信息 */
  private String description;

  /** 保存取值设置类的数据源类型 */
  private String dataResourceType;

  /** 保存取值设置类的数据源信息 */
  private String dataResource;

  /** 保存取值设置类的数据所在列 */
  private String valueCol;

  /** 保存取值设置类的数据所在列的数据类型 */
  private String valueColType;

  /** 保存取值设置类所用于描述的列 */
  private String[] textCols;

  /** 保存取值设置类所用于描述的列的数据类型 */
  private String[] textColsType;

  /**
   * 获得数据源信息
   * @return String
   */
  public String getDataResource() {
    return dataResource;
  }

  /**
   * 获得取值设置类的数据源类型
   * @return String
   */
  public String getDataResourceType() {
    return dataResourceType;
  }

  /**
   * 获得描述信息
   * @return String
   */
  public String getDescription() {
    return description;
  }

  /**
   * 获得取值设置类所用于描述的列
   * @return String[]
   */
  public String[] getTextCols() {
    return this.textCols;
  }

  /**
   * 获得取值设置类所用于描述的列的数据类型
   * @return String[]
   */
  public String[] getTextColsType() {
    return this.textColsType;
  }

  /**
   * 获得数据所在列
   * @return String
   */
  public String getValueCol() {
    return this.valueCol;
  }

  /**
   * 获得数据所在列的数据类型
   * @return String
   */
  public String getValueColType() {
    return this.valueColType;
  }

  /**
   * 设置数据源信息
   * @param dataResource String
   */
  public void setDataResource(String dataResource) {
    this.dataResource = dataResource;
  }

  /**
   * 设置数据源类型
   * @param dataResourceType String
   */
  public void setDataResourceType(String dataResourceType) {
    this.dataResourceType = dataResourceType;
  }

  /**
   * 设置取值设置类的描述信息
   * @param description String
   */
  public void setDescription(String description) {
    this.description = description;
  }


  /**
   * 设置取值设置类所用于描述的列
   * @param textCols String[]
   */
  public void setTextCols(String[] textCols) {
    this.textCols = textCols;
  }

  /**
   * 设置取值设置类所用于描述的列的数据类型
   * @param textColsType String[]
   */
  public void setTextColsType(String[] textColsType) {
    this.textColsType = textColsType;
  }

  /**
   * 设置数据所在列
   * @param valueCol String
   */
  public void setValueCol(String valueCol) {
    this.valueCol = valueCol;
  }

  /**
   * 设置数据所在列的数据类型
   * @param valueColType String
   */
  public void setValueColType(String valueColType) {
    this.valueColType = valueColType;
  }
}
