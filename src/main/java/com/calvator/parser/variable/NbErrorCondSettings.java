package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;

public class NbErrorCondSettings extends Variable<DataType>
{
  // Field names
  private static final String FIELD_MAX_RESOLVED = "maxresolved";
  private static final String FIELD_MAX_RESOLVED_AGE = "maxresolvedage";
  
  
  /**
   * Returns the maximum number of errors to store resolved by the system 
   * @return int
   */
  public int getMaxResolved()
  {
    return getStruct().getInt(FIELD_MAX_RESOLVED);
  }
  
  
  /**
   * Returns the maximum number of seconds for storing resolved errors
   * @return int
   */
  public int getMaxResolvedAge()
  {
    return getStruct().getInt(FIELD_MAX_RESOLVED_AGE) * 60;
  }
  
}
