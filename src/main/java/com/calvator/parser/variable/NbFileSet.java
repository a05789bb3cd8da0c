/*
 * File-set variable linked to an error condition and an enclosure through slot lookups. It reads
 * the creation time, file count, file-name format and total size from struct fields.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.Int64Type;
import com.calvator.parser.datatype.UtcType;

import java.util.Date;

public class NbFileSet extends Variable<DataType>
{
  // Field names
  private static final String FIELD_CREATETIME = "createtime";
  private static final String FIELD_NUMFILES = "numfiles";
  private static final String FIELD_FILENAMEFMT = "filenamefmt";
  private static final String FIELD_TOTALSIZE = "totalsize";
  private static final String SLOT_ENC_ID = "nbEncID";
  private static final String SLOT_ERROR_ID = "nbErrorCondID";

  /**
   * Cached creation Date, set on the first getCreateTimeDate call that finds the field.
   */
  private Date _createDate;


  public String getErrorId()
  {
    return getStringValue(SLOT_ERROR_ID);
  }


  public String getEnclosureId()
  {
    return getStringValue(SLOT_ENC_ID);
  }


  /**
   * Treats the UtcType value as seconds and scales it to milliseconds, so 1000 becomes 1,000,000;
   * returns 0 when the field is missing.
   */
  public long getCreateTimeInMillis()
  {
    UtcType utc = (UtcType) getStruct().get(FIELD_CREATETIME);
    if (utc != null) {
      return utc.getValue() * 1000L;
    }
    return 0;
  }
  
  
  /**
   * While the field is missing, nothing is cached and each call looks again; once a Date is found
   * it is kept.
   */
  public Date getCreateTimeDate()
  {
    if (_createDate == null) {
      UtcType utc = (UtcType) getStruct().get(FIELD_CREATETIME);
      if (utc != null) {
        _createDate = utc.getDateValue();
      }
    }
    return _createDate;
  }


  public int getNumFiles()
  {
    return getStruct().getInt(FIELD_NUMFILES);
  }


  public String getFileNameFormat()
  {
    return getStruct().getStringValue(FIELD_FILENAMEFMT);
  }


  /**
   * Returns 0 when totalsize is missing.
   */
  public long getTotalSize() {
    Int64Type data = (Int64Type)getStruct().get(FIELD_TOTALSIZE);
    if (data != null)
      return data.getValue();
    else
      return 0;
  }
}
