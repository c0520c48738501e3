/*
 * Holds one table cell and renders it as a td or th element: its raw value, the text shown, size,
 * font and colour settings, free-form attributes and spans. HTMLTable drives it, setting spans and
 * marking each cell covered by another cell's span as united, which makes getHTML return an empty
 * string. The raw value and the shown text are kept apart so that setFormat can turn a non-String
 * value into display text.
 */
package com.lordavex.javax.view;

import java.text.Format;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class HTMLTD {
	private HashMap attributes = null;
	private boolean beUnited;
	private int colspan = 1;
	private String content;
	private String font;
	private String fontSize;
	private String color;
	private boolean strong;
	
	/**
	 * When true, the cell renders as th instead of td.
	 */
	private boolean th;
	private String height;
	private int rowspan = 1;
	private Object value;
	private String width;
	public HTMLTD() {
		content = "";
		value = null;
		width = "";
		height = "";
		beUnited = false;
		th = false;
		font = "";
		fontSize = "";
		color = "";
		strong = false;
		attributes = new HashMap();
	}
	/**
	 * Clears both the width field and any width key in the attribute map, since HTMLTable sets
	 * width either way.
	 */
	public void clearHeight() {
		height = "";
		attributes.remove("height");
	}
	public void clearWidth() {
		width = "";
		attributes.remove("width");
	}
	public boolean getBeUnited() {
		return beUnited;
	}
	public int getColspan() {
		return colspan;
	}
	public String getHTML() {
		String stylestr = "";
		if (!beUnited) {
			String attributestr = "";
			Set keyset = attributes.keySet();
			for (Iterator i = keyset.iterator(); i.hasNext();) {
				String key =  (String) i.next();
				if(key.equals("style")){
					stylestr += attributes.get(key) + ";";
				}else{
					String value = (String) attributes.get(key);
					if (!value.equals(""))
					attributestr += key + "=\"" + value + "\" ";
					else
					attributestr += key + " ";
				}
			}
			// Width and height go unquoted after the map attributes.
			if (width.length() > 0)
			attributestr += "width=" + width + " ";
			if (height.length() > 0)
			attributestr += "height=" + height + " ";
			// For font Arial and size 12px, the style becomes font-family:'Arial';font-size:12px;
			// placed after any style entries from the map.
			if (font.length() > 0) {
				stylestr += "font-family:" + "'" + font + "'" + ";";
			}
			if (fontSize.length() > 0) {
				stylestr += "font-size:" + fontSize + ";";
			}
			if (color.length() > 0) {
				stylestr += "color:" + color + ";";
			}
			if (stylestr.length() > 0){
				stylestr = " style=\"" + stylestr + "\" ";
			}
			
			// Empty content becomes &nbsp; and stays in the field, so the cell keeps its box.
			if (content.equals(""))
				content = "&nbsp;";
			String text = strong ? "<b>" + content + "</b>" : content;
			String TDItem = "td";
			if (th)
				TDItem = "th";
			String html = "<" + TDItem + " " + attributestr + " " + stylestr;
			// Spans of 1 are left out, since that is the HTML default.
			if (colspan > 1)
				html += " colspan=\"" + colspan + "\"";
			if (rowspan > 1)
				html += " rowspan=\"" + rowspan + "\"";
			html += ">" + text + "</" + TDItem + ">";
			return html;
		} else {
			return "";
		}
	}
	public int getRowspan() {
		return rowspan;
	}
	public Object getValue() {
		return value;
	}
	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}
	public void setBeUnited(boolean beUnited) {
		this.beUnited = beUnited;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setColspan(int colspan) {
		this.colspan = colspan;
	}
	public void setFont(String font) {
		this.font = font;
	}
	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}
	/**
	 * Only non-null, non-String values are formatted. A later setValue overwrites the formatted
	 * text, so call this after the value is set.
	 */
	public void setFormat(Format f) {
		if (this.value != null &&  !(this.value instanceof String)) {
			this.content = f.format(value);
		}
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setRowspan(int rowspan) {
		this.rowspan = rowspan;
	}
	public void setStrong(boolean strong) {
		this.strong = strong;
	}
	public void setTH(boolean th) {
		this.th = th;
	}
	public void setValue(Object value) {
		this.value = value;
		// A null value shows as empty text, which getHTML renders as &nbsp;.
		this.content = value == null ? "" : value.toString();
	}
	public void setValue(String value) {
		this.content = value;
		this.value = value;
	}
	public void setWidth(String width) {
		this.width = width;
	}
}
