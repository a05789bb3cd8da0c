package com.calvator.image;

import java.util.EventListener;

/**
 * Listener that is notified of image loading events after the load file action
 * has been performed.
 * 
 * @see ImageCache#addImageCacheListener(ImageCacheListener)
 * @see ImageCache#removeImageCacheListener(ImageCacheListener)
 */
public interface ImageCacheListener extends EventListener {

	/**
	 * Invoke by the {@link ImageCache} if there is a listener registered to
	 * receive updates about the action and status of the cache.
	 *
	 * @param event event fired by the image cache
	 */
	public void imageCacheEvent(ImageCacheEvent event);
}
