/*
 * Read-only view of file storage limits and usage: maximum and current total size, and maximum and
 * current file count. Each value is read as an int from the struct, and the class declares no
 * constructor, so the implicit one calls super().
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;

public class NbFileObjCapabilities extends Variable<DataType>
{
  // Field names
  private static final String FIELD_MAX_TOTAL_SIZE = "maxtotalsize";
  private static final String FIELD_CURRENT_TOTAL_SIZE = "curtotalsize";
  private static final String FIELD_MAX_COUNT = "maxcount";
  private static final String FIELD_CURRENT_COUNT = "curcount";


  public int getMaxTotalSize()
  {
    return getStruct().getInt(FIELD_MAX_TOTAL_SIZE);
  }
  

  public int getCurrentTotalSize()
  {
    return getStruct().getInt(FIELD_CURRENT_TOTAL_SIZE);
  }
  

  public int getMaxCount()
  {
    return getStruct().getInt(FIELD_MAX_COUNT);
  }
  

  public int getCurrentCount()
  {
    return getStruct().getInt(FIELD_CURRENT_COUNT);
  }

}
