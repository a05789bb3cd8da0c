/*
 * Sends a main binary and a boot loader binary from the source directory to the device's upgrade
 * CGI, then waits for the device to reboot. The execute method starts the upload job and blocks on
 * this object's monitor until jobEvent, running as the job's listener, sets isUploadComplete and
 * notifies. When the reply mentions "rebooting", the device is polled until it stops answering and
 * then until it answers again, reporting progress -200 on each poll.
 */
package com.calvator.upgrades.steps;

import com.calvator.job.JobEvent;
import com.calvator.job.JobListener;
import com.calvator.net.url.FileUploadJob;
import com.calvator.net.url.HttpUtils;
import com.calvator.upgrades.InstallInfo;
import com.calvator.upgrades.UpgradeListener;
import com.calvator.util.BotzVerifier;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;

import org.apache.log4j.Logger;

public class SendRaptorBinary extends BaseStep implements JobListener
{
	// Shared logger
	protected final Logger logger = Logger.getLogger(getClass());
	
	private final UpgradeListener listener;

	private FileUploadJob uploader;

	public SendRaptorBinary( InstallInfo ii )
	{
		super( ii );
		listener = ii.getListener();
	}
	
	protected boolean execute()
	{
		boolean success = false;

		// Create the server CGI URL 
		try
		{
			URL url = info.getAddress().createURL( "/cgi-bin/nbUpgradeCGI" );
			uploader = new FileUploadJob(url );
			uploader.addJobListener( this );
			
			// Main (BW) binary file 
			File bwFile = new File( info.getSourceDirectory(), info.getSourceFile() );
			// Each file is registered under its destination name from InstallInfo; the second pair
			// is the boot loader.
			uploader.add( info.getDestFile(), bwFile );

			// Boot Loader (GPL) binary file 
			File bootFile = new File( info.getSourceDirectory(), info.getSourceFile2() );
			uploader.add( info.getDestFile2(), bootFile );
			
			uploader.setUser( info.getUser() );
			uploader.setPassword( info.getPassword() );
			
			// Action
			uploader.run();
			
			// Wait for it to finish or be aborted			
			synchronized( this )
			{
				// The flag, not wait alone, ends the loop, so a done event that fired before this
				// block is not missed; interrupts are swallowed and the wait resumes.
				while( !isUploadComplete )
				{
					try { wait(); }
					catch( InterruptedException ie ) {}
				}
			}
		
			// response text returned by the upgrade CGI
			String resultMessage = uploader.getHttpResultString();

			// if it doesn't include the word "rebooting" then we have an invalid binary
			if ( resultMessage != null && resultMessage.indexOf("rebooting") != -1)
			{
				// Check to see if we initiated a reboot.
				for(int rebootCountLimit=0;rebootCountLimit<10;rebootCountLimit++)
												{
									// At most 10 probes with a 4000 ms timeout and a 2 s pause;
									// the loop ends at the first failed probe, taken as the device
									// going down, and after 10 answered probes it goes on
									// regardless.
									int rc = BotzVerifier.verify( info.getAddress(), true, 4000 );

									if ( logger.isDebugEnabled() )
									{
										logger.debug("waiting for " + info.getAddress().getHostString() + " to begin reboot" );
									}
									listener.upgradeProgressSoFar( info, -200 );
									
									if ( rc != BotzVerifier.SUCCESS )
									{
										break;
									}
									
									try { Thread.sleep(2000); }
									catch( InterruptedException ie ) {}
									
												}
				
				// verify the web server is once again ready
				// 
				// we timeout the socket after 5 seconds and keep trying until it answers
				
				int counter=0;
				// This loop has no limit: it probes with a 5000 ms timeout every 2 s until the
				// device answers; debug logging fires on attempts 0, 10, 20 and so on.
				do
				{
					
					int rc = BotzVerifier.verify( info.getAddress(), true, 5000 );
					
					if ( rc == BotzVerifier.SUCCESS )
					{
						break;
					}
					
					if ( logger.isDebugEnabled() && (counter % 10 == 0) )
					{
						logger.debug("waiting for " + info.getAddress().getHostString() + " to complete reboot" );
					}
					listener.upgradeProgressSoFar( info, -200 );
					
					try { Thread.sleep(2000); }
					catch( InterruptedException ie ) {}
					counter++;
					
				}
				while (true);
				
				if ( logger.isDebugEnabled() )
				{
					logger.debug(info.getAddress().getHostString() + " reboot complete" );
				}
				listener.upgradeProgressSoFar( info, -200 );
				
				// The uploader's own result decides success; a "rebooting" reply alone is not
				// enough.
				success = uploader.isSuccess();
			}
			else
			{
				if ( resultMessage == null )
				{
					// With no reply text, the HTTP return code's description is logged instead.
					resultMessage = HttpUtils.getURLReturnCodeString( uploader.getURLReturnCode() );
				}

				logger.error( MessageFormat.format( "One of the upgrade files was invalid; device responded: {0}", resultMessage ) );
				success = false;
			}
			
			if ( !success )
			{
				logger.error( MessageFormat.format( "Unable to send upgrade binary file(s) to the device: {0}", HttpUtils.getURLReturnCodeString( uploader.getURLReturnCode() ) ) );
			}
		}
		catch( MalformedURLException mfue )
		{
			logger.error( MessageFormat.format( "Unable to send upgrade binary file(s) to the device: {0}", mfue.getMessage() ), mfue );
			success = false;
		}
		
		return success;
	}

	public void cleanup( boolean isSuccessful )
	{
	}

	/**
	 * {@link JobListener#jobEvent(JobEvent)}
	 */ 
	public void jobEvent( JobEvent ev  )
	{
		if ( ev.isProgress() )
		{
			listener.upgradeProgressSoFar( info, ev.getProgress() );
		}
		else if( ev.isDone() )
		{
			// Completion is reported as 99 before execute is woken.
			listener.upgradeProgressSoFar( info, 99 );

			// Wake up the waiting execute()
			synchronized( this )
			{
				isUploadComplete = true;
				notify();
			}
		}
	}
	
	/**
	 * Written and read only under this object's monitor; it is never reset, so each instance waits
	 * through one upload.
	 */
	private boolean isUploadComplete;
}
