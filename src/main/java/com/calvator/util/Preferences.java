/*
 * Holds the application's single preferences tree and adds change notification and XML persistence
 * to the key/value store it inherits. Each top-level put stores the value and then fires a
 * property change named after the key, but only after a listener has been registered. Loading
 * parses a document whose root must be prefs and feeds property, map and list elements back
 * through those put methods, so top-level entries loaded while listeners exist also fire events.
 * Save writes the same element layout back recursively.
 */
package com.calvator.util;

import com.obmenix.isxc.util.XmlUtils;

import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.SwingPropertyChangeSupport;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Preferences
	extends PreferencesMap
{

	/**
	 * Element names shared by the reader and the writer; renaming one stops files saved earlier
	 * from loading.
	 */
	private static final String NODE_ITEM     = "item";
	private static final String NODE_LIST     = "list";
	private static final String NODE_MAP      = "map";
	private static final String NODE_PROPERTY = "property";
	private static final String NODE_ROOT     = "prefs";


	/**
	 * Created by the first addPropertyChangeListener call; while null, firePropertyChange does
	 * nothing.
	 */
	private SwingPropertyChangeSupport _changeSupport;

	/**
	 * Built in the static initializer, so every getInstance call returns this one object.
	 */
	private static final Preferences PREFS;
	static
	{
		PREFS = new Preferences();
	}


	public static Preferences getInstance()
	{
		return PREFS;
	}


	/**
	 * Synchronized so two threads adding listeners at once cannot each build a separate support
	 * object.
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if (_changeSupport == null)
			_changeSupport = new SwingPropertyChangeSupport(this);
		_changeSupport.addPropertyChangeListener(listener);
	}
	public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		if (_changeSupport == null)
			_changeSupport = new SwingPropertyChangeSupport(this);
		_changeSupport.addPropertyChangeListener(propertyName, listener);
	}
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		if (_changeSupport != null)
			_changeSupport.removePropertyChangeListener(listener);
	}
	public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		if (_changeSupport != null)
			_changeSupport.removePropertyChangeListener(propertyName, listener);
	}
	/**
	 * The previous value (null if absent) is read before overwriting so listeners receive old and
	 * new; PropertyChangeSupport skips the event when both are equal and non-null, so putting "5"
	 * over "5" notifies nobody.
	 */
	public void put(String key, String value)
	{
		Object oldValue = map.get(key);
		map.put(key, value);
		firePropertyChange(key, oldValue, value);
	}
	public void putBoolean(String key, boolean value)
	{
		Object oldValue = map.get(key);
		String newValue = value ? "true" : "false";
		map.put(key, newValue);
		firePropertyChange(key, oldValue, newValue);
	}
	public void putInt(String key, int value)
	{
		Object oldValue = map.get(key);
		String newValue = Integer.toString(value);
		map.put(key, newValue);
		firePropertyChange(key, oldValue, newValue);
	}
	public void putLong(String key, long value)
	{
		Object oldValue = map.get(key);
		String newValue = Long.toString(value);
		map.put(key, newValue);
		firePropertyChange(key, oldValue, newValue);
	}
	public void putMap(String key, PreferencesMap value)
	{
		Object oldValue = map.get(key);
		map.put(key, value);
		firePropertyChange(key, oldValue, value);
	}
	public void putList(String key, List<?> value)
	{
		Object oldValue = map.get(key);
		map.put(key, value);
		firePropertyChange(key, oldValue, value);
	}
	/**
	 * A missing file is ignored and current values are kept; read and parse failures are only
	 * logged. The private load closes the stream opened here.
	 */
	public void load(File file)
	{
		if (!file.exists())
			return;
		try
		{
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
			load(in, file.getAbsolutePath());
		}
		catch (IOException e)
		{
			warn(MessageFormat.format("Cannot load preferences file \"{0}\"", file.getAbsolutePath()), e);
		}
	}
	/**
	 * The caller's stream is closed after parsing; log messages name it <inputstream> because
	 * there is no path.
	 */
	public void load(InputStream in)
	{
		load(in, "<inputstream>");
	}
	/**
	 * FileWriter truncates the file, so its old contents are replaced entirely. I/O errors are
	 * logged, not thrown, and a failure while closing is ignored.
	 */
	public void save(File file)
	{
		BufferedWriter out = null;
		try
		{
			out = new BufferedWriter(new FileWriter(file));
			out.write("<?xml version=\"1.0\"?>\n");
			out.write("<" + NODE_ROOT + ">\n");

			store(null, this, out, 0);

			out.write("</" + NODE_ROOT + ">\n");
		}
		catch (IOException e)
		{
			warn(MessageFormat.format("Cannot save preferences file \"{0}\"", file.getAbsolutePath()), e);
		}
		finally
		{
			try
			{
				if (out != null)
					out.close();
			}
			catch (IOException e)
			{
			}
		}
	}
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		if (_changeSupport != null)
			_changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}




	/**
	 * Merges parsed entries into this tree without clearing it, so keys absent from the document
	 * keep their current values. With a wrong root element nothing is loaded.
	 */
	private void load(InputStream in, String path)
	{
		try
		{
			Document doc = XmlUtils.parse(in);

			Element root = doc.getDocumentElement();
			if (root != null && root.getTagName().equals(NODE_ROOT))
			{
				parseMap(this, root);
			}
			else
			{
				warn(MessageFormat.format("Root XML element in preferences file \"{0}\" must be \"{1}\"", path, NODE_ROOT), null);
			}
		}
		catch (SAXParseException e)
		{
			warn(MessageFormat.format("XML parsing error in preferences file \"{0}\": line {1}, col {2}", path, e.getLineNumber(), e.getColumnNumber()), e);
		}
		catch (SAXException e)
		{
			warn(MessageFormat.format("XML parsing error in preferences file \"{0}\"", path), e);
		}
		catch (IOException e)
		{
			warn(MessageFormat.format("Cannot load preferences file \"{0}\"", path), e);
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (IOException e)
			{
			}
		}
	}
	/**
	 * Only direct children are examined; text and comment nodes match no element name and are
	 * skipped. Elements lacking a required attribute are dropped, a map element is filled
	 * recursively before it is attached, and a repeated name keeps the last one.
	 */
	private void parseMap(PreferencesMap map, Node node)
	{
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			String nodeName = child.getNodeName();
			if (NODE_PROPERTY.equals(nodeName))
			{
				NamedNodeMap childAttrs = child.getAttributes();
				String propName = XmlUtils.getXmlAttribute(childAttrs, "name");
				String propValue = XmlUtils.getXmlAttribute(childAttrs, "value");
				if (propName != null && propValue != null)
					map.put(propName, propValue);
			}
			else if (NODE_MAP.equals(nodeName))
			{
				NamedNodeMap childAttrs = child.getAttributes();
				String propName = XmlUtils.getXmlAttribute(childAttrs, "name");
				if (propName != null)
				{
					PreferencesMap childMap = new PreferencesMap();
					parseMap(childMap, child);
					map.putMap(propName, childMap);
				}
			}
			else if (NODE_LIST.equals(nodeName))
			{
				NamedNodeMap childAttrs = child.getAttributes();
				String propName = XmlUtils.getXmlAttribute(childAttrs, "name");
				if (propName != null)
					map.putList(propName, parseList(child));
			}
		}
	}
	/**
	 * Collects item values in document order; an item without a value attribute is skipped, so a
	 * list of only such items loads as empty.
	 */
	private List<String> parseList(Node node)
	{
		NodeList children = node.getChildNodes();
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if (NODE_ITEM.equals(child.getNodeName()))
			{
				NamedNodeMap childAttrs = child.getAttributes();
				String value = XmlUtils.getXmlAttribute(childAttrs, "value");
				if (value != null)
					list.add(value);
			}
		}
		return list;
	}
	/**
	 * Depth 0 is the root and writes no map wrapper; each nested map adds one tab. Entries come
	 * out in the TreeMap's key order, and values that are not a String, PreferencesMap or List are
	 * not written.
	 */
	private void store(String name, PreferencesMap prefsMap, Writer out, int depth) throws IOException
	{
		if (depth > 0)
		{
			tab(out, depth);
			out.write("<" + NODE_MAP + " name=\"" + escape(name) + "\">\n");
		}

		Iterator<Map.Entry<String, Object>> entries = prefsMap.map.entrySet().iterator();
		while (entries.hasNext())
		{
			Map.Entry<String, Object> entry = entries.next();
			String key   = entry.getKey();
			Object value = entry.getValue();

			if(value instanceof String)
			{
				tab(out, depth+1);
				out.write("<" + NODE_PROPERTY + " name=\"");
				out.write(escape(key));
				out.write("\" value=\"");
				out.write(escape((String)value));
				out.write("\"/>\n");
			}
			else if(value instanceof PreferencesMap)
			{
				store(key, (PreferencesMap)value, out, depth + 1);
			}
			else if (value instanceof List<?>)
			{
				List<?> list = (List<?>)value;
				tab(out, depth+1);
				out.write("<" + NODE_LIST + " name=\"" + escape(key) + "\">\n");
				for (int i = 0; i < list.size(); i++)
				{
					tab(out, depth+2);
					// The extra tab indents items by depth+3 tabs. Each element is cast to String,
					// so saved lists must hold only strings.
					out.write("\t<" + NODE_ITEM + " value=\"");
					out.write(escape((String)list.get(i)));
					out.write("\"/>\n");
				}
				tab(out, depth+1);
				out.write("</" + NODE_LIST + ">\n");
			}
		}

		if (depth > 0)
		{
			tab(out, depth);
			out.write("</" + NODE_MAP + ">\n");
		}
	}
	// Escapes characters that are not allowed verbatim in an XML attribute value
	private static String escape(String s)
	{
		if (s == null)
			return null;
		// Every attribute is written in double quotes, so the single quote needs no escaping; a<b
		// & "c" becomes a&lt;b &amp; &quot;c&quot;.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	private void tab(Writer out, int num) throws IOException
	{
		for (int i = 0; i < num; i++)
			out.write(9);	// TAB
	}
	/**
	 * Logs at warn level on the logger for the runtime class; e may be null, as for a wrong root
	 * element.
	 */
	private void warn(String msg, Throwable e)
	{
		Logger.getLogger(getClass()).warn(msg, e);
	}
}
