package com.calvator.upgrades.steps;

import com.calvator.upgrades.InstallInfo;
import com.calvator.upgrades.UpgradeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.log4j.Logger;

/**
 * Copies the binary file within the same device, for T/C/D/NC style devices.
 */
public class SendBinaryLocal extends BaseStep
{
	private final String sourceFile;

	/**
	 * Constructor
	 * 
	 * @param ii			Installation Information
	 * @param srcFile		Name of source file
	 */
	public SendBinaryLocal( InstallInfo ii, String srcFile )
	{
		super( ii, NO_TRANSPORT );
		sourceFile = srcFile;
	}

	/**
	 * This ensures the local binary file exists
	 * 
	 * @return	true or false whether this step should execute or not
	 */
	public boolean runPreCheck()
	{
		UpgradeListener l = info.getListener();
		
		File src = new File( info.getSourceDirectory(), sourceFile );
		if ( !src.exists() || !src.canRead() )
		{
			l.upgradeErrored( info, "Cannot locate source file " + src.getPath() );
			return false;
		}
		
		return true;
	}

	/**
	 * Copies a file from location src to location dest
	 * 
	 * @param src				Source File
	 * @param dest				Destination file
	 * @return					true if the copy succeeded
	 */
	private static boolean copyFile( File src, File dest )
	{
		try {
			FileInputStream in = new FileInputStream( src );
			try {
				FileOutputStream out = new FileOutputStream( dest );
				try {
					int sz = 0;
					byte buffer[] = new byte[ 16 * 1024 ];
					while ( ( sz = in.read( buffer, 0, buffer.length ) ) > 0 )
					{
						out.write( buffer, 0, sz );
					}
				} finally {
					out.close();
				}
	
			} finally
			{
				in.close( );
			}
			
			return true;

		} catch ( Exception e ) { }
		
		return false;
	}

	/**
	 * Moves the local binary file to its destination
	 * 
	 * @return		true if the file was copied
	 */
	protected boolean execute( )
	{
		info.getListener();
		Logger log = info.getLogger();
		
		File src = new File( info.getSourceDirectory(), sourceFile );
		File dest = new File( info.getDestDirectory(), sourceFile );

		log.debug("Copying " + src.getPath() + " to " + dest.getPath() );
		
		return copyFile( src, dest );
	}

	/**
	 * We use no enclosures so no cleanup needed
	 * 
	 * @param isSuccessful		The return value of executeStep()
	 */
	public void cleanup( boolean isSuccessful )
	{
		return;
	}
	
}
