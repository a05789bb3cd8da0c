/*
 * A named-field record: fields are DataType values keyed by field id in the inherited map. They
 * are read and written through typed accessors that cast the stored value to the expected class.
 * Missing fields read as null, false or zero, and setters create the field on first use. toXml
 * wraps each field's own XML in struct-element tags in keySet order, and toXml(boolean) runs it
 * with the number locale flag set for the duration.
 */
package com.calvator.parser.datatype;

public class StructType extends AbstractDataTypeMap implements DataType {

	public StructType() {
	}

	public String getStringValue(String fieldId) {
		DataType data = get(fieldId);
		if (data != null) {
			return data.getStringValue();
		}
		else {
			return null;
		}
	}

	public void setString(String fieldId, String value) {
		// Throws ClassCastException if the field already holds a different type; every typed
		// accessor below behaves the same way.
		StringType data = (StringType) get(fieldId);
		if (data == null) {
			data = new StringType();
			put(fieldId, data);
		}
		data.setValue(value);
	}

	public boolean getBoolean(String fieldId) {
		BoolType data = (BoolType) get(fieldId);
		if (data != null) {
			return data.getValue();
		}
		else {
			return false;
		}
	}

	@Override
	public double getDouble(String fieldId) {
		DoubleType data = (DoubleType) get(fieldId);
		if (data != null) {
			return data.getValue();
		}
		else {
			return 0.0;
		}
	}

	@Override
	public int getInt(String fieldId) {
		// Unlike getInt32, this accepts any NumberType, so an Int64Type holding 4294967297 gives 1
		// after int narrowing.
		NumberType num = (NumberType) get(fieldId);
		if (num != null) {
			return num.intValue();
		}
		return 0;
	}

	public int getInt32(String fieldId) {
		Int32Type data = (Int32Type) get(fieldId);
		if (data != null) {
			return data.getValue();
		}
		else {
			return 0;
		}
	}

	public void setInt32(String fieldId, int value) {
		Int32Type data = (Int32Type) get(fieldId);
		if (data == null) {
			data = new Int32Type();
			put(fieldId, data);
		}
		data.setValue(value);
	}

	@Override
	public long getUInt32(String fieldId) {
		UInt32Type data = (UInt32Type) get(fieldId);
		if (data != null) {
			return data.getValue();
		}
		else {
			return 0;
		}
	}

	public void setUInt32(String fieldId, long value) {
		UInt32Type data = (UInt32Type) get(fieldId);
		if (data == null) {
			data = new UInt32Type();
			put(fieldId, data);
		}
		data.setValue(value);
	}

	public Number getNumber(String fieldId) {
		NumberType data = (NumberType) get(fieldId);
		if (data != null) {
			return data.getNumberValue();
		}
		else {
			return null;
		}
	}

	@Override
	public String getStringValue() {
		return null;
	}

	@Override
	public void setStringValue(String str) {
		// do nothing
	}

	@Override
	public String toXml(boolean useDefaultLocale) {
		// Saves the calling thread's flag and restores it in finally. Nested numbers then format
		// under the requested setting, and the thread's previous setting survives an exception.
		boolean prevValue = NumberType.isDefaultLocale();
		NumberType.setToDefaultLocale(useDefaultLocale);
		try {
			return toXml();
		}
		finally {
			NumberType.setToDefaultLocale(prevValue);
		}
	}

	@Override
	public String toXml() {
		StringBuilder buf = new StringBuilder();
		buf.append("<struct-val>");
		for (String name : keySet()) {
			buf.append("<struct-element fieldid=\"");
			buf.append(name);
			buf.append("\">");
			// Each field supplies its own XML, so nested structs and lists are serialized
			// recursively.
			buf.append(get(name).toXml());
			buf.append("</struct-element>");
		}
		buf.append("</struct-val>");
		return buf.toString();
	}

	@Override
	public String getType() {
		return "struct";
	}

	public long getMilliSecondsAgo() {
		return 0;
	}

	public long getMilliSeconds() {
		return 0;
	}

	@Override
	public boolean isNull() {
		return false;
	}

	@Override
	public void setNull(boolean v) {
		// do nothing
	}

}
