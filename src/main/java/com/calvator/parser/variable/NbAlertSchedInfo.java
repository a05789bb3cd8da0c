/*
 * Variable subtype with no fields of its own; each constructor passes straight to the matching
 * Variable constructor.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;

public class NbAlertSchedInfo
	extends Variable<DataType>
{

	public NbAlertSchedInfo(String id, String cp)
	{
		super(id, cp);
	}

	public NbAlertSchedInfo()
	{
		super();
	}

	public NbAlertSchedInfo(Variable<?> var)
	{
		super(var);
	}
	
}
