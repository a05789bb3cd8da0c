/*
 * Variable subclass that only declares the struct field names txtmsg and rtn_txtmsg.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;

public class NbErrorType extends Variable<DataType>
{
  // Field names
  private static final String FIELD_TXT_MSG = "txtmsg";
  private static final String FIELD_RTNTXT_MSG = "rtn_txtmsg";
  
}
