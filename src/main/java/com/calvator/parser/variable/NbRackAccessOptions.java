package com.calvator.parser.variable;

import com.calvator.parser.datatype.StructListType;
import com.calvator.parser.datatype.StructType;

public class NbRackAccessOptions extends Variable {

	public static final String SLOT_CARD_PRIVILAGES = "nbCardPrivileges";

	public static final String SLOT_CARDFORMATS = "nbCardFormats";

	public static final String SLOT_GROUPMAX = "nbGroupMax";

	public static final String SLOT_AUTOLOCKMIN = "nbAutolockMin";

	public static final String SLOT_AUTOLOCKMAX = "nbAutolockMax";

	public static final String FIELD_LABEL = "nbLabel";

	public static final String FIELD_CARD_ID = "nbCardId";

	public static final String FIELD_CARD_MASK = "nbMask";

	/**< Administration rights */
	public static final int ADMIN_ACCESS = 1000;

	/**< Normal access rights */
	public static final int NORMAL_ACCESS = ADMIN_ACCESS + 1000;

	/**< Restricted access rights */
	public static final int RESTRICTED_ACCESS = NORMAL_ACCESS + 1000;

	/**
	 * <p>
	 * Gets the card privilages.
	 * </p>
	 * 
	 * @return the card privilages
	 */
	public StructListType getCardPrivilages() {
		StructListType structList = (StructListType) this
				.get(NbRackAccessOptions.SLOT_CARD_PRIVILAGES);
		if (structList == null) {
			structList = new StructListType();
		}
		return structList;
	}

	/**
	 * <p>
	 * Gets the group max.
	 * </p>
	 * 
	 * @return the group max
	 */
	public long getGroupMax() {
		return this.getUInt32(NbRackAccessOptions.SLOT_GROUPMAX);
	}

	/**
	 * <p>
	 * Gets the autolock min.
	 * </p>
	 * 
	 * @return the autolock min
	 */
	public long getAutolockMin() {
		return this.getUInt32(NbRackAccessOptions.SLOT_AUTOLOCKMIN);
	}

	/**
	 * <p>
	 * Gets the autolock max.
	 * </p>
	 * 
	 * @return the autolock max
	 */
	public long getAutolockMax() {
		return this.getUInt32(NbRackAccessOptions.SLOT_AUTOLOCKMAX);
	}

	/**
	 * <p>
	 * Gets the card formats.
	 * </p>
	 * 
	 * @return the card formats
	 */
	public StructListType getCardFormats() {
		return (StructListType) this
				.get(NbRackAccessOptions.SLOT_CARDFORMATS);
	}

	/**
	 * <p>
	 * Gets the card format by id.
	 * </p>
	 * 
	 * @param id the id
	 * 
	 * @return the card format by id
	 */
	public String getCardFormatById(final int id) {
		String format = "";
		StructListType structList = null;
		structList = (StructListType) this
				.get(NbRackAccessOptions.SLOT_CARDFORMATS);
		if (structList != null) {
			for (int i = 0; i < structList.size(); i++) {
				final StructType entry = structList.get(i);
				if ((entry != null)
						&& (entry.getUInt32(NbRackAccessOptions.FIELD_CARD_ID) == id)) {
					format = entry
							.getString(NbRackAccessOptions.FIELD_LABEL);
					break;
				}
			}
		}

		return format;
	}

	/**
	 * <p>
	 * Gets the card mask by id.
	 * </p>
	 * 
	 * @param id the id
	 * 
	 * @return the card mask by id
	 */
	public String getCardMaskById(final int id) {
		String mask = "";
		StructListType structList = null;
		structList = (StructListType) this
				.get(NbRackAccessOptions.SLOT_CARDFORMATS);
		if (structList != null) {
			for (int i = 0; i < structList.size(); i++) {
				final StructType entry = structList.get(i);
				if ((entry != null)
						&& (entry.getUInt32(NbRackAccessOptions.FIELD_CARD_ID) == id)) {
					mask = entry
							.getString(NbRackAccessOptions.FIELD_CARD_MASK);
					break;
				}
			}
		}
		return mask;
	}
}
