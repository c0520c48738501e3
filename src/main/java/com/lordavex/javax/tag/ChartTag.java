/*
 * Renders a chart stored in request scope as an HTML img tag followed by its image map. At
 * doEndTag the Chart is looked up by the name attribute, then each non-empty attribute string is
 * parsed and pushed onto it: title, axis and legend specs are semicolon-separated lists of trimmed
 * fields, and colours are integer strings read by Integer.decode. The chart is drawn into a byte
 * buffer, stored in the servlet context buffer under a random id taken from the session, and the
 * img tag points viewPicURL at that id. Every attribute except the chart reference is a string
 * defaulting to empty, and an empty value leaves the matching chart setting untouched.
 */
package com.lordavex.javax.tag;

import com.lordavex.javax.util.General;
import com.lordavex.javax.view.Chart;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayOutputStream;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>Title:ChartTag </p>
 *
 * <p>Description: 在客户端显示图表的标签</p>
 */
public class ChartTag extends TagSupport {
  /**
   * Request attribute name under which the Chart object must already be stored when the tag ends.
   */
  private String name = "";
  private String chartType = "";
  /**
   * Format label;fontName;style;size;color, for example "Sales;Arial;BOLD;12;0x000000"; trailing
   * fields may be left off.
   */
  private String title = "";
  /**
   * Format fontName;style;size;fontColor;lineColor;background, with no label field, so the font
   * occupies indexes 0 to 2.
   */
  private String legend = "";
  private String xAxis = "";
  private String yAxis = "";
  private String background = "";
  private String plotBackground = "";
  private String plotOrientation = "";
  private String showLegend = "";
  private Chart chart;
  /**
   * Servlet path that serves the buffered picture; when empty, doEndTag uses viewchart and stores
   * it back into this field.
   */
  private String viewPicURL = "";
  private String width = "";
  private String height = "";

  public ChartTag() {

  }

  private Color parseColor(String colorVal) throws  JspException{
    // Integer.decode accepts forms such as 0xFF0000, #FF0000 or 16711680, all giving red; a
    // non-numeric value throws NumberFormatException, which is not caught here and leaves
    // doEndTag.
    return new Color(Integer.decode(colorVal).intValue());
  }

  private Font createFont(String fontName, String fontStyle, String fontSize) throws
      JspException {
    int style;
    // Anything but BOLD or ITALIC is PLAIN; bold italic cannot be given.
    if (fontStyle.equalsIgnoreCase("BOLD")) {
      style = Font.BOLD;
    }
    else if (fontStyle.equalsIgnoreCase("ITALIC")) {
      style = Font.ITALIC;
    }
    else {
      style = Font.PLAIN;
    }
    return new Font(fontName, style, General.convertStringToInt(fontSize));
  }

  private void trimAll(String[] list) {
    for (int i = 0; i < list.length; i++) {
      // Trims in place, so the later checks for empty fields treat a field of only spaces as
      // empty.
      list[i] = list[i].trim();
    }
  }

