/*
 * Builds an EBAReport from an XML config parsed with JDOM. init reads the file and fills two maps,
 * CaliberInfo and SubReportInfo, keyed by id. It also fills ordered arrays of row caliber, column
 * caliber and sub-report ids. Callers may then register filter text per id and narrow the
 * sub-reports used before calling getReport. getReport splices each filter into its stored data
 * resource, loads every caliber and selected sub-report through DataCenter.retrieve or from a
 * manual_data block of the same XML, and stacks all sub-report rows into one Datastore that backs
 * the SubReport inside the returned EBAReport.
 */
package com.lordavex.javax.report;

import com.lordavex.javax.DataCenter;
import com.lordavex.javax.datastore.Datastore;
import com.lordavex.javax.util.General;
import com.lordavex.javax.view.ColCaliber;
import com.lordavex.javax.view.EBAReport;
import com.lordavex.javax.view.RowCaliber;
import com.lordavex.javax.view.SubReport;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;


import org.apache.struts.action.Action;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.DOMBuilder;

public class EBAReportBuilder {
	private DOMBuilder builder = null;
	private Document document = null;
	private Element rootElement = null;

	/**
	 * Filled from row_calibers in document order; rowCaliberShowSum holds the show_sum flag for
	 * the id at the same index.
	 */
	private String[] rowCaliberNames = null;
	private boolean[] rowCaliberShowSum = null;
	private String[] colCaliberNames = null;
	private String[] subReportNames = null;
	/**
	 * Starts as the same array as subReportNames and can be replaced by setRealSubReportsName;
	 * getReport reads sub-report data only for these ids.
	 */
	private String[] realSubReportNames = null;

	/**
	 * Maps each caliber id to its CaliberInfo and each sub_report_data id to its SubReportInfo; a
	 * repeated id keeps only the last entry parsed.
	 */
	private HashMap calibers = new HashMap();
	private HashMap subReports = new HashMap();
	/**
	 * Filter text keyed by caliber or sub-report id; an id with no entry gets an empty string at
	 * the placeholder.
	 */
	private HashMap caliberFilters = new HashMap();
	private HashMap subReportFilters = new HashMap();

	private DataCenter dataCenter = null;

	
	public EBAReportBuilder(DataCenter dc, String reportXmlConfigFilepath) throws Exception{
		init(dc, reportXmlConfigFilepath);
	}


	// Loads <webroot>/report_config/<action class path>_report.xml
	public EBAReportBuilder(Action action, DataCenter dc) throws Exception{
		String realPath = action.getServlet().getServletContext().getRealPath("/");
		String configDir = realPath + File.separator + "report_config" + File.separator;
		String className = action.getClass().getName();
		// Each dot of the fully qualified class name becomes a path separator, so an action class
		// a.b.MyAction loads report_config/a/b/MyAction_report.xml under the web root.
		init(dc, configDir + General.replaceString(className, ".", File.separator) + "_report.xml");
	}


	// Loads <webroot>/report_config/<action package path>/<fileName>
	public EBAReportBuilder(Action action, DataCenter dc, String fileName) throws Exception{
		String realPath = action.getServlet().getServletContext().getRealPath("/");
		String configDir = realPath + File.separator + "report_config" + File.separator;
		String packagePath = "";
		// A class in the default package has no Package object, so the file is then looked up
		// directly under report_config.
		if (action.getClass().getPackage() != null)
			packagePath = action.getClass().getPackage().getName() + File.separator;
		init(dc, configDir + General.replaceString(packagePath, ".", File.separator) + fileName);
	}


