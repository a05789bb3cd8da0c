package com.calvator.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NewJpegToMpegProcessor
{
	private int pic_index = 0;
	private final File local_file;
	private final String _home;
	private final File tempDir;
	private Process convertImageProcess;


	/**
	 * Constructor.
	 * 
	 * @param home
	 *            The directory where the client encoder script and ffmpeg
	 *            live.
	 * @param outputFile
	 *            the location of an mpeg to write.
	 * 
	 * @throws IOException
	 *             if there was an error.
	 */
	public NewJpegToMpegProcessor(String home, File outputFile)
			throws IOException
	{
		local_file = outputFile;
		_home = home;
		tempDir = File.createTempFile(".dceMpeg", null);
		tempDir.delete();
		tempDir.mkdirs();
		tempDir.deleteOnExit();

	}

	/**
	 * Does nothing; encoding happens in {@link #completeStream(String)}.
	 * 
	 * @throws Exception
	 *             never thrown.
	 */
	public void execEncode() throws Exception
	{

	}

	private static String getClientEncoderScriptName() {
		String scriptname = "nbClientMpegEncode";
		String os = System.getProperty("os.name");
		os = os.toUpperCase();
		if(os.startsWith("WINDOWS")) {
			return scriptname + ".bat";
		} else
		return scriptname;
	}
	
	/**
	 * @param bytes a jpeg image to add to the stream.
	 * @throws Exception if writing the image to the temporary directory fails.
	 */
	public void addImageToStream(byte[] bytes, int off, int len) throws Exception
	{
		try
		{
			pic_index++;
			File file;
			String filename = "img" + String.format( "%05d", pic_index) + ".jpg";
			file = new File( tempDir, filename);
			file.createNewFile();
			file.deleteOnExit();
			BufferedOutputStream newFile;
			newFile = new BufferedOutputStream( new FileOutputStream( file ) );
			try {
				newFile.write(bytes, off, len);
				newFile.flush(); 
			}  finally {
				newFile.close();
			}
			return;			
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Runs the encoder script over the collected images and waits for it to
	 * finish. Failures are swallowed and the process is destroyed.
	 * 
	 * @throws IOException
	 *             declared but not thrown.
	 */
	public void completeStream( String frameRate ) throws IOException
	{
		convertImageProcess = null;
		try
		{
			String execMpegConversion[] = new String[6];
			execMpegConversion[0] = _home + "/"
					+ getClientEncoderScriptName();
			execMpegConversion[1] = _home + "/ffmpeg";
			execMpegConversion[2] = frameRate;
			execMpegConversion[3] = tempDir.getCanonicalPath();
			execMpegConversion[4] = local_file.getCanonicalPath();
			execMpegConversion[5] = System.getProperty("java.io.tmpdir");
			convertImageProcess = Runtime.getRuntime()
					.exec( execMpegConversion );
			convertImageProcess.waitFor();
		}
		catch (Exception iox)
		{
			if (convertImageProcess != null)
			{
				convertImageProcess.destroy();
			}
			convertImageProcess = null;
		}
	}

	public void cancelStream()
	{
		if (convertImageProcess != null)
		{
			try
			{
				convertImageProcess.destroy();
			}
			catch (Exception ioxx)
			{
			}
			convertImageProcess = null;
		}
	}

}
