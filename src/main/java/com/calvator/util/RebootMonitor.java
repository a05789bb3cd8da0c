/*
 * Polls a host until it has gone down and come back, then sets the done flag and wakes a thread
 * waiting on this object. Results 0 and 1 count as the host answering. The first loop gives up
 * after 20 checks 2 seconds apart, and the second then checks every second with no limit.
 */
package com.calvator.util;

import com.obmenix.isxc.util.Host;

public class RebootMonitor
	implements Runnable
{
	private final Host _host;
	private boolean _doneRebooting;

	public RebootMonitor(Host host)
	{
		_host = host;
		_doneRebooting = false;
	}
	public void run()
	{
		int cnt;
		// Wait a limited time for the host to stop answering
		for (cnt = 0; cnt < 20; cnt++)
		{
			int rc = BotzVerifier.verify(_host, true);
			if (rc != 0 && rc != 1)
				break;
			try
			{
				Thread.sleep(2000L);
			}
			catch (InterruptedException e)
			{
			}
		}
		// Wait until the host answers again
		while (true)
		{
			int rc = BotzVerifier.verify(_host, true);
			if (rc == 0 || rc == 1)
				break;
			try
			{
				Thread.sleep(1000L);
			}
			catch (InterruptedException e)
			{
			}
		}
		_doneRebooting = true;
		synchronized (this)
		{
			notify();
		}
	}
	public boolean doneRebooting()
	{
		return _doneRebooting;
	}
}