	/**
	 * Each caliber element must carry an id and the data_resource, value_column and text_columns
	 * children with their attributes, or a NullPointerException is thrown here.
	 */
	public void cenerateCaliberInfo(){
		Element tmpElement = null;
		Element datasetElement = null;
		Element columnElement = null;
		List list = null;
		List itemList = null;
		String key = "";
		CaliberInfo ci = null;

		list = rootElement.getChild("calibers").getChildren("caliber");

		int caliberLen = list.size();

		for (int i = 0; i < caliberLen; i++){
			ci = new CaliberInfo();
			datasetElement = (Element)list.get(i);
			key = datasetElement.getAttribute("id").getValue();
			// The CaliberInfo is stored before its fields are set; the setters below fill the same
			// object in place.
			calibers.put(key, ci);
			
			tmpElement = datasetElement.getChild("data_resource");
			ci.setDataResourceType(tmpElement.getAttribute("type").getValue());
			ci.setDataResource(tmpElement.getText());
			
			tmpElement = datasetElement.getChild("value_column");
			ci.setValueCol(tmpElement.getAttribute("name").getValue());
			ci.setValueColType(tmpElement.getAttribute("data_type").getValue());
			
			tmpElement = datasetElement.getChild("text_columns");
			itemList = tmpElement.getChildren("text_column");
			// Name and data type arrays are parallel: index i of each describes the i-th
			// text_column.
			String[] textCols = new String[itemList.size()];
			String[] textColsType = new String[itemList.size()];
			for (int col = 0; col < textCols.length; col++){
				columnElement = (Element)itemList.get(col);
				textCols[col] = columnElement.getAttribute("name").getValue();
				textColsType[col] = columnElement.getAttribute("data_type").getValue();
				}
			ci.setTextCols(textCols);
			ci.setTextColsType(textColsType);
			}		
		}


	/**
	 * Parses every sub_report_data element; each needs the same data_resource and value_column
	 * children as a caliber plus row_caliber_cols and col_caliber_cols.
	 */
	public void cenerateSubReportInfo(){
		Element tmpElement = null;
		Element subReportElement = null;
		Element fieldElement = null;
		List list = null;
		List itemList = null;
		String key = "";
		SubReportInfo sri = null;

		list = rootElement.getChild("sub_report").getChild("sub_report_datas").getChildren("sub_report_data");
		int subReportLen = list.size();

		for (int i = 0; i < subReportLen; i++){
			sri = new SubReportInfo();
			subReportElement = (Element)list.get(i);
			key = subReportElement.getAttribute("id").getValue();
			subReports.put(key, sri);

			tmpElement = subReportElement.getChild("data_resource");
			sri.setDataResourceType(tmpElement.getAttribute("type").getValue());
			sri.setDataResource(tmpElement.getText());
			
			tmpElement = subReportElement.getChild("value_column");
			sri.setValueCol(tmpElement.getAttribute("name").getValue());
			sri.setValueColType(tmpElement.getAttribute("data_type").getValue());
			
			tmpElement = subReportElement.getChild("row_caliber_cols");
			itemList = tmpElement.getChildren("row_caliber_col");
			String[] cols = new String[itemList.size()];
			String[] colsType = new String[itemList.size()];
			String[] colsDataType = new String[itemList.size()];
			String[] colsAppendedValue = new String[itemList.size()];
			String[] colsCaliberRef = new String[itemList.size()];
			for (int col = 0; col < cols.length; col++){
				fieldElement = (Element)itemList.get(col);
				Attribute attr = null;
				// An "append" column (any case) supplies a constant from its value attribute and
				// leaves the name and data type at that index null; any other or missing type
				// reads a named column from the dataset.
				if ((attr = fieldElement.getAttribute("type")) != null && attr.getValue().equalsIgnoreCase("append")){
					colsType[col] = "append";
					colsAppendedValue[col] = fieldElement.getAttribute("value").getValue();
					}
				else{
					colsType[col] = "dataset";
					cols[col] = fieldElement.getAttribute("name").getValue();
					colsDataType[col] = fieldElement.getAttribute("data_type").getValue();
					}
					// ref_caliber_id is required for both kinds; it names the caliber column of
					// the combined Datastore that receives the value.
					colsCaliberRef[col] = fieldElement.getAttribute("ref_caliber_id").getValue();
				}
			// The five arrays stay parallel by index, which getReport relies on when it walks them
			// together.
			sri.setrowCaliberCols(cols);
			sri.setRowCaliberColsDataType(colsDataType);
			sri.setRowCaliberColsType(colsType);
			sri.setRowCaliberColsRef(colsCaliberRef);
			sri.setRowCaliberColsValue(colsAppendedValue);	
			
			// Same parsing for the column side, into fresh arrays so the row-side arrays already
			// stored are not overwritten.
			tmpElement = subReportElement.getChild("col_caliber_cols");
			itemList = tmpElement.getChildren("col_caliber_col");
			cols = new String[itemList.size()];
			colsType = new String[itemList.size()];
			colsDataType = new String[itemList.size()];
			colsAppendedValue = new String[itemList.size()];
			colsCaliberRef = new String[itemList.size()];
			for (int col = 0; col < cols.length; col++){
				fieldElement = (Element)itemList.get(col);
				Attribute attr = null;
				if ((attr = fieldElement.getAttribute("type")) != null && attr.getValue().equalsIgnoreCase("append")){
					colsType[col] = "append";
					colsAppendedValue[col] = fieldElement.getAttribute("value").getValue();
					}
				else{
					colsType[col] = "dataset";
					cols[col] = fieldElement.getAttribute("name").getValue();
					colsDataType[col] = fieldElement.getAttribute("data_type").getValue();
					}
					colsCaliberRef[col] = fieldElement.getAttribute("ref_caliber_id").getValue();
				}
			sri.setColCaliberCols(cols);
			sri.setColCaliberColsDataType(colsDataType);
			sri.setColCaliberColsType(colsType);
			sri.setColCaliberColsRef(colsCaliberRef);
			sri.setColCaliberColsValue(colsAppendedValue);	
		}
	}


