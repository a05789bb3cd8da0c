package com.calvator.model.common;

import com.obmenix.varlib.Persistent;
import com.calvator.xfer.events.ServerEvent;

/**
 * An event that happens when a {@link Persistent} is modified.
 */
public abstract class PersistentEvent<T extends Persistent<?>> extends ServerEvent {
	public enum Type {
		/** A Persistent has been created. */
		CREATE,

		/** A Persistent has been deleted. */
		DELETE,

		/** A Persistent has been modified. */
		UPDATE
	}

	private final Type _type;
	private final T _obj;

	public PersistentEvent(Type type, T obj) {
		_type = type;
		_obj = obj;
	}

	/** Get the type of event that just happened. */
	public Type getType() {
		return _type;
	}

	/** Get the modified object. */
	public T getPersistent() {
		return _obj;
	}
}
