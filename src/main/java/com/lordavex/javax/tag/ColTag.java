/*
 * Prints one cell value from the Datastore row of the enclosing RowsTag, formatted according to
 * colType. doStartTag must find that ancestor and copies its datastore and current row; doEndTag
 * then reads colName from them. Plain, date and double values are HTML-escaped; a double may be
 * wrapped in a coloured div and a p&n value becomes a traffic-light image, both chosen by
 * comparing the number with thresholdValue.
 */
package com.lordavex.javax.tag;

import com.lordavex.javax.datastore.Datastore;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>Title: ColTag</p>
 * <p>Description: 用于展现列的标签</p>
 */
public class ColTag extends TagSupport {
  private Datastore datastore;
  private int row;
  private String colName;
  private String colType;
  private String colFormat;
  private String colorValue;
  /**
   * Compared against the column's double value, so with the default 0 a value of 0.5 counts as
   * greater and -0.5 as less.
   */
  private int thresholdValue = 0;
  private String greaterColor = "black";
  private String lessColor = "red";
  private String equalColor = "yellow";
  /**
   * Image paths used by the p&n type for values above, below and equal to thresholdValue.
   */
  private String plusPic ="images\\common\\trafficlight\\green_light.gif";
  private String negativePic = "images\\common\\trafficlight\\red_light.gif";
  private String zeroPic = "images\\common\\trafficlight\\yellow_light.gif";

  public ColTag() {
  }

  public int doEndTag() throws JspException {
    try {
      Object obj = datastore.getObject(row,colName);
      String outString = null;
      if(obj != null){
        // With no colType the value's toString is escaped and printed as is.
        if((colType == null) || colType.equals("")){
          outString = escapeHtml(obj.toString());
        }
        else{
          if(colType.equalsIgnoreCase("date")){
            // colFormat is a SimpleDateFormat pattern such as yyyy-MM-dd; an invalid pattern or
            // value type throws, and the catch below turns it into a JspException.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(colFormat);
            outString = escapeHtml(simpleDateFormat.format(obj));
          }
          else if(colType.equalsIgnoreCase("double")){
            if(colFormat != null){
              DecimalFormat decimalFormat = new DecimalFormat(colFormat);
              // For example the pattern #,##0.00 turns 1234.5 into 1,234.50.
              outString = decimalFormat.format(obj);
            }
            else{
              outString = obj.toString();
            }
            outString = escapeHtml(outString);
            // Boolean of the string is true only for true in any case, so values like yes or 1
            // leave the text uncoloured; the comparison reads the number again through
            // getItemDouble instead of parsing the formatted text.
            if((colorValue != null)&&(new Boolean(colorValue).booleanValue())){ //设置显示颜色
              double num = datastore.getItemDouble(row,colName);
              if(num > thresholdValue){
                outString = "<div style=\"color:" + this.greaterColor + "\">" + outString + "</div>";
              }
              else if(num < thresholdValue){
                outString = "<div style=\"color:" + this.lessColor + "\">" + outString + "</div>";
              }
              else{
                outString = "<div style=\"color:" + this.equalColor + "\">" + outString + "</div>";
              }
            }
          }
          else if(colType.equalsIgnoreCase("p&n")){ //显示正负数的状态值
            // The image replaces the value entirely; the number itself is not printed.
            double num = datastore.getItemDouble(row,colName);
            if(num > thresholdValue){
              outString = "<img src=\"" + this.plusPic + "\">";
            }
            else if(num < thresholdValue){
              outString = "<img src=\"" + this.negativePic + "\">" ;
            }
            else{
              outString = "<img src=\"" + this.zeroPic + "\">";
            }
          }
          else{
            outString =  escapeHtml(obj.toString());
          }
        }
      }
      else{
        // A null cell prints nothing rather than the text null.
        outString = "";
      }
      pageContext.getOut().write(String.valueOf(outString));
    }
    catch (Exception e) {
      // Every failure in formatting or writing becomes a JspException whose text keeps only the
      // cause's message.
      throw new JspException("IO Error:" + e.getMessage());
    }
    return EVAL_PAGE;
  }

  /**
   * Replaces the five HTML-special characters with entities, so a<b & "c" becomes a&lt;b &amp;
   * &quot;c&quot;; null returns null.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public int doStartTag() throws JspException {

    // Nearest RowsTag ancestor at any depth; its current row is copied once here, so the printed
    // value belongs to the row active when this tag starts.
    RowsTag rowsTag = (RowsTag) TagSupport.findAncestorWithClass(this, RowsTag.class);

    if (rowsTag == null) {
      throw new JspException("col标签必须处于Rows标签之中");
    }
    datastore = rowsTag.getDatastoreObj();
    row = rowsTag.getRow();
    return EVAL_BODY_INCLUDE;
  }

  public String getColFormat() {
    return colFormat;
  }

  public String getColName() {
    return colName;
  }

  public String getColType() {
    return colType;
  }

  public String getColorValue() {
    return colorValue;
  }

  public String getNegativePic() {
    return negativePic;
  }

  public String getPlusPic() {
    return plusPic;
  }

  public int getThresholdValue() {
    return thresholdValue;
  }

  public String getZeroPic() {
    return zeroPic;
  }



  public void setColFormat(String colFormat) {
    this.colFormat = colFormat;
  }

  public void setColName(String colName) {
    this.colName = colName;
  }

  public void setColType(String colType) {
    this.colType = colType;
  }

  public void setColorValue(String colorValue) {
    this.colorValue = colorValue;
  }

  public void setNegativePic(String negativePic) {
    this.negativePic = negativePic;
  }

  public void setPlusPic(String plusPic) {
    this.plusPic = plusPic;
  }

  public void setThresholdValue(int thresholdValue) {
    this.thresholdValue = thresholdValue;
  }

  public void setZeroPic(String zeroPic) {
    this.zeroPic = zeroPic;
  }
}
