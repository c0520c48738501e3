/*
 * Checked exception with an optional message; the message form passes it to Exception.
 */
package com.lordavex.javax.exception;

/**
 * 当使用了datastore中getItem* 方法时，如果输入的row和col没有使这些方法正常运行,抛出此异常
 */
public class InvalidRowColException extends Exception {
  public InvalidRowColException() {
  }

  public InvalidRowColException(String msg) {
    super(msg);
  }
}
