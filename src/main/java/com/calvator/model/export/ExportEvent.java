package com.calvator.model.export;

import com.calvator.model.common.PersistentEvent;

/**
 * This is an PersistentEvent wrapper class. It holds the ExportConfig
 * being monitored.
 *
 */
public class ExportEvent extends PersistentEvent<ExportConfig> {

	public ExportEvent(PersistentEvent.Type eventType, ExportConfig exportConfig) {
		super(eventType, exportConfig);
	}

}