	/**
	 * Row ids are built first, then column ids.
	 */
	public void createCaliberNamesList(){
		createCaliberNamesList("R");
		createCaliberNamesList("C");
		}
		

	/**
	 * Only "R" (any case) selects the row list; every other value fills the column list.
	 */
	public void createCaliberNamesList(String caliberType){
		String tagName = "";
		List list = null;
		int len = 0;
		Element element = null;
		String key = "";
		
		tagName = (caliberType.equalsIgnoreCase("R")) ? "row_calibers" : "col_calibers";
		// Takes every child element regardless of tag name, so each child of the container needs
		// an id attribute.
		list = rootElement.getChild(tagName).getChildren();
		len = list.size();
		if (caliberType.equalsIgnoreCase("R")){
			rowCaliberNames = new String[len];
			rowCaliberShowSum = new boolean[len];
			}
		else
			colCaliberNames = new String[len];
		
		for (int i = 0; i < len; i++){
			element = (Element)list.get(i);
			key = element.getAttribute("id").getValue();
			if (caliberType.equalsIgnoreCase("R")){
				rowCaliberNames[i] = key;
				Attribute attr = null;
				// show_sum counts only when present and equal to "true" ignoring case; e.g.
				// show_sum="TRUE" sets true, an absent attribute sets false.
				if ((attr = element.getAttribute("show_sum")) != null && attr.getValue().equalsIgnoreCase("true"))
					rowCaliberShowSum[i] = true;
				else
					rowCaliberShowSum[i] = false;
				}
			else
				colCaliberNames[i] = key;
			}
		}


	public void createSubReportNamesList(){
		List list = null;
		int len = 0;
		Element element = null;
		String key = "";
		
		// Unlike cenerateSubReportInfo, this takes all child elements, not just sub_report_data,
		// so any other child tag would add a name with no matching SubReportInfo.
		list = rootElement.getChild("sub_report").getChild("sub_report_datas").getChildren();
		len = list.size();
		subReportNames = new String[len];
		
		for (int i = 0; i < len; i++){
			element = (Element)list.get(i);
			key = element.getAttribute("id").getValue();
			subReportNames[i] = key;
			}
		}

	
	public HashMap getCalibers(){
		return calibers;
		}


