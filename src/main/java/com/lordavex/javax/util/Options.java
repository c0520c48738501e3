/*
 * Supplies the items of an HTML select list either from two parallel arrays or from two columns of
 * a Datastore, and renders them as option tags. The type field, fixed by the constructor, picks
 * the source in getItemNums, getText and getValue. getHTML walks indexes 0 to getItemNums()-1 and
 * marks an option selected when its value is among the defaults split out of defaultValue.
 * setDefaultValue refreshes both default fields, which keeps them in step.
 */
package com.lordavex.javax.util;

import com.lordavex.javax.datastore.Datastore;

import java.io.Serializable;

public class Options implements Serializable
{

  private String type;
  private Datastore datastore;
  private String valueField;
  private String textField;
  private String[] values;
  /**
   * Read at the same index as values, so texts needs at least as many entries as values.
   */
  private String[] texts;
  private String defaultValue;
  /**
   * Parsed form of defaultValue; isValueInDefault compares against this array, not against
   * defaultValue.
   */
  private String defaultValues[];

  public Options(Datastore datastore, String valueField, String textField, String defaultValue)
  {
    type = "datastore";
    this.datastore = datastore;
    this.valueField = valueField;
    this.textField = textField;
    this.defaultValue = defaultValue;
    this.defaultValues = General.split(defaultValue);
  }

  public Options(String values[], String texts[], String defaultValue)
  {
    type = "array";
    this.values = values;
    this.texts = texts;
    this.defaultValue = defaultValue;
    defaultValues = General.split(defaultValue);
  }

  public String getDefaultValue()
  {
    return defaultValue;
  }

  public String getHTML()
    throws Exception
  {
    String html = "";
    int itemNums = getItemNums();
    for (int i = 0; i < itemNums; i++)
    {
      String value = getValue(i);
      String text = getText(i);
      html = html + "<option value=\"" + PageNavigate.escapeHtml(value) + "\"";
      // Matching is exact and case-sensitive, and every option whose value appears in
      // defaultValues is marked, so several options can be selected.
      if (isValueInDefault(value))
        html = html + " selected>" + PageNavigate.escapeHtml(text) + "</option>\r\n";
      else
        html = html + ">" + PageNavigate.escapeHtml(text) + "</option>\r\n";
    }

    return html;
  }

  public int getItemNums()
  {
    if (type.equals("array"))
      return values.length;
    else
      return datastore.rowCount();
  }

  public String getText(int i)
    throws Exception
  {
    // Datastore rows are addressed from 1, so list index i maps to row i+1. String.valueOf turns a
    // null cell into the text "null"; getValue works the same way.
    if (type.equals("array"))
      return texts[i];
    else
      return String.valueOf(datastore.getObject(i + 1, textField));
  }

  public String getValue(int i)
    throws Exception
  {
    if (type.equals("array"))
      return values[i];
    else
      return String.valueOf(datastore.getObject(i + 1, valueField));
  }

  public boolean isValueInDefault(String inputValue)
  {
    for (int i = 0; i < defaultValues.length; i++)
    {
      if (defaultValues[i].equals(inputValue))
        return true;
    }
    return false;
  }

  public void setDefaultValue(String defaultValue)
  {
    this.defaultValue = defaultValue;
    defaultValues = General.split(defaultValue);
  }
}
