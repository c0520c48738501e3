/*
 * Serializable holder for a single string value, read and replaced through its getter and setter.
 */
package com.lordavex.javax.util;

import java.io.Serializable;

public class Param implements Serializable
{

  private String value;

  public Param(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
