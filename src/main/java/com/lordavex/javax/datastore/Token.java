/*
 * Holds a text value paired with an integer type code.
 */
package com.lordavex.javax.datastore;

class Token {

    public String data = "";
    public int type = 0;

    public Token(String data, int type) {
      this.data = data;
      this.type = type;
    }

}
