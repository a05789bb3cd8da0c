/*
 * Reads and edits a struct of trap receivers keyed "recv_0", "recv_1" and so on, where each entry
 * is a nested struct with a hostname, type and uniqueid. The getters look a receiver up by its
 * position and return null or -1 when that key is absent. removeTrapHost deletes the receiver with
 * a given unique id and renumbers the rest so the keys run on without gaps from recv_0.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StructType;

import java.util.ArrayList;
import java.util.Set;

public class NbAPCTrapReceiverSettings extends
		Variable<DataType>
{

	private static final String FIELD_TRAPPREFIX = "recv_";
	private static final String FIELD_TRAPHOST = "hostname";
	private static final String FIELD_TRAPTYPE = "type";
	private static final String FIELD_TRAPID = "uniqueid";

	public NbAPCTrapReceiverSettings()
	{
		super("nbAPCTrapReceivers", "/nbAPCTrapReceiverSettings");
	}
	
	/**
	 * Counts every top-level entry, on the assumption that all of them are recv_ structs.
	 */
	public int getTrapReceiverCount()
	{
		return getStruct().size();
	}
	
	public String getTrapHostname(int index)
	{
		String trapHost = null;
		StructType struct = (StructType) getStruct().get(FIELD_TRAPPREFIX + index);
		if (struct != null)
		{
			trapHost = struct.getStringValue(FIELD_TRAPHOST); 
		}
		return trapHost;
	}
	
	public int getTrapHostType(int index)
	{
		int trapType = -1;
		StructType struct = (StructType) getStruct().get(FIELD_TRAPPREFIX + index); 
		if (struct != null)
		{
			trapType = struct.getInt32(FIELD_TRAPTYPE);
		}
		return trapType;
	}
	
	public int getTrapHostId(int index)
	{
		int trapId = -1;
		StructType struct = (StructType) getStruct().get(FIELD_TRAPPREFIX + index);
		if (struct != null)
		{
			trapId = struct.getInt32(FIELD_TRAPID);
		}
		return trapId;
	}
	
	public void removeTrapHost(int uniqueId)
	{
		Set<String> keys = getStruct().keySet();
		if (keys != null)
		{
			for (String key : keys)
			{	
				// The cast assumes every top-level entry is a StructType.
				StructType struct = (StructType) getStruct().get(key);
				if (struct != null)
				{
					int trapId = struct.getInt32(FIELD_TRAPID);
					if (trapId == uniqueId)
					{
						// Takes the count before the removal so the loop below still covers the
						// old index range.
						int count = getStruct().size();
						getStruct().remove(key);
						ArrayList<DataType> elements = new ArrayList<DataType>();
						for (int i = 0; i < count; i++)
						{
							// Pulling the entries out in index order compacts them. With receivers
							// 0, 1 and 2 and receiver 1 removed, the list becomes [old 0, old 2],
							// which are put back as recv_0 and recv_1.
							DataType element = getStruct().remove(FIELD_TRAPPREFIX + i);
							if (element != null)
							{
								elements.add(element);
							}
						}
						// Any entries left under other keys go after the recv_ ones and are
						// renamed recv_N as well.
						elements.addAll(getStruct().values());
						getStruct().clear();
						for (int i = 0; i < elements.size(); i++)
						{
							getStruct().put(FIELD_TRAPPREFIX + i, elements.get(i));
						}
						// Stops after the first match, because the key set being iterated has just
						// been rebuilt.
						break;
					}
				}	
			}
		}
	}

}
