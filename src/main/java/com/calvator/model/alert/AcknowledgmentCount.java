package com.calvator.model.alert;

/**
 * Immutable model object that encompasses acknowledgment counts.
 * The model has the following properties:
 * <ul><li>{@code commentMax} - maximum desired count for "comment" acknowledgments.</li>
 * <li>{@code statusMax} - maximum desired count for "status" acknowledgments.</li>
 * <li>{@code commentCount} - current count for "comment" acknowledgments.</li>
 * <li>{@code statusCount} - current count for "status" acknowledgments.</li></ul>
 * <p>Since this object is immutable, no setter methods are provided.</p>
 */
public class AcknowledgmentCount {

	private final int commentMax;
	private final int statusMax;
	private final int commentCount;
	private final int statusCount;
	
	/**
	 * Create a new acknowledgment count model object with the given properties.
	 * @param commentMax Maximum count for "comment" acknowledgments.
	 * @param statusMax Maximum count for "status" acknowledgments.
	 * @param commentCount Current count for "comment" acknowledgments.
	 * @param statusCount Current count for "status" acknowledgments.
	 */
	public AcknowledgmentCount(int commentMax, int statusMax, 
	                           int commentCount, int statusCount) {
		this.commentMax = commentMax;
		this.statusMax = statusMax;
		this.commentCount = commentCount;
		this.statusCount = statusCount;
	}
	
	/**
	 * Getter for the maximum count for "comment" acknowledgments.
	 * @return The maximum count for "comment" acknowledgments.
	 */
	public int getCommentMax() {
		return commentMax;
	}
	
	/**
	 * Getter for the maximum count for "status" acknowledgments.
	 * @return The maximum count for "status" acknowledgments.
	 */
	public int getStatusMax() {
		return statusMax;
	}
	
	/**
	 * Getter for the current count for "comment" acknowledgments.
	 * @return The current count for "comment" acknowledgments.
	 */
	public int getCommentCount() {
		return commentCount;
	}
	
	/**
	 * Getter for the current count for "status" acknowledgments.
	 * @return The current count for "status" acknowledgments.
	 */
	public int getStatusCount() {
		return statusCount;
	}
	
	/**
	 * Getter for the sum of the current "comment" and "status" counts.
	 * @return The sum of the current "comment" and "status" counts.
	 */
	public int getTotalCount() {
		return commentCount + statusCount;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "commentCount: " + commentCount + ", " + 
		       "statusCount: " + statusCount;
	}
	
}
