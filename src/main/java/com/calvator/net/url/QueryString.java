package com.calvator.net.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * The QueryString class is used to do URL encoding. It will output the value
 * url encoded and prepend it with a & unless it is the first parameter. This class
 * shields the developer from checking if the parameters need to be seperated by an
 * ampersand or not and having to manually URL encode each parameter value.
 */
public class QueryString {
  Vector<String> query;
  boolean first;

  public QueryString() {
    query = new Vector<>();
    first = true;
  }

  /**
   * Add a parameter to the list of name value pairs stored.
   * @param name The name of the parameter to add
   * @param value The name of the value to add
   */
  public void add(String name, String value) {
    // A null value drops the pair and leaves first unchanged, so the next pair added still gets no
    // leading ampersand.
    if (value == null) {
      return;
    }

    try {
      // Each stored element carries its own separator. For example, add("a","x y") then
      // add("b","1") gives "a=x+y&b=1". Only the value is encoded.
      if (first) {
        query.addElement(name + "=" + URLEncoder.encode(value, "UTF-8"));
        first = false;
      }
      else {
        query.addElement("&" + name + "=" + URLEncoder.encode(value, "UTF-8"));
      }
    }
    catch (UnsupportedEncodingException e) {
      // nothing to do here. We can't throw any errors.
      // service adapters don't handle them properly
    }
  }

  /**
   * Clear the list of name value pairs.
   */
  public void clear() {
    query.removeAllElements();
    // Reset so that the next pair added has no leading ampersand.
    first = true;
  }

  /**
   * Output the url encoded string.
   * @return The string of name value pairs, url encoded, that exist in the object.
   */
  public String toString() {
    StringBuilder output = new StringBuilder();
    for (int i = 0; i < query.size(); i++) {
      output.append(query.elementAt(i));
    }
    return output.toString();
  }

  /**
   * Return a copy of the query string.
   * @return a new QueryString object containing all of the name value pairs 
   * supplied so far to this object.
   */
  public QueryString copy() {
    QueryString dup = new QueryString();
    // The clone holds the same immutable strings, so later adds to either object leave the other
    // unchanged.
    dup.query = (Vector) query.clone();
    dup.first = first;
    return dup;
  }

}
