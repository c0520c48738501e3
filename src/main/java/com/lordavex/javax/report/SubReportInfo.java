/*
 * Holds one sub_report_data entry: its data resource and resource type, its value column, and two
 * groups of five parallel arrays that tell getReport how each source row fills the row and column
 * caliber columns. Every accessor stores or returns the given reference directly, with no copying.
 */
package com.lordavex.javax.report;

public class SubReportInfo {
	private String description;
	/**
	 * Either "sql", meaning dataResource is query text, or another value, meaning dataResource is
	 * a manual_data id.
	 */
	private String dataResourceType;
	private String dataResource;
	private String valueCol;
	private String valueColType;

	/**
	 * Index i across these five arrays describes one mapping: Type is "append" or "dataset", Cols
	 * and DataType are set only for dataset entries, Value only for append entries, and Ref names
	 * the target caliber id.
	 */
	private String[] rowCaliberCols;
	private String[] rowCaliberColsType;
	private String[] rowCaliberColsDataType;
	private String[] rowCaliberColsRef;
	private String[] rowCaliberColsValue;

	/**
	 * Same layout as the row group, for the column calibers.
	 */
	private String[] colCaliberCols;
	private String[] colCaliberColsType;
	private String[] colCaliberColsDataType;
	private String[] colCaliberColsRef;
	private String[] colCaliberColsValue;

	
	public SubReportInfo(){
		}

	public String[] getColCaliberCols(){
		return colCaliberCols;
		}

	public String[] getColCaliberColsDataType(){
		return colCaliberColsDataType;
		}

	public String[] getColCaliberColsRef(){
		return colCaliberColsRef;
		}
	
	public String[] getColCaliberColsType(){
		return colCaliberColsType;
		}
	
	public String[] getColCaliberColsValue(){
		return colCaliberColsValue;
		}
	
	
	public String getDataResource() {
		return dataResource;
		}

	public String getDataResourceType() {
		return dataResourceType;
		}

	public String getDescription() {
		return description;
		}

	public String[] getRowCaliberColsDataType(){
		return rowCaliberColsDataType;
		}

	public String[] getRowCaliberColsRef(){
		return rowCaliberColsRef;
		}
	
	public String[] getRowCaliberColsType(){
		return rowCaliberColsType;
		}
	
	public String[] getRowCaliberColsValue(){
		return rowCaliberColsValue;
		}
	
	
	public String getValueCol() {
		return valueCol;
		}
	

	public String getValueColType() {
		return valueColType;
		}

	public String[] getrowCaliberCols(){
		return rowCaliberCols;
		}

	public void setColCaliberCols(String[] cols){
		colCaliberCols = cols;
	}

	public void setColCaliberColsDataType(String[] types){
		colCaliberColsDataType = types;
		}
	
	public void setColCaliberColsRef(String[] refs){
		colCaliberColsRef = refs;
		}
	
	public void setColCaliberColsType(String[] types){
		colCaliberColsType = types;
	}

	public void setColCaliberColsValue(String[] values){
		colCaliberColsValue = values;
	}

	public void setDataResource(String dataResource){
		this.dataResource = dataResource;
		}

	public void setDataResourceType(String dataResourceType){
		this.dataResourceType = dataResourceType;
		}

	public void setDescription(String description){
		this.description = description;
		}

	public void setRowCaliberColsDataType(String[] types){
		rowCaliberColsDataType = types;
		}
	
	public void setRowCaliberColsRef(String[] refs){
		rowCaliberColsRef = refs;
		}

	public void setRowCaliberColsType(String[] types){
		rowCaliberColsType = types;
		}

	public void setRowCaliberColsValue(String[] values){
		rowCaliberColsValue = values;
		}

	public void setValueCol(String col){
		valueCol = col;
		}

	public void setValueColType(String type){
		valueColType = type;
		}

	public void setrowCaliberCols(String[] cols){
		rowCaliberCols = cols;
		}
	}
