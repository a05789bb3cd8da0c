package com.calvator.parser;

/**
 * Builds small variable-set documents in the form the appliance sends them.
 */
public final class TestXml {

	private TestXml() {
	}

	/** A variable-set holding the given variables. */
	public static String set(String... vars) {
		// The timestamp is fixed at 1000 so every built document has the same header.
		return "<variable-set timestamp=\"1000\">" + join(vars) + "</variable-set>";
	}

	/** A variable with its value (or null) and metadata slots given as slotid, value pairs. */
	public static String var(String id, String classpath, String value, String... slots) {
		StringBuilder buf = new StringBuilder("<variable varid=\"" + id + "\" classpath=\"" + classpath + "\">");
		// A null value leaves the body empty, for variables that carry only metadata slots.
		buf.append(value == null ? "" : value);
		// Slots come as slotid, value pairs; an odd count throws ArrayIndexOutOfBoundsException at
		// slots[i + 1].
		for (int i = 0; i < slots.length; i += 2) {
			buf.append("<metadata slotid=\"").append(slots[i]).append("\">").append(slots[i + 1]).append("</metadata>");
		}
		return buf.append("</variable>").toString();
	}

	/** A struct of fields given as fieldid, value pairs. */
	public static String struct(String... fields) {
		StringBuilder buf = new StringBuilder("<struct-val>");
		for (int i = 0; i < fields.length; i += 2) {
			buf.append("<struct-element fieldid=\"").append(fields[i]).append("\">").append(fields[i + 1]).append("</struct-element>");
		}
		return buf.append("</struct-val>").toString();
	}

	public static String list(String tag, String... items) {
		return "<" + tag + ">" + join(items) + "</" + tag + ">";
	}

	public static String val(String type, Object value) {
		// The value goes in through its string form with no escaping, so val("u32", 320) gives
		// "<u32-val>320</u32-val>" and values must not hold markup characters.
		return "<" + type + "-val>" + value + "</" + type + "-val>";
	}

	public static String nls(String text) {
		// The raw attribute and the body carry the same text.
		return "<nls-string-val raw=\"" + text + "\">" + text + "</nls-string-val>";
	}

	public static String bool(boolean b) {
		return "<bool-val val=\"" + b + "\"/>";
	}

	private static String join(String[] parts) {
		StringBuilder buf = new StringBuilder();
		for (String part : parts) {
			buf.append(part);
		}
		return buf.toString();
	}
}
