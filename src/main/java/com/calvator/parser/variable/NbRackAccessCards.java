package com.calvator.parser.variable;

import com.calvator.parser.datatype.StructListType;
import com.calvator.parser.datatype.StructType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NbRackAccessCards extends
Variable<StructListType> {

	protected static final String CLASSPATH = "/nbRackAccess/nbRackAccessCards";

	public static final String FIELD_CARD_ID = "nbCardId";

	public static final String FIELD_USERNAME = "nbUsername";

	public static final String FIELD_DESC = "nbDesc";

	public static final String FIELD_ACCESS = "nbAccessPrivilege";

	private static final String SLOT_LAST_UPDATE = "nbLastUpdate";

	/**
	 * <p>
	 * Instantiates a new nb rackaccess cards.
	 * </p>
	 */
	public NbRackAccessCards() {
		super("nbRackAccessCards", NbRackAccessCards.CLASSPATH);
		this.setValue(new StructListType());
	}

	/**
	 * <p>
	 * Gets the card list.
	 * </p>
	 * 
	 * @return the card list
	 */
	public Collection<NbRackAccessCard> getCardList() {
		final Collection<NbRackAccessCard> cardList = new ArrayList<NbRackAccessCard>();
		StructListType structList = this.getValue();
		if (structList == null) {
			structList = new StructListType();
		}
		for (int i = 0; i < structList.size(); i++) {
			final StructType structEntry = structList.get(i);
			cardList.add(new NbRackAccessCard(structEntry));
		}
		return cardList;
	}

	/**
	 * <p>
	 * Adds the card.
	 * </p>
	 * 
	 * @param cardId the card id
	 * @param username the username
	 * @param desc the desc
	 * @param privilege the privilege
	 * 
	 * @return true, if successful
	 */
	public boolean addCard(final String cardId, final String username,
		final String desc, final int privilege) {
		boolean success = true;
		StructListType structList = this.getValue();
		if (structList == null) {
			structList = new StructListType();
			this.setValue(structList);
		}

		for (int i = 0; i < structList.size(); i++) {
			final StructType structEntry = structList.get(i);
			final String card = structEntry.getString(NbRackAccessCards.FIELD_CARD_ID);
			if (card.equals(cardId)) {
				success = false;
				break;
			}
		}

		if (success) {
			final StructType newEntry = new StructType();
			newEntry.setString(NbRackAccessCards.FIELD_CARD_ID, cardId);
			newEntry.setString(NbRackAccessCards.FIELD_USERNAME, username);
			newEntry.setString(NbRackAccessCards.FIELD_DESC, desc);
			newEntry.setUInt32(NbRackAccessCards.FIELD_ACCESS, privilege);
			structList.add(newEntry);
			this.setValue(structList);
		}
		return success;
	}

	/**
	 * <p>
	 * Adds the card.
	 * </p>
	 * 
	 * @param newStructEntry the new struct entry
	 * 
	 * @return true, if successful
	 */
	public boolean addCard(final StructType newStructEntry) {

		boolean success = true;
		StructListType structList = this.getValue();
		if (structList == null) {
			structList = new StructListType();
			this.setValue(structList);
		}

		final String newCard = newStructEntry
			.getString(NbRackAccessCards.FIELD_CARD_ID);
		if (newCard != null) {
			for (int i = 0; i < structList.size(); i++) {
				final StructType structEntry = structList.get(i);
				final String card = structEntry.getString(NbRackAccessCards.FIELD_CARD_ID);
				if (card.equals(newCard)) {
					success = false;
					break;
				}
			}
		}
		else {
			success = false;
		}

		if (success) {
			structList.add(newStructEntry);
			this.setValue(structList);
		}

		return success;
	}

	/**
	 * <p>
	 * Removes the card.
	 * </p>
	 * 
	 * @param cardId the card id
	 * 
	 * @return true, if successful
	 */
	public boolean removeCard(final String cardId) {
		boolean success = false;
		final StructListType structList = this.getValue();
		if (structList != null) {
			for (int i = 0; i < structList.size(); i++) {
				final StructType structEntry = structList.get(i);
				final String card = structEntry.getString(NbRackAccessCards.FIELD_CARD_ID);
				if (card.equals(cardId)) {
					structList.remove(i);
					success = true;
					this.setValue(structList);
					break;
				}
			}
		}
		return success;
	}

	/**
	 * Returns list of card ids.
	 * 
	 * @return List<String>
	 */
	public List<String> getCardIdList() {
		final List<String> cardList = new ArrayList<String>();

		final StructListType structList = this.getValue();

		for (int i = 0; i < structList.size(); i++) {
			final StructType structEntry = structList.get(i);
			final String cardid = structEntry.getString(NbRackAccessCards.FIELD_CARD_ID);

			if (!cardList.contains(cardid)) {
				cardList.add(cardid);
			}
		}
		return cardList;
	}

	/**
	 * Returns the number of cards.
	 * 
	 * @return int
	 */
	public int getCardCount() {
		int count = 0;
		final StructListType structList = this.getValue();
		if (structList != null) {
			count = structList.size();
		}
		return count;
	}

	/**
	 * <p>
	 * Gets the username by card id.
	 * </p>
	 * 
	 * @param cardId the card id
	 * 
	 * @return the username by card id
	 */
	public String getUsernameByCardId(final String cardId) {
		String user = "";
		final StructListType structList = this.getValue();
		for (int i = 0; i < structList.size(); i++) {
			final StructType structEntry = structList.get(i);
			if (cardId.equals(structEntry.getString(NbRackAccessCards.FIELD_CARD_ID))) {
				user = structEntry.getString(NbRackAccessCards.FIELD_USERNAME);
				break;
			}
		}

		return user;
	}

	/**
	 * <p>
	 * Sets the info by card id.
	 * </p>
	 * 
	 * @param cardId the card id
	 * @param username the username
	 * @param desc the desc
	 * @param privilege the privilege
	 */
	public void setInfoByCardId(final String cardId, final String username,
		final String desc, final int privilege) {
		int match = 0;
		final StructListType structList = this.getValue();

		while (match < structList.size()) {
			final StructType structEntry = structList.get(match);
			if (cardId.equals(structEntry.getString(NbRackAccessCards.FIELD_CARD_ID))) {
				structEntry.setString(NbRackAccessCards.FIELD_USERNAME, username);
				structEntry.setString(NbRackAccessCards.FIELD_DESC, desc);
				structEntry.setUInt32(NbRackAccessCards.FIELD_ACCESS, privilege);
				structList.set(match, structEntry);
				this.setValue(structList);
				break;
			}
			match++;
		}

	}

	/**
	 * Sets last update timestamp.
	 * 
	 * @param timestamp
	 */
	public void setUpdateTimestamp(final long timestamp) {
		this.putInt64(NbRackAccessCards.SLOT_LAST_UPDATE, timestamp);
	}

	/**
	 * Gets last update timestamp.
	 * 
	 * @return long
	 */
	public long getUpdateTimestamp() {
		return this.getInt64(NbRackAccessCards.SLOT_LAST_UPDATE);
	}

	/**
	 * Orders card lists by their last update timestamp.
	 * 
	 * @param obj
	 * @return int
	 */
	@Override
	public int compareTo(final Variable<StructListType> obj) {
		int result = 1;
		if (obj instanceof NbRackAccessCards) {
			final NbRackAccessCards targetCards = (NbRackAccessCards) obj;
			final Long targetTimestamp = targetCards.getUpdateTimestamp();
			final Long sourceTimestamp = this.getUpdateTimestamp();

			result = sourceTimestamp.compareTo(targetTimestamp);
		}
		return result;
	}
}
