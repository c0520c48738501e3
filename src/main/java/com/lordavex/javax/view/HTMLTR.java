/*
 * Renders one table row as a tr element around a content string, turning the stored attributes
 * into tr attributes and merging style entries into one style attribute. HTMLTable sets the
 * content to the row's joined cell markup before each getHTML call.
 */
package com.lordavex.javax.view;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class HTMLTR {
	private HashMap attributes = null;
	String content = "";
	public HTMLTR() {
		attributes = new HashMap();
	}
	public String getHTML() {
		String key = "";
		String attributestr = "";
		String stylestr = "";
		Set keyset = attributes.keySet();
		for (Iterator i = keyset.iterator(); i.hasNext(); ) {
			key = (String) i.next();
			if(key.equals("style")){
				stylestr += attributes.get(key) + ";";
			}else{
				String value = (String) attributes.get(key);
				// An empty value yields a bare attribute name.
				if(!value.equals(""))
					attributestr += key + "=\"" + value + "\" ";
				else
					attributestr += key + " ";
			}			
			
		}
		
		if(stylestr.length()>0)
			stylestr = " style=\""+stylestr+"\" ";
		String html = "<tr " + attributestr + " "+stylestr+" >" + content
				+ "</tr>";
		return html;
	}
	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}
	public void setContent(String value) {
		content = value;
	}
}
