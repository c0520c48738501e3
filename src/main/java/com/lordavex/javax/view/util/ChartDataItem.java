/*
 * Holds an id and a display name; equality, hash code and ordering all use one key made of the id
 * followed by the name, each first passed through General.convertNullToEmpty, while toString shows
 * only the name.
 */
package com.lordavex.javax.view.util;

import com.lordavex.javax.util.General;

public class ChartDataItem implements Comparable {

	  private String id = "";
	  private String name = "";

	  public ChartDataItem(String id,String name){
		 this.id=id;
		 this.name=name;
	  }

	  public int compareTo(Object o) {
		int r = 0;
		// Any argument that is not a ChartDataItem compares as 0.
		if(o instanceof ChartDataItem)
		{
			ChartDataItem op = (ChartDataItem)o;
			// The two parts are joined with no separator, so id "ab" with name "c" and id "a" with
			// name "bc" both give "abc" and compare as equal.
			String key = new StringBuffer(General.convertNullToEmpty(this.id)).append(General.convertNullToEmpty(this.name)).toString();
			String otherKey = new StringBuffer(General.convertNullToEmpty(op.getId())).append(General.convertNullToEmpty(op.getName())).toString();
			r =  key.compareTo(otherKey);
		}
		return r;
	}

	public boolean equals(Object o) {
		boolean r = false;
		if(o instanceof ChartDataItem)
		{
			ChartDataItem op = (ChartDataItem)o;
			String key = new StringBuffer(General.convertNullToEmpty(this.id)).append(General.convertNullToEmpty(this.name)).toString();
			String otherKey = new StringBuffer(General.convertNullToEmpty(op.getId())).append(General.convertNullToEmpty(op.getName())).toString();
			r = key.equals(otherKey);
		}
		return r;
	}
	public int hashCode() {
		return new StringBuffer(General.convertNullToEmpty(this.id)).append(General.convertNullToEmpty(this.name)).toString().hashCode();
	}
	  public String getId()
	  {
		return this.id;
	  }

	  public String getName()
	  {
		  return this.name;
	  }

	  public String toString(){
		return name;
	  }

}
