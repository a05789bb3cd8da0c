package com.calvator.model.common;

import com.calvator.xfer.events.ServerEvent;

/**
 * An event that happens when an entry in the Scheduler category is modified.
 */
public abstract class SchedulerEvent<E extends SchedulerEntry> extends ServerEvent {
	public enum Type {
		/** A new child of the Scheduler category has been created. */
		CREATE,

		/** A child of the Scheduler category has been deleted. */
		DELETE,

		/** A child of the Scheduler category has been modified. */
		UPDATE,

		/** A Job has changed state. */
		STATE
	}

	private final Type _type;
	private final E _entry;

	/**
	 * @param type the type of change that has happened
	 * @param entry the Scheduler entry that was changed
	 */
	public SchedulerEvent(Type type, E entry) {
		_type = type;
		_entry = entry;
	}

	/**
	 * @return the type of event that just happened
	 */
	public Type getType() {
		return _type;
	}

	/**
	 * @return the scheduled entry modified
	 */
	public E getEntry() {
		return _entry;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return "type = " + _type + "; entry = " + _entry;
	}

}
