/*
 * Wraps a StructType describing one rack access card and reads its id, user name, description and
 * access privilege by fixed keys. Each getter turns an absent value into an empty string. Equality
 * and hash codes use only the card id, so two wrappers with the same id are equal even if their
 * other fields differ.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.StructType;

import java.text.DateFormat;
import java.util.Date;

public class NbRackAccessCard {

	public static final String FIELD_CARD_ID = "nbCardId";

	public static final String FIELD_USERNAME = "nbUsername";

	public static final String FIELD_DESC = "nbDesc";

	public static final String FIELD_ACCESS = "nbAccessPrivilege";
	private final StructType card;

	public NbRackAccessCard(final StructType cardStruct) {
		this.card = cardStruct;
	}

	public String getId() {
		String id = this.card.getString(FIELD_CARD_ID);

		// Null becomes "" so equals and hashCode never see null; as a result, every card without
		// an id equals every other card without one.
		if (id == null) {
			id = "";
		}

		return id;
	}

	public String getUserName() {
		String username = this.card.getString(FIELD_USERNAME);

		if (username == null) {
			username = "";
		}

		return username;
	}

	public String getDescription() {
		String description = this.card.getString(FIELD_DESC);

		if (description == null) {
			description = "";
		}

		return description;
	}

	public String getAccess() {
		String access = this.card.getString(FIELD_ACCESS);

		if (access == null) {
			access = "";
		}

		return access;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof NbRackAccessCard) {
			final NbRackAccessCard card2 = (NbRackAccessCard) obj;
			return this.getId().equals(card2.getId());
		}
		return false;
	}

	public StructType getStructType() {
		return this.card;
	}

	@Override
	public int hashCode() {
		return this.getId().hashCode();
	}

	/**
	 * Returns the current time, formatted as date and time.
	 * 
	 * @return String
	 */
	public String getTimeStamp() {
		// Uses the default locale's date-time format, and the result depends only on the clock,
		// not on the card.
		final DateFormat f = DateFormat.getDateTimeInstance();
		return f.format(new Date(System.currentTimeMillis()));
	}
}
