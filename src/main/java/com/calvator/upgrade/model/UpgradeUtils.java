package com.calvator.upgrade.model;

import com.calvator.net.url.Http;
import com.calvator.net.url.HttpHints;
import com.calvator.net.url.HttpResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UpgradeUtils {

	private static final String WEB_URL = "http"; //$NON-NLS-1$
	
	private UpgradeUtils() {
		//utility class
	}
	
	 /**
     * Opens the given file and returns the data on the file.
     * 
     * @param file file to read
     * @return InputStream Stream connected to either a text file or an upgrade image file. 
     * @throws UpgradeException if the file cannot be opened
     */
    public static InputStream getInputStream(final File file) throws UpgradeException {
        InputStream is = null;
        
        try {
            is = new FileInputStream(file);
        }
        catch (final IOException e) {
            throw new UpgradeException("Error accessing file: "+file, e); //$NON-NLS-1$
        }
    
        return is;
    }
    
    /**
     * Takes a filename, either a path to a file or an http(s) URL, and returns
     * the data on the file.
     * 
     * @param filename path or URL to read
     * @return InputStream Stream connected to either a text file or an upgrade image file,
     * or null if the HTTP request did not return 200. 
     * @throws UpgradeException if the file cannot be accessed
     */
    public static InputStream getInputStream(final String filename) throws UpgradeException {
        InputStream is = null;
        
        try {
            if (filename.startsWith(WEB_URL)) {
                final HttpHints hints = new HttpHints(getURL(filename));
                final HttpResult result = Http.execute(hints);
                if (result.getURLReturnCode() == HttpURLConnection.HTTP_OK)
                    is = result.getInputStream();
            }
            else is = new FileInputStream(filename);
        }
        catch (final IOException e) {
            throw new UpgradeException("Error accessing file: "+filename, e); //$NON-NLS-1$
        }
    
        return is;
    }
    
    /**
     * Takes a filename, either a path to a file or an http(s) URL, and returns
     * a URL for the data on the file.
     * 
     * @param filename path or URL
     * @return URL Connection URL for filename. 
     * @throws UpgradeException if the URL cannot be created
     */
	public static URL getURL(final String filename) throws UpgradeException {
        URL url;
        
        try {
            if (filename.startsWith(WEB_URL)) url = new URL(filename);
            else {
                url = new File(filename).toURI().toURL();
            }
        }
        catch (Exception e) {
            throw new UpgradeException("Error creating URL", e); //$NON-NLS-1$
        }
        return url;
    }
}
