/*
 * Holds the version and file name of the root, boot and client images, plus a client build and a
 * description. It is filled either directly by the seven-argument constructor, which leaves the
 * description null, or by parsing a text stream of key=value lines. Getters expose the fields, and
 * toString reports only the root and client versions.
 */
package com.calvator.upgrades;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.UndeclaredThrowableException;
import java.text.MessageFormat;

import javax.xml.bind.DatatypeConverter;

import org.apache.log4j.Logger;

public class RaptorVersion {

	private String rootImgVersion;
	private String rootImgFile;
	private String bootImgVersion;
	private String bootImgFile;
	private String clientImgVersion;
	private String clientImgBuild;
	private String clientImgFile;
	private String description;

	/**
	 * Constructor.
	 * 	@param rootVersion root version string such as 1.0.0.3
	 *  @param rootFile root file name
	 * 	@param bootVersion boot version string such as 1.0.0.3
	 *  @param bootFile boot file name
	 * 	@param clientVersion client version string such as 1.0.0.3
	 *  @param clientBuild client build
	 *  @param clientFile client file name
	 */
	public RaptorVersion(String rootVersion, String rootFile, String bootVersion, String bootFile, String clientVersion, String clientBuild,
			String clientFile) {
		rootImgVersion = rootVersion;
		rootImgFile = rootFile;
		bootImgVersion = bootVersion;
		bootImgFile = bootFile;
		clientImgVersion = clientVersion;
		clientImgBuild = clientBuild;
		clientImgFile = clientFile;
	}
	
	/**
	 * Constructor
	 * 
	 * @param inStream key-value pair delimited by '=' new line separated
	 */
	public RaptorVersion(InputStream inStream) {

		// The reader decodes with the platform default charset, and closing it also closes
		// inStream.
		BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
		String inLine = null;
		try {
			while ((inLine = reader.readLine()) != null) {
				
				// Only whitespace around the whole line is trimmed, not around '='. For example,
				// "rootVersion = 1.0" gives the key "rootVersion ", which matches nothing and is
				// logged as a bad token.
				inLine = inLine.trim();
				
				// Lines without '=' are skipped silently, including blank lines. The split is at
				// the first '=', so "description=QQ==" yields the key "description" and the value
				// "QQ==", keeping the padding intact.
				int equalsIndex = inLine.indexOf('=');
				if (equalsIndex >= 0) {
					String key = inLine.substring(0, equalsIndex);
					String value = inLine.substring(equalsIndex + 1);
					
					// Keys are compared ignoring case. If a key repeats, the later line overwrites
					// the earlier value.
					if (key.equalsIgnoreCase("rootVersion")) { //$NON-NLS-1$
						rootImgVersion = value;
					}
					else if (key.equalsIgnoreCase("rootFile")) { //$NON-NLS-1$
						rootImgFile = value;
					}
					else if (key.equalsIgnoreCase("bootVersion")) { //$NON-NLS-1$
						bootImgVersion = value;
					}
					else if (key.equalsIgnoreCase("bootFile")) { //$NON-NLS-1$
						bootImgFile = value;
					}
					else if (key.equalsIgnoreCase("clientVersion")) { //$NON-NLS-1$
						clientImgVersion = value;
					}
					else if (key.equalsIgnoreCase("clientBuild")) { //$NON-NLS-1$
						clientImgBuild = value;
					}
					else if (key.equalsIgnoreCase("clientFile")) { //$NON-NLS-1$
						clientImgFile = value;
					}
					else if (key.equalsIgnoreCase("description")) { //$NON-NLS-1$
						// the description is stored Base64 encoded
						if (!value.isEmpty()) {
							
							// The decoded bytes become a String using the default charset. An
							// empty value is skipped above, so the description stays null.
							byte[] decoded = DatatypeConverter.parseBase64Binary(value);
							if (decoded != null) {
								description = new String(decoded);
							}
						}
					}
					else {
						// An unknown key is only logged, and parsing continues with the next line.
						Logger.getLogger(getClass()).warn(MessageFormat.format("Bad token {0} in version file", key)); //$NON-NLS-1$
					}
				}
			}
			// Reached only when the loop ends normally, so an IOException skips this close.
			reader.close();
		}
		catch (IOException e) {
			// The IOException is wrapped in an unchecked exception, so the constructor declares no
			// checked exception.
			throw new UndeclaredThrowableException(e);
		}
	}
	

	public String getBootImgFile() {
		return bootImgFile;
	}

	public String getBootImgVersion() {
		return bootImgVersion;
	}

	public String getRootImgFile() {
		return rootImgFile;
	}

	public String getRootImgVersion() {
		return rootImgVersion;
	}

	public String getClientBuild() {
		return clientImgBuild;
	}

	public String getClientFile() {
		return clientImgFile;
	}

	public String getClientVersion() {
		return clientImgVersion;
	}
	
	public String getDescription() {
		return description;
	}
	
	/**
	 * @return String
	 */
	public String toString() {
		// Boot and client file names, the build and the description are left out of this text.
		return "RaptorVersion: root=" + rootImgVersion + " client=" + clientImgVersion;
	}
}