	public String[] getColCaliberNames(){
		return colCaliberNames;
		}

	
	/**
	 * Returns an empty Datastore with no columns when no manual_data id matches; the first match,
	 * compared ignoring case, wins.
	 */
	public Datastore getManualData(String id) throws Exception{
		List list = null;
		Element manualDataElement = null;
		String key = "";
		Datastore ds = null;
		int dataType = 0;

		ds = new Datastore();
		try{
			list = rootElement.getChild("manual_datas").getChildren("manual_data");
			int manualDataLen = list.size();
			for (int i = 0; i < manualDataLen; i++){
				Element candidate = (Element)list.get(i);
				// Each manual_data element must have an id attribute, because a missing one yields
				// null here.
				key = candidate.getAttributeValue("id");
				if (key.equalsIgnoreCase(id)){
					manualDataElement = candidate;
					break;
					}
				}
			if (manualDataElement == null)
				return ds;

			List columnList = manualDataElement.getChild("columns").getChildren("column");
			int columnLen = columnList.size();
			Element columnElement = null;
			String tName = "";
			String dName = "";
			String isDisplay = "";
			for (int c = 0; c < columnLen; c++){
				columnElement = (Element)columnList.get(c);
				tName = columnElement.getAttributeValue("name");
				dName = columnElement.getAttributeValue("data_type");
				isDisplay = columnElement.getAttributeValue("description");
				// Only "integer" and "double" (any case) change the type; every other data_type,
				// for example "date", gives a STRING column.
				dataType = Datastore.STRING;
				if (dName.equalsIgnoreCase("integer"))
					dataType = Datastore.INTEGER;
				if (dName.equalsIgnoreCase("double"))
					dataType = Datastore.DOUBLE;
				ds.insertColumn(-1, tName, dataType, isDisplay);
				}

			Element dataRowElement = null;
			list = manualDataElement.getChild("data_rows").getChildren("data_row");
			int dataRowLen = list.size();
			for (int r = 0; r < dataRowLen; r++){
				dataRowElement = (Element)list.get(r);
				int row = ds.insertRow(-1);
				List dataColList = dataRowElement.getChildren("data_col");
				int dataColLen = dataColList.size();
				Element dataColElement = null;
				String cvalue = "";
				// data_col values match columns by position using the 1-based column index, so the
				// second data_col goes into column 2.
				for (int c = 1; c <= dataColLen; c++){
					dataColElement = (Element)dataColList.get(c - 1);
					cvalue = dataColElement.getText();
					if (ds.getColumnType(c) == Datastore.STRING)
						ds.setItem(row, c, cvalue);
					else if (ds.getColumnType(c) == Datastore.INTEGER)
						ds.setItem(row, c, new Integer(cvalue));
					else if (ds.getColumnType(c) == Datastore.DOUBLE)
						ds.setItem(row, c, new Double(cvalue));
					}
				}			
			}
		catch (Exception e){
			// Prints the trace and rethrows the same exception so the caller still sees the
			// failure.
			e.printStackTrace();
			throw e;
			}
		return ds;
		}


