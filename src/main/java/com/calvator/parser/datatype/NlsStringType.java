package com.calvator.parser.datatype;

import com.obmenix.isxc.util.XmlUtils;
import com.calvator.util.Pair;

/**
 * This data type represents text from a device that is meant to be displayed.
 */
public class NlsStringType extends AbstractDataType {

	/**
	 * The text value of the output from the device.
	 */
	private String value;

	/**
	 * The raw data from the device. This is available for reference. If null, then the raw data
	 * is assumed to be the same as the value
	 */
	private String raw = null;

	public NlsStringType() {
		this("");
	}

	public NlsStringType(String value) {
		this.value = value;
	}

	public NlsStringType(String value, String raw) {
		this.value = value;
		this.raw = raw;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String val) {
		// Raw survives only when replacing an empty value, so setRaw followed by setValue on a new
		// instance keeps both; any later change, or a null current value, drops raw.
		if (!"".equals(value)) {
			raw = null;
		}
		this.value = val;
	}

	public String getRaw() {
		return raw;
	}

	public void setRaw(String raw) {
		this.raw = raw;
	}

	@Override
	public String getStringValue() {
		return getValue();
	}

	@Override
	public void setStringValue(String str) {
		setValue(str);
	}

	@Override
	public String toXml() {
		// A null or empty value yields an empty element, dropping raw.
		String strVal = getStringValue();
		if (strVal != null && strVal.length() > 0) {

			// Without a non-empty raw, the value itself fills the raw attribute, as the field
			// comment describes.
			if (raw != null && raw.length() > 0)
				return "<nls-string-val raw=\"" + XmlUtils.encodeToXml(raw) + "\">" + XmlUtils.toCdata(strVal) + "</nls-string-val>";
			else
				return "<nls-string-val raw=\"" + XmlUtils.encodeToXml(strVal) + "\">" + XmlUtils.toCdata(strVal) + "</nls-string-val>";
		}
		else
			return "<nls-string-val/>";
	}

	@Override
	public String getType() {
		return "nls-string";
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj.getClass().equals(getClass())) {
			NlsStringType other = (NlsStringType) obj;
			return Pair.equals(getValue(), other.getValue()) && Pair.equals(getRaw(), other.getRaw());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

}
