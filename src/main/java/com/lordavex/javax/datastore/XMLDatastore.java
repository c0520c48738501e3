/*
 * Holds a table as a JDOM document: a root element whose children are rows, and each row's
 * children are columns named after the column, with the value as text. Rows and columns are
 * addressed 1-based and converted to 0-based child indexes; reads and writes by name use the first
 * child with that name. load copies a Datastore into rows appended at the end, and getXML and
 * outputXML serialize the whole document, in GBK unless told otherwise.
 */
package com.lordavex.javax.datastore;

import com.lordavex.javax.util.General;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.Format;
import java.util.Date;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

public class XMLDatastore {

	/**
	 * Used only to parse an existing document from a stream or a URL.
	 */
	private DOMBuilder builder=null;
	private Document document=null;

	public XMLDatastore()throws Exception{
		initBuilder();
		// A new store starts with an empty root named rows; createRootEelement can replace it.
		Element root=new Element("rows");
		document=new Document(root);
 	}

 	public XMLDatastore(InputStream inputstream)throws Exception{
 		initBuilder();
		document=builder.build(inputstream);
 	}

 	public XMLDatastore(String url)throws Exception{
 		initBuilder();
		document=builder.build(new URL(url));
 	}

 	private void initBuilder()throws Exception{
 		builder=new DOMBuilder();
 	}

 	public void addColumn(int row,String colname,String newvalue){
		Element column=new Element(colname);
		column.setText(newvalue);

		// Appends after the row's existing columns, so column order follows call order, and
		// colCount and the index-based getters rely on that order.
		Element rowElement=(Element)document.getRootElement().getChildren().get(row-1);
		rowElement.addContent(column);
 	}

 	public int colCount(){
		int count = 0;
		if(rowCount() > 0){
			// Counts only the first row's children, so rows with a different number of columns are
			// not reflected.
			Element row = (Element) (document.getRootElement().getChildren()).get(0);
			count = row.getChildren().size();
		}
		return count;
 	}

 	public void createRootEelement(String root_element){
		// Replaces the whole document, dropping every row.
		document=null;
		Element root=new Element(root_element);
		document=new Document(root);
 	}

 	public Document getDocument(){
		return document;
 	}

	public String getItem(int rowpos, int id) {
		Element row = (Element) (document.getRootElement().getChildren()).get(rowpos-1);
		// id is the column's 1-based position within the row, not a lookup by name.
		Element text= (Element) row.getChildren().get(id-1);
		return text.getText();
	}

	public String getItem(int row, String colname) {
		return getItemByName(row,colname);
	}

	public String getItemByName(int row, String colname) {
		Element rowElement=(Element)document.getRootElement().getChildren().get(row-1);//取字段值
		// getChild returns the first column with that name; when there is none it returns null and
		// getText throws.
		Element element=rowElement.getChild(colname);
		return element.getText();
	}

	public Date getItemDatetime(int row, int id)throws Exception {
		String item = getItemString(row, id);
		return General.convertStringToDate(item);
	}

	public Date getItemDatetime(int row, String colname)throws Exception {
		String item = getItemString(row, colname);
		return General.convertStringToDate(item);
	}

	public Double getItemDouble(int row, int id) {
		String item = getItemString(row, id);
		// Parses the text with the wrapper constructor, so non-numeric text throws
		// NumberFormatException.
		return new Double(item);
	}

	public Double getItemDouble(int row, String colname) {
		String item = getItemString(row, colname);
		return new Double(item);
	}

	public Float getItemFloat(int row, int id) {
		String item = getItemString(row, id);
		return new Float(item);
	}

	public Float getItemFloat(int row, String colname) {
		String item = getItemString(row, colname);
		return new Float(item);
	}

	public Integer getItemInteger(int row, int id) {
		String item = getItemString(row, id);
		return new Integer(item);
	}

	public Integer getItemInteger(int row, String colname) {
		String item = getItemString(row, colname);
		return new Integer(item);
	}

	public String getItemString(int row, int id) {
		return getItem(row,id);
	}

	public String getItemString(int row, String colname) {
		return getItemByName(row,colname);
	}

	public String getXML()throws Exception{
		return getXML("GBK");
	}

	public String getXML(String encoding)throws Exception{
		ByteArrayOutputStream byteoutputstream=new ByteArrayOutputStream();
		outputXML(byteoutputstream,encoding);

		// Decodes the bytes with the same encoding that was used to write them.
		return new String(byteoutputstream.toByteArray(),encoding);
	}

	public int insertRow(int row){
		return insertRow(row,"row");
	}

	public int insertRow(int row,String nodename){
		Element rowElement=new Element(nodename);
		// -1 appends and returns the new row's 1-based position, which equals the new row count.
		// Any other value inserts before the row now at that position through JDOM's live child
		// list and is returned unchanged.
		if(row==-1){
			document.getRootElement().addContent(rowElement);
			row=rowCount();
		}else{
			document.getRootElement().getChildren().add(row-1,rowElement);
		}
		return row;
	}

	public void load(Datastore datastore)throws Exception{
		load(datastore,null);
	}

	public void load(Datastore datastore,Format[] formats)throws Exception{
		int rowcount=datastore.rowCount();
		int colcount=datastore.columnCount();
		String columnname="",value="";

		for(int k=0;k<rowcount;k++){
			int insertpos=insertRow(-1);
			for(int m=0;m<colcount;m++){
				columnname=datastore.getColumnName(m+1);
				// formats is indexed by 0-based column; a missing format falls back to string
				// concatenation, which renders a null value as null.
				if(formats==null || formats[m]==null){
					value=datastore.getObject(k+1,m+1)+"";
				}else value=formats[m].format(datastore.getObject(k+1,m+1));
				// Columns are added in the source's column order, so index-based getters match the
				// source's column numbers.
				addColumn(insertpos,columnname,value);
			}
		}
	}

	public void outputXML(OutputStream outputstream)throws Exception{
		outputXML(outputstream,"GBK");
	}

	public void outputXML(OutputStream outputstream,String encoding)throws Exception{
		XMLOutputter xmloutputer=new XMLOutputter();
		xmloutputer.setEncoding(encoding);

		xmloutputer.output(document,outputstream);
	}

	public int rowCount(){
		// Counts every child element of the root, whatever its name, since insertRow accepts any
		// node name.
		return document.getRootElement().getChildren().size();
	}

	public void setItem(int row, int id, String data) {
		Element rowElement=(Element)document.getRootElement().getChildren().get(row-1);
		Element text= (Element) rowElement.getChildren().get(id-1);
		text.setText(data);
	}

	public void setItem(int row, String colname, String data) {
		setItemByName(row,colname,data);
	}

	public void setItemByName(int row, String colname, String data) {
 		Element rowElement=(Element)document.getRootElement().getChildren().get(row-1);//取字段值
 		Element element=rowElement.getChild(colname);
 		element.setText(data);
	}
}