	public EBAReport getReport() throws Exception{
		RowCaliber[] rcArr = null;
		ColCaliber[] ccArr = null;
		Datastore ds = null;
		EBAReport report = null;
		SubReport sr = null;
		ds = new Datastore();
		CaliberInfo ci = null;
		Datastore tmpDs = null;
		String dataResourceType = "";
		String dataResource = "";
		
		try{
			// Must run before any data is fetched so the queries carry the filter text; it
			// rewrites the stored resources, so filters set after the first getReport have no
			// effect.
			modifyDataresource();
			rcArr = new RowCaliber[rowCaliberNames.length];
			ccArr = new ColCaliber[colCaliberNames.length];
			for (int i = 0; i < rcArr.length; i++){
				// The combined Datastore gets one STRING column per row caliber id, then per
				// column caliber id, then a DOUBLE "value" column; e.g. row ids A,B and column id
				// C give columns A,B,C,value.
				ds.insertColumn(-1, rowCaliberNames[i], Datastore.STRING, "");
				ci = (CaliberInfo)calibers.get(rowCaliberNames[i]);
				dataResourceType = ci.getDataResourceType();
				dataResource = ci.getDataResource();
				tmpDs = null;
				// A resource of type "sql" (any case) is run through the DataCenter; any other
				// type treats the resource text as a manual_data id.
				if (dataResourceType.equalsIgnoreCase("sql"))
					tmpDs = dataCenter.retrieve(dataResource);
				else
					tmpDs = getManualData(dataResource);
				rcArr[i] = new RowCaliber(tmpDs);
				rcArr[i].setValueCol(ci.getValueCol());
				rcArr[i].setTextCols(ci.getTextCols());
				// Relies on rowCaliberShowSum sharing the index order of rowCaliberNames.
				rcArr[i].setHasSumRow(rowCaliberShowSum[i]);
				}

			for (int i = 0; i < ccArr.length; i++){
				ds.insertColumn(-1, colCaliberNames[i], Datastore.STRING, "");
				ci = (CaliberInfo)calibers.get(colCaliberNames[i]);
				dataResourceType = ci.getDataResourceType();
				dataResource = ci.getDataResource();
				tmpDs = null;
				if (dataResourceType.equalsIgnoreCase("sql"))
					tmpDs = dataCenter.retrieve(dataResource);
				else
					tmpDs = getManualData(dataResource);
				ccArr[i] = new ColCaliber(tmpDs);
				ccArr[i].setValueCol(ci.getValueCol());
				ccArr[i].setTextCols(ci.getTextCols());
				}
			ds.insertColumn(-1, "value", Datastore.DOUBLE, "");			

		SubReportInfo sri = null;
		int rows = -1;
		int tmpRow = -1;
		String[] rowCols = null;
		String[] rowColsType = null;
		String[] rowColsValue = null;
		String[] rowColsRef = null;

		String[] colCols = null;
		String[] colColsType = null;
		String[] colColsValue = null;
		String[] colColsRef = null;

		String valueCol = "";

		// Each name must be a key in subReports, or sri is null on the next line.
		int realSubReportNamesLen = realSubReportNames.length;
		for (int v = 0; v < realSubReportNamesLen; v++){
			sri = (SubReportInfo)subReports.get(realSubReportNames[v]);
			dataResourceType = sri.getDataResourceType();
			dataResource = sri.getDataResource();
			tmpDs = null;
			if (dataResourceType.equalsIgnoreCase("sql"))
				tmpDs = dataCenter.retrieve(dataResource);
			else
				tmpDs = getManualData(dataResource);

			rowCols = sri.getrowCaliberCols();
			rowColsType = sri.getRowCaliberColsType();
			rowColsValue = sri.getRowCaliberColsValue();
			rowColsRef = sri.getRowCaliberColsRef();

			colCols = sri.getColCaliberCols();
			colColsType = sri.getColCaliberColsType();
			colColsValue = sri.getColCaliberColsValue();
			colColsRef = sri.getColCaliberColsRef();
			valueCol = sri.getValueCol();

			int curRow = 0;
			rows = tmpDs.rowCount();
			for (int r = 0; r < rows; r++){
				// Source rows are read with 1-based indices, so loop index r=0 reads row 1.
				curRow = r + 1;
				// Every source row of every selected sub-report adds one output row, so
				// sub-reports are stacked in the order of realSubReportNames.
				tmpRow = ds.insertRow(-1);
				for (int rc = 0; rc < rowCols.length; rc++){
					if (rowColsType[rc].equalsIgnoreCase("append"))
						ds.setItem(tmpRow, rowColsRef[rc], rowColsValue[rc]);
					else{
						// String.valueOf turns a null cell into the text "null"; a caliber column
						// that this sub-report does not reference stays unset in its rows.
						ds.setItem(tmpRow, rowColsRef[rc], String.valueOf(tmpDs.getObject(curRow, rowCols[rc])));
						}
					}
				for (int cc = 0; cc < colCols.length; cc++){
					if (colColsType[cc].equalsIgnoreCase("append"))
						ds.setItem(tmpRow, colColsRef[cc], colColsValue[cc]);
					else{
						ds.setItem(tmpRow, colColsRef[cc], String.valueOf(tmpDs.getObject(curRow, colCols[cc])));
						}
					}
				// The value is read as a double from the sub-report's value column into the shared
				// "value" column.
				ds.setItem(tmpRow, "value", tmpDs.getItemDouble(curRow, valueCol));
				}
			}

		// The column names passed here match those created above: caliber ids and "value".
		sr = new SubReport(ds);
		sr.setValueCol("value");
		sr.setRowCaliberCol(rowCaliberNames);
		sr.setColCaliberCol(colCaliberNames);
		report = new EBAReport(sr, rcArr, ccArr);
		
		return report;
			}
		catch (Exception e){
			e.printStackTrace();
			throw e;
			}
		}

	
	public String[] getRowCaliberNames(){
		return rowCaliberNames;
		}

