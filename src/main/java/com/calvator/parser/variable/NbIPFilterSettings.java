/*
 * Keeps an allowed-host list as consecutive struct fields allowed_0, allowed_1 and so on. setValue
 * counts the contiguous entries so that add can append at the next free index.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StructType;

import java.util.ArrayList;

/**
 * This class manages a set of hostnames/IP addresses that are allowed
 * access.
 */
public class NbIPFilterSettings extends Variable<DataType>
{
  /**
   * Count of contiguous allowed_N fields, which is 0 until setValue runs with data.
   */
  private int _allowedCount;


  public NbIPFilterSettings()
  {
    super("nbIPFilterConfig", "/nbIPFilterSettings");
  }
  
  
  @Override
  public void setValue(DataType data)
  {
    super.setValue(data);

    if (data != null)
    {
      StructType struct = (StructType)data;
      // Counting stops at the first gap: with allowed_0, allowed_1 and allowed_3, the count is 2
      // and the next add writes allowed_2.
      _allowedCount = 0;
      DataType field = struct.get("allowed_0");
      for (int i = 0; field != null; i++, field = struct.get("allowed_" + i)) {
        _allowedCount++;
      }
    }
  }
  

  /**
   * Appends at index _allowedCount, so it depends on setValue having counted the existing entries.
   */
  public void add(String address)
  {
    StructType struct = getStruct();
    struct.setString("allowed_" + _allowedCount, address);
    _allowedCount++;
  }


  public String[] getAllowedList()
  {
    ArrayList<String> list = new ArrayList<>();
    StructType struct = getStruct();
    DataType field = struct.get("allowed_0");
    // Reads entries until the first missing index, independent of _allowedCount.
    for (int i = 0; field != null; i++, field = struct.get("allowed_" + i)) {
      list.add(field.getStringValue());
    }
    
    return list.toArray(new String[list.size()]);
  }
}