  public int doEndTag() throws JspException {

    //get Chart object from request scope
    chart = (Chart) pageContext.getRequest().getAttribute(name);

    // Splitting and trimming happen only for a non-empty attribute; each later setting requires
    // its index to exist and hold a non-empty field.
    if (!title.equals("")) {
      String[] titleArray = General.split(title, ";");
      trimAll(titleArray);
      if (titleArray.length > 0) {
        if (!titleArray[0].equals("")) { //title
          chart.setTitle(titleArray[0]);
        }
      }
      // The font needs all three of name, style and size, so the length must exceed 3; a spec like
      // "Sales;Arial;BOLD" sets only the title.
      if( (titleArray.length > 3)){
        //title font
        if((!titleArray[1].equals(""))&&(!titleArray[2].equals(""))&&(!titleArray[3].equals(""))){
          Font font = createFont(titleArray[1],titleArray[2],titleArray[3]);
          chart.setTitleFont(font);
        }
      }
      if(titleArray.length > 4){ //title font color
        if (!titleArray[4].equals("")) {
          chart.setTitleFontColor(parseColor(titleArray[4]));
        }
      }
    }

    // Same layout as the title spec: label, font name, style, size, colour.
    if(!xAxis.equals("")){
      String[] xAxisArray = General.split(xAxis,";");
      trimAll(xAxisArray);
      if(xAxisArray.length > 0){
        if(!xAxisArray[0].equals("")){ //xAxis label
          chart.setXAxisLabel(xAxisArray[0]);
        }
      }
      if(xAxisArray.length > 3){ //xAxis label font
        if((!xAxisArray[1].equals(""))&&(!xAxisArray[2].equals(""))&&(!xAxisArray[3].equals(""))){
          Font font = createFont(xAxisArray[1],xAxisArray[2],xAxisArray[3]);
          chart.setXAxisLabelFont(font);
        }
      }
      if(xAxisArray.length > 4){ //xAxis label fontcolor
        if(!xAxisArray[4].equals("")){
          chart.setXAxisLabelFontColor(parseColor(xAxisArray[4]));
        }
      }
    }

    // Parsed exactly like xAxis, applying to the y-axis label.
    if(!yAxis.equals("")){
      String[] yAxisArray = General.split(yAxis,";");
      trimAll(yAxisArray);
      if(yAxisArray.length > 0){
        if(!yAxisArray[0].equals("")){ //yAxis label
          chart.setYAxisLabel(yAxisArray[0]);
        }
      }
      if(yAxisArray.length > 3){
        //yAxis font

        if((!yAxisArray[1].equals(""))&&(!yAxisArray[2].equals(""))&&(!yAxisArray[3].equals(""))){
          Font font = createFont(yAxisArray[1],yAxisArray[2],yAxisArray[3]);
          chart.setYAxisLabelFont(font);
        }
      }
      if(yAxisArray.length > 4){ //yAxis label font color
        if(!yAxisArray[4].equals("")){
          chart.setYAxisLabelFontColor(parseColor(yAxisArray[4]));
        }
      }
    }

    if(!legend.equals("")){
      String[] legendArray = General.split(legend,";");
      trimAll(legendArray);
      // The legend font needs indexes 0 to 2, so three or more fields; the colours at indexes 3, 4
      // and 5 are each applied independently.
      if(legendArray.length > 2){
        //legend Font
        if((!legendArray[0].equals(""))&&(!legendArray[1].equals(""))&&(!legendArray[2].equals(""))){
          Font font = createFont(legendArray[0],legendArray[1],legendArray[2]);
          chart.setLegendFont(font);
        }
      }
      if(legendArray.length > 3){
        if(!legendArray[3].equals("")){ //legend Label Font Color
          chart.setLegendFontColor(parseColor(legendArray[3]));
        }
      }
      if(legendArray.length > 4){
        if(!legendArray[4].equals("")){ //legend Line Color
          chart.setLegendLineColor(parseColor(legendArray[4]));
        }
      }
      if(legendArray.length > 5){
        if(!legendArray[5].equals("")){ //legend background
          chart.setLegendBackground(parseColor(legendArray[5]));
        }
      }
    }

    if(!background.equals("")){
      //chart background
      chart.setBackground(parseColor(background));
    }
    if(!plotBackground.equals("")){
      //chart plot background
      chart.setPlotBackground(parseColor(plotBackground));
    }
    if(!chartType.equals("")){
      //chart type
      chart.setChartType(chartType);
    }
    // HORIZONTAL gives 1, which Chart draws horizontally; any other non-empty value gives 0.
    if(!plotOrientation.equals("")){
      //orientation
      chart.setPlotOrientation(plotOrientation.equalsIgnoreCase("HORIZONTAL") ? 1 : 0);
    }
    // Any value other than true, ignoring case, turns the legend off rather than leaving it
    // unchanged.
    if(!showLegend.equals("")){
      //show legend
      chart.setShowLegend(showLegend.equalsIgnoreCase("true"));
    }
    // Both width and height must be given; one alone is ignored.
    if(!width.equals("")&&(!height.equals(""))){
      //set picture dimension
      chart.setPicDimension(General.convertStringToInt(width),General.convertStringToInt(height));
    }

    // The whole picture is held in memory until it is copied to the server buffer.
    ByteArrayOutputStream bufferOut = new ByteArrayOutputStream();
    String imgTag = "";
    try{
      //random string
      String randomStr = General.createRandomID(pageContext.getSession());
      String imageMap = chart.generateChart(bufferOut,randomStr);
      //put generated pics to Server Buffer
      General.putPictureToServerBuffer(pageContext.getServletContext(),bufferOut,randomStr);
      bufferOut.close();
      // The default is written back to the field, so it stays set for later uses of this tag
      // instance until setViewPicURL changes it.
      if(viewPicURL.equals("")){
        viewPicURL = "viewchart";
      }
      String popuMenu = chart.getPopuMenu();
      imgTag = "<img border=\"0\" src=\"" + viewPicURL + "?id=" + randomStr + "\" useMap=\"#" + randomStr + "\"";
      // The mouse-down handler is added only when the chart supplies a popup menu, and it calls
      // showChartMenu, which the page must provide.
      if(!popuMenu.equals("")){
        imgTag = imgTag + " onMouseDown=\"showChartMenu(this);\"" ;
      }
      imgTag = imgTag + ">";
      // Map and menu markup follow the closed img tag and everything goes out in one write, so a
      // failure before that leaves no output from this tag.
      imgTag = imgTag + imageMap + popuMenu;
      pageContext.getOut().write(imgTag);
    }
    catch(Exception e){
      // Failures while generating, buffering or writing are printed and swallowed, and the page
      // still continues.
      e.printStackTrace();
    }
    return EVAL_PAGE;
  }

  public String getBackground() {
    return background;
  }

  public String getChartType() {
    return chartType;
  }

  public String getHeight() {
    return height;
  }

  public String getLegend() {
    return legend;
  }

  public String getName() {
    return name;
  }

  public String getPlotBackground() {
    return plotBackground;
  }

  public String getPlotOrientation() {
    return plotOrientation;
  }

  public String getShowLegend() {
    return showLegend;
  }

  public String getTitle() {
    return title;
  }

  public String getViewPicURL() {
    return viewPicURL;
  }

  public String getWidth() {
    return width;
  }

  public String getXAxis() {
    return xAxis;
  }

  public String getYAxis() {
    return yAxis;
  }

  public void setBackground(String background) {
    this.background = background;
  }

  public void setChartType(String chartType) {
    this.chartType = chartType;
  }

  public void setHeight(String height) {
    this.height = height;
  }

  public void setLegend(String legend) {
    this.legend = legend;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPlotBackground(String plotBackground) {
    this.plotBackground = plotBackground;
  }

  public void setPlotOrientation(String plotOrientation) {
    this.plotOrientation = plotOrientation;
  }

  public void setShowLegend(String showLegend) {
    this.showLegend = showLegend;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setViewPicURL(String viewPicURL) {
    this.viewPicURL = viewPicURL;
  }

  public void setWidth(String width) {
    this.width = width;
  }

  public void setXAxis(String xAxis) {
    this.xAxis = xAxis;
  }

  public void setYAxis(String yAxis) {
    this.yAxis = yAxis;
  }
}