	public boolean[] getRowCaliberShowSum(){
		return rowCaliberShowSum;
		}

	public String[] getSubReportNames(){
		return subReportNames;
		}

	public HashMap getSubReports(){
		return subReports;
		}
	

		
	/**
	 * Order matters: the document must be parsed before the info maps, and the name lists must
	 * exist before realSubReportNames defaults to all sub-report ids.
	 */
	public void init(DataCenter dc, String reportXmlConfigFilepath) throws Exception{
		dataCenter = dc;
		builder = new DOMBuilder();
		FileInputStream in = new FileInputStream(reportXmlConfigFilepath);
		try{
			document = builder.build(in);
			}
		finally{
			// The stream is closed even when parsing throws.
			in.close();
			}
		rootElement = document.getRootElement();
		cenerateCaliberInfo();
		cenerateSubReportInfo();
		createCaliberNamesList();
		createSubReportNamesList();
		realSubReportNames = subReportNames;
		}

	
	/**
	 * Replaces each occurrence of [%insert_condition_here%] in every caliber and sub-report
	 * resource with its filter, or with an empty string when none was set, and stores the result
	 * back.
	 */
	public void modifyDataresource(){
		String dataResource = "";
		String conditionString = "[%insert_condition_here%]";
		String replacedString = "";
		int len = 0;
		CaliberInfo ci = null;
		SubReportInfo sri = null;
		
		len = rowCaliberNames.length;
		for (int i = 0; i < len; i++){
			ci = (CaliberInfo)calibers.get(rowCaliberNames[i]);
			dataResource = ci.getDataResource();
			replacedString = General.replaceString(dataResource, conditionString, General.convertNullToEmpty((String)caliberFilters.get(rowCaliberNames[i])));
			ci.setDataResource(replacedString);
			}
			
		len = colCaliberNames.length;
		for (int i = 0; i < len; i++){
			ci = (CaliberInfo)calibers.get(colCaliberNames[i]);
			dataResource = ci.getDataResource();
			replacedString = General.replaceString(dataResource, conditionString, General.convertNullToEmpty((String)caliberFilters.get(colCaliberNames[i])));
			ci.setDataResource(replacedString);
			}

		// Walks all sub-report ids, not only realSubReportNames, so every sub-report resource is
		// rewritten.
		len = subReportNames.length;
		for (int i = 0; i < len; i++){
			sri = (SubReportInfo)subReports.get(subReportNames[i]);
			dataResource = sri.getDataResource();
			replacedString = General.replaceString(dataResource, conditionString, General.convertNullToEmpty((String)subReportFilters.get(subReportNames[i])));
			sri.setDataResource(replacedString);
			}
		}

	
	/**
	 * A later call with the same id replaces the earlier text; it takes effect only if made before
	 * getReport.
	 */
	public void setCaliberFilter(String caliberId, String filterText){
		caliberFilters.put(caliberId, filterText);
		}

	
	/**
	 * The array is kept as given and its order sets the order in which sub-reports are stacked in
	 * getReport.
	 */
	public void setRealSubReportsName(String[] names){
		realSubReportNames = names;
		}


	/**
	 * Keyed by sub_report_data id; a repeated id replaces the earlier filter.
	 */
	public void setSubReportFilter(String subReportId, String filterText){
		subReportFilters.put(subReportId, filterText);
		}
	}
