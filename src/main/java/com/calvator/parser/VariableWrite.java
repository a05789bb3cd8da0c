/*
 * Collects pending variable and metadata changes (adds, updates and deletes) and renders them as
 * one variable-write XML string. Each change list is created lazily on first use. toXml emits a
 * section only for a list that exists, but the iterator getters create an empty list, which makes
 * toXml print an empty variable-add or variable-update element. Metadata adds and updates are
 * grouped per variable id in HashMaps, so toXml writes one meta-add or meta-update element per id
 * in the map's unspecified iteration order.
 */
package com.calvator.parser;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VariableWrite {
	private List<Variable<?>> _varAddList;
	private List<Variable<?>> _varDeleteList;
	private List<String> _varIdDeleteList;
	private List<Variable<?>> _varUpdateList;
	/**
	 * Metadata to add, keyed by variable id; each id maps to the slots added for it, in call
	 * order.
	 */
	private Map<String,List<MetaData>> _metaAddList;
	private Map<String,List<MetaData>> _metaUpdateList;
	/**
	 * Metadata deletions in call order; each entry carries a type id instead of data.
	 */
	private List<MetaData> _metaDeleteList;

	//=================================
	//= VARIABLE METHODS
	//=================================

	public void add(final Variable<?> var) {
		if (_varAddList == null) {
			_varAddList = new ArrayList<Variable<?>>();
		}
		_varAddList.add(var);
	}

	public Iterator<Variable<?>> getAddVariables() {
		if (_varAddList == null) {
			_varAddList = new ArrayList<Variable<?>>();
		}
		return _varAddList.iterator();
	}

	public void clearAddVariables() {
		// Clearing keeps the list non-null, so a later toXml still prints an empty variable-add
		// element.
		if (_varAddList != null) {
			_varAddList.clear();
		}
	}

	public void update(final Variable<?> var) {
		if (_varUpdateList == null) {
			_varUpdateList = new ArrayList<Variable<?>>();
		}
		_varUpdateList.add(var);
	}

	public Iterator<Variable<?>> getUpdateVariables() {
		if (_varUpdateList == null) {
			_varUpdateList = new ArrayList<Variable<?>>();
		}
		return _varUpdateList.iterator();
	}

	public void delete(final Variable<?> var) {
		// Entries without an id are dropped because toXml writes only the id into variable-delete;
		// deleteById, by contrast, accepts any value, including null.
		if (var ==null || var.getId() == null) {
			return;
		}
		if (_varDeleteList == null) {
			_varDeleteList = new ArrayList<Variable<?>>();
		}
		_varDeleteList.add(var);
	}

	public void deleteById(final String varId) {
		if (_varIdDeleteList == null) {
			_varIdDeleteList = new ArrayList<String>();
		}
		_varIdDeleteList.add(varId);
	}

	public Iterator<Variable<?>> getDeleteVariables() {
		if (_varDeleteList == null) {
			_varDeleteList = new ArrayList<Variable<?>>();
		}
		return _varDeleteList.iterator();
	}

	public Iterator<String> getDeleteVariableIds() {
		if (_varIdDeleteList == null) {
			_varIdDeleteList = new ArrayList<String>();
		}
		return _varIdDeleteList.iterator();
	}

	//=================================
	//= META DATA METHODS
	//=================================

	public void add(final Variable<?> var, final String slot) {
		// The slot's current value is read from the variable itself; if it is null, toXml later
		// skips this entry.
		add(var, slot, var.get(slot));
	}

	public void add(final Variable<?> var, final String slot, final DataType data) {
		add(var.getId(), slot, data);
	}

	public void add(final String varid, final String slot, final DataType data) {
		if (_metaAddList == null) {
			_metaAddList = new HashMap<String,List<MetaData>>();
		}
		// Appending under an existing id keeps all slots of one variable in a single meta-add
		// element; adding the same slot twice yields two metadata children.
		List<MetaData> list = _metaAddList.get(varid);
		if (list == null) {
			list = new ArrayList<MetaData>();
			_metaAddList.put(varid, list);
		}
		list.add(new MetaData(varid, slot, data));
	}

	public void update(final Variable<?> var, final String slot) {
		update(var, slot, var.get(slot));
	}

	public void update(final Variable<?> var, final String slot, final DataType data) {
		update(var.getId(), slot, data);
	}

	public void update(final String varid, final String slot, final DataType data) {
		if (_metaUpdateList == null) {
			_metaUpdateList = new HashMap<String,List<MetaData>>();
		}
		List<MetaData> list = _metaUpdateList.get(varid);
		if (list == null) {
			list = new ArrayList<MetaData>();
			_metaUpdateList.put(varid, list);
		}
		list.add(new MetaData(varid, slot, data));
	}

	/**
	 * Only the add map is cleared; the update map and the delete list keep their entries.
	 */
	public void clearMetaAddList() {
		if (_metaAddList != null) {
			_metaAddList.clear();
		}
	}

	public void delete(final Variable<?> var, final String slot, final String type) {
		delete(var.getId(), slot, type);
	}

	public void delete(final String varid, final String slot, final String type) {
		if (_metaDeleteList == null) {
			_metaDeleteList = new ArrayList<MetaData>();
		}
		_metaDeleteList.add(new MetaData(varid, slot, type));
	}

	public List<MetaData> getMetaDeleteList() {
		// Unlike the variable getters, this returns null when nothing was deleted, and it returns
		// the list itself, so changes a caller makes to it show up in toXml.
		return _metaDeleteList;
	}

	public List<List<MetaData>> getMetaAddList() {
		// The outer list is new, but its elements are the same inner lists the map holds; returns
		// null when no metadata add was ever recorded.
		List<List<MetaData>> temp = null;
		if (_metaAddList != null) {
			temp = new ArrayList<List<MetaData>>(_metaAddList.values());
		}
		return temp;
	}

	public List<List<MetaData>> getMetaUpdateList() {
		List<List<MetaData>> temp = null;
		if (_metaUpdateList != null) {
			temp = new ArrayList<List<MetaData>>(_metaUpdateList.values());
		}
		return temp;
	}

	public String toXml() {
		final StringBuilder buf = new StringBuilder();
		Iterator it;
		Map.Entry<String,List<MetaData>> entry;
		Iterator<MetaData> i;
		MetaData meta;

		buf.append("<variable-write>");

		if (_varAddList != null) {
			buf.append("<variable-add updateifexists=\"yes\">");
			for (int j = 0;j < _varAddList.size(); j++) {
				buf.append(_varAddList.get(j).toXml());
			}
			buf.append("</variable-add>");
		}

		if (_varUpdateList != null) {
			buf.append("<variable-update mergestruct=\"yes\">");
			for (int j = 0; j < _varUpdateList.size(); j++) {
				buf.append(_varUpdateList.get(j).toXml());
			}
			buf.append("</variable-update>");
		}

		// Deletes by object come before deletes by id; each entry becomes its own self-closing
		// variable-delete element.
		if (_varDeleteList != null) {
			for (int j = 0; j < _varDeleteList.size(); j++) {
				buf.append("<variable-delete varid=\"");
				buf.append(_varDeleteList.get(j).getId());
				buf.append("\"/>");
			}
		}

		if (_varIdDeleteList != null) {
			for (int j = 0; j < _varIdDeleteList.size(); j++) {
				buf.append("<variable-delete varid=\"");
				buf.append(_varIdDeleteList.get(j));
				buf.append("\"/>");
			}
		}

		if (_metaAddList != null) {
			it = _metaAddList.entrySet().iterator();
			while (it.hasNext()) {
				entry = (Map.Entry<String,List<MetaData>>)it.next();
				final String varid = entry.getKey();
				final List<MetaData> list = entry.getValue();
				buf.append("<meta-add updateifexists=\"yes\" varid=\"");
				buf.append(varid);
				buf.append("\">");
				for (i = list.iterator(); i.hasNext();) {
					meta = i.next();
					// Entries with null data are skipped, so an id whose slots are all null still
					// produces an empty meta-add element.
					if (meta.getData() == null) {
						continue;
					}
					buf.append("<metadata slotid=\"");
					buf.append(meta.getSlotId());
					buf.append("\">");
					buf.append(meta.getData().toXml());
					buf.append("</metadata>");
				}
				buf.append("</meta-add>");
			}
		}

		if (_metaUpdateList != null) {
			it = _metaUpdateList.entrySet().iterator();
			while (it.hasNext()) {
				entry = (Map.Entry<String,List<MetaData>>)it.next();
                final String varid = entry.getKey();
				final List<MetaData> list = entry.getValue();
				buf.append("<meta-update mergestruct=\"yes\" varid=\"");
				buf.append(varid);
				buf.append("\">");
				for (i = list.iterator(); i.hasNext();) {
					meta = i.next();
					if (meta.getData() == null) {
						continue;
					}
					buf.append("<metadata slotid=\"");
					buf.append(meta.getSlotId());
					buf.append("\">");
					buf.append(meta.getData().toXml());
					buf.append("</metadata>");
				}
				buf.append("</meta-update>");
			}
		}

		if (_metaDeleteList != null) {
			// StringBuilder appends a null id, slot or type as the text null.
			for (i = _metaDeleteList.iterator(); i.hasNext();) {
				meta = i.next();
				buf.append("<meta-delete varid=\"");
				buf.append(meta.getVarId());
				buf.append("\" slotid=\"");
				buf.append(meta.getSlotId());
				buf.append("\" type=\"");
				buf.append(meta.getTypeId());
				buf.append("\"/>");
			}
		}

		buf.append("</variable-write>");
		return buf.toString();
	}
}
