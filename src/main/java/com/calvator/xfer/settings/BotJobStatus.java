/*
 * Immutable record of one job on a host: its id, key, group, submit and completion times, and
 * result code. It is built either field by field or by copying the same values out of a
 * ServerBotJobEvent. After that it is only read through getters.
 */
package com.calvator.xfer.settings;

import com.obmenix.isxc.util.Host;
import com.calvator.xfer.events.ServerBotJobEvent;

public class BotJobStatus
{
	private final Host _host;
	private final int _jobId;
	private final String _key;
	private final String _group;
	private final long _submitTime;
	private final long _completeTime;
	private final int _rc;

	public BotJobStatus(final Host host, final int jobId, final long submitTime, final String key, final String group)
	{
		// A status built from submit data alone gets -1 as its completion time and 0 as its rc.
		this(host, jobId, submitTime, -1, key, group, 0);
	}
	
	public BotJobStatus(final Host host, final int jobId, final long submitTime, final long completeTime, final String key, final String group, final int rc)
	{
		_host = host;
		_jobId = jobId;
		_submitTime = submitTime;
		_completeTime = completeTime;
		_key = key;
		_group = group;
		_rc = rc;
	}
	
	public BotJobStatus(ServerBotJobEvent sbje) {
	    // Reads every field from the event, so a null event throws a NullPointerException.
	    this(sbje.getHost(), sbje.getJobId(), sbje.getSubmitTime(), sbje.getCompleteTime(), sbje.getKey(), sbje.getGroup(), sbje.getRC());
	}
	
	public Host getHost()
	{
		return _host;
	}
	
	public int getJobId()
	{
		return _jobId;
	}

	public long getSubmitTime() {
	    return _submitTime;
	}
	
	public long getCompleteTime() {
	    return _completeTime;
	}
	
	public String getKey()
	{
		return _key;
	}

	public String getGroup()
	{
		return _group;
	}

	public int getRC()
	{
		return _rc;
	}
}
