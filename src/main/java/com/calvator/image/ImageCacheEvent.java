package com.calvator.image;

import java.util.EventObject;

import javax.swing.ImageIcon;

/**
 * Appropriately named event class that is fired by the {@link ImageCache} when
 * {@link ImageCache#load(String, String, java.util.concurrent.Callable)} is
 * called. If an {@link ImageIcon} is already available then it will be present
 * as well.
 *      
 */
public class ImageCacheEvent extends EventObject {

	private ImageIcon _icon;

	/** path to the file that is to be cached */
	private final String _path;

	/** name of the file on the disk which is cached */
	private final String _name;

	private Throwable _throwable;

	/**
	 * Contructor that initializes the image icon that is potentially already
	 * cached in memory.
	 * 
	 * @param cache the cache that originating the load call
	 * @param path partial path relative to the disk cache
	 * @param name name of the file cached on-disk
	 * @param icon icon loaded in memory from the cached file
	 */
	public ImageCacheEvent(ImageCache cache, String path, String name, ImageIcon icon) {
		this(cache, path, name);
		_icon = icon;
	}
	
	/**
	 * Contructor that initializes the exception that caused the load to fail.
	 *
	 * @param cache the cache that originating the load call
	 * @param path partial path relative to the disk cache
	 * @param name name of the file cached on-disk
	 * @param throwable the exception resulting from the failed load
	 */
	public ImageCacheEvent(ImageCache cache, String path, String name, Throwable throwable) {
		this(cache, path, name);
		_throwable = throwable;
	}
	
	private ImageCacheEvent(ImageCache cache, String path, String name) {
		super(cache);
		_path = path;
		_name = name;
	}

	/**
	 * Indicates that the load was processed properly and returned no error, if
	 * false, then check {@link #getThrowable()} for the exception that caused
	 * the failure.
	 *
	 * @return true if there was no error and an image was successfully loaded
	 */
	public boolean isSuccess() {
		return _icon != null;
	}
	
	/**
	 * If the icon image data retrieval was not successful then this may not
	 * be <code>null</code>.
	 *
	 * @return the exception that occurred during the image data retrieval
	 */
	public Throwable getThrowable() {
		return _throwable;
	}
	
	/**
	 * Get the icon that is either loaded now or it may have already been
	 * loaded and cached in memory.
	 * 
	 * @return the icon or null if it was not found
	 */
	public ImageIcon getIcon() {
		return _icon;
	}
	
	/**
	 * Partial path relative to the directory of the cache.
	 * 
	 * @return the path
	 */
	public String getPath() {
		return _path;
	}
	
	/**
	 * Name of the file cached on disk
	 * 
	 * @return the name
	 */
	public String getName() {
		return _name;
	}
}
