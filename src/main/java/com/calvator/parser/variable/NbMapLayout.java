/*
 * Reads a map layout struct in which each element is a nested struct under a numbered key and
 * holds icon and label boxes, ids, label, image, status and config index. The per-element getters
 * all fetch the element through getElement and return null, or -1 for the index, when it is
 * missing. contains() ties them together as a hit test that maps a point to an element id.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.VaridType;

import java.awt.Rectangle;

public class NbMapLayout extends Variable<DataType> {
	
	public NbMapLayout() {
	}

	/**
	 * Scans elements in index order and stops at the first whose icon box, or failing that its
	 * label box, holds the point, so overlapping elements resolve to the lowest index. It returns
	 * the enclosure id when set, else the element's own id, and null when no box matches or the
	 * count is zero.
	 */
	public String contains(int x, int y) {
		String elementId = null;
		for (int i = 0; i < getElementCount(); ++i) {
			if (getElementRect(i).contains(x, y)) {
				elementId = getEnclosureId(i);
				if (elementId == null) {
					elementId = getElementId(i);
				}
				break;
			} else if (getElementLabelRect(i).contains(x, y)) {
				elementId = getEnclosureId(i);
				if (elementId == null) {
					elementId = getElementId(i);
				}
				break;
			}
		}
		return elementId;
	}
	
	// nbstatus struct members
	private static final String FIELD_ELEMENT_COUNT = "num_elements";	
	private static final String FIELD_MAP_WIDTH = "xres";
	private static final String FIELD_MAP_HEIGHT = "yres";
	/**
	 * Element keys are this prefix plus the index, so element 3 is stored under "element_3".
	 */
	private static final String FIELD_ELEMENT = "element_";	
	
	/**
	 * This count bounds the loop in contains(), so it must match the numbered element entries.
	 */
	public int getElementCount() {
		return getStruct().getInt(FIELD_ELEMENT_COUNT);
	}
	
	public int getWidtht() {
		return getStruct().getInt(FIELD_MAP_WIDTH);
	}
	
	public int getHeight() {
		return getStruct().getInt(FIELD_MAP_HEIGHT);
	}
	
	// nbstatus_t struct members
	private static final String FIELD_ICON_X0 = "xicon0";
	private static final String FIELD_ICON_Y0 = "yicon0";
	private static final String FIELD_ICON_X1 = "xicon1";
	private static final String FIELD_ICON_Y1 = "yicon1";
	private static final String FIELD_LABEL_X0 = "xlbl0";
	private static final String FIELD_LABEL_Y0 = "ylbl0";
	private static final String FIELD_LABEL_X1 = "xlbl1";
	private static final String FIELD_LABEL_Y1 = "ylbl1";
	private static final String FIELD_OBJID = "objid";
	private static final String FIELD_LABEL = "label";
	private static final String FIELD_IMAGE = "image";
	private static final String FIELD_STATUS = "status";
	private static final String FIELD_ENCID = "encid";
	private static final String FIELD_CFG_INDEX = "cfg_index";
		
	private StructType getElement(int i) {
		return (StructType) getStruct().get(FIELD_ELEMENT + i);
	}
	
	/**
	 * The struct stores opposite corners while Rectangle takes origin and size, so width is x1 -
	 * x0. For x0 = 10 and x1 = 30 the width is 20, and Rectangle.contains accepts x from 10 to 29,
	 * since the far edge is excluded.
	 */
	public Rectangle getElementRect(int i) {
		Rectangle rect = null;
		StructType element = getElement(i);
		if (element != null) {
			int x0 = element.getInt(FIELD_ICON_X0);
			int x1 = element.getInt(FIELD_ICON_X1);
			int y0 = element.getInt(FIELD_ICON_Y0);
			int y1 = element.getInt(FIELD_ICON_Y1);
			rect = new Rectangle(x0, y0, x1 - x0, y1 - y0);
		}
		return rect;
	}
		
	public Rectangle getElementLabelRect(int i) {
		Rectangle rect = null;
		StructType element = getElement(i);
		if (element != null) {
			int x0 = element.getInt(FIELD_LABEL_X0);
			int x1 = element.getInt(FIELD_LABEL_X1);
			int y0 = element.getInt(FIELD_LABEL_Y0);
			int y1 = element.getInt(FIELD_LABEL_Y1);
			rect = new Rectangle(x0, y0, x1 - x0, y1 - y0);
		}
		return rect;		
	}
	
	public String getElementId(int i) {
		String id = null;
		StructType element = getElement(i);
		if (element != null) {
			id = ((VaridType)element.get(FIELD_OBJID)).getStringValue();
		}
		return id;
	}
	
	/**
	 * Unlike the object id, the enclosure id is optional: a missing "encid" field yields null,
	 * which lets contains() fall back to getElementId.
	 */
	public String getEnclosureId(int i) {
		String encId = null;
		StructType element = getElement(i);
		if (element != null) {
			VaridType varid = (VaridType)element.get(FIELD_ENCID);
			if (varid != null) {
				encId = varid.getStringValue();
			}
		}
		return encId;
	}
	
	public String getElementLabel(int i) {
		String label = null;
		StructType element = getElement(i);
		if (element != null) {
			label = element.getStringValue(FIELD_LABEL);
		}
		return label;
	}
	
	public String getElementImage(int i) {
		String image = null;
		StructType element = getElement(i);
		if (element != null) {
			image = element.getStringValue(FIELD_IMAGE);
		}
		return image;
	}

	public String getElementStatus(int i) {
		String status = null;
		StructType element = getElement(i);
		if (element != null) {
			status = element.getStringValue(FIELD_STATUS);
		}
		return status;
	}
	
	/**
	 * -1 marks a missing element; otherwise the unsigned 32-bit value is cast straight to int.
	 */
	public int getElementCfgIndex(int i) {
		int index = -1;
		StructType element = getElement(i);
		if (element != null) {
			index = (int) element.getUInt32(FIELD_CFG_INDEX);
		}
		return index;		
	}
}
