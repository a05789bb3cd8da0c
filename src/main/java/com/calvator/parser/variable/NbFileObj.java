/*
 * File-object variable that reads its maximum size, current size and MD5 hash from struct fields.
 * Its constructors are protected, so instances come from subclasses or package code.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.OctetType;

public class NbFileObj extends Variable<DataType>
{
  // Field names
  private static final String FIELD_MAX_SIZE = "maxsize";
  private static final String FIELD_MD5 = "md5";
  private static final String FIELD_SIZE = "size";

  // Methods
  protected NbFileObj() { super(); }
  protected NbFileObj(String id, String cp) { super(id, cp); }

  public int getMaxSize() { return getStruct().getInt(FIELD_MAX_SIZE); }
  /**
   * Written as an unsigned 32-bit field but read back through getInt.
   */
  public void setMaxSize(int maxSize) { getStruct().setUInt32(FIELD_MAX_SIZE, maxSize); }

  public int getSize() { return getStruct().getInt(FIELD_SIZE); }

  /**
   * Returns null when the md5 field is absent, otherwise the OctetType's bytes.
   */
  public byte[] getFileHash() {
    byte[] hash = null;
    OctetType field = (OctetType)getStruct().get(FIELD_MD5);
    if (field != null) hash = field.getValue();
    return hash;
  }

}
