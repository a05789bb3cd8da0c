package com.calvator.image;

import com.obmenix.isxc.util.MessageDigestUtils;
import com.calvator.threadsched.ThreadPool;
import com.calvator.util.FileUtils;
import com.calvator.util.NBConstants;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Maintains a cache of image files on disk and all the memory of loaded
 * {@link ImageIcon}s is managed by weak references.<br /><br />
 *
 * Usage {@link #putAsync(String, String, File)} to cache a bunch of files
 * asynchronously in the background. Use {@link #load(String, String, Callable)}
 * to asynchronously get the {@link ImageIcon}.<br /><br />
 *
 * {@link ImageCacheListener} are notified when the image data fails to be
 * loaded from the given file and an {@link ImageCacheEvent} will be fired with
 * an exception.<br /><br /> 
 *
 * If the file data has already been successfully loaded into an ImageIcon, the
 * icon is set into the event.<br /><br />
 *
 * If the file names and paths are the same, but the underlying data is
 * different, {@link #putAsync(String, String, File)} should be called
 * explicitly. The old cache entry will be overwritten! 
 */
public class ImageCache {
	
	/** default in-memory load size is 4KB, which is reasonably small */
	private final static int DEFAULT_MEMORY_SIZE_LIMIT_PER_IMAGE = 4 * 1023;

	protected final Logger log = Logger.getLogger(getClass());

	private final File _directory;

	/** interning in-memory entries cache, smart cache only keeps in memory if referenced */
	private final EntryMap _entries = new EntryMap();

	/** files larger than this memory size limit will not be cached in memory */
	private int _memorySizeLimitPerImage;

	/** instance of the thread pool used by this cache */
	private final ThreadPool _threadPool;
	
	/** map of cached image jobs running in the thread pool */
	private final ConcurrentMap<File, ImageJob> _jobs;
	
	/**
	 * Cache of listeners 
	 */
	private final ConcurrentLinkedQueue<ImageCacheListener> _listeners = new ConcurrentLinkedQueue<ImageCacheListener>();
	
	/**
	 * Default constructor that uses a new directory <code>image-cache</code>
	 * in the home directory.
	 */
	public ImageCache() {
		this(new File(NBConstants.getHomeDirectory(), "image-cache"));
	}
	
	/**
	 * Constructor specifier the directory where images are to be persisted to
	 * disk.
	 * 
	 * @param directory file pointing to the directory where the disk cached
	 * should be at
	 *            
	 * @throws IllegalArgumentException if <code>directory</code> is not a
	 * directory
	 */
	public ImageCache(File directory) {
		_directory = directory;
		_threadPool = ThreadPool.getInstance();
		_jobs = new ConcurrentHashMap<File, ImageJob>();
		_memorySizeLimitPerImage = DEFAULT_MEMORY_SIZE_LIMIT_PER_IMAGE;
		
		if (!_directory.exists()) {
			_directory.mkdirs();
		} else if (!_directory.isDirectory()) {
			throw new IllegalArgumentException("[" + _directory + "] is not a directory");
		}
	}
	
	/**
	 * Images that exceed this limit in byte size are not cached in memory, but
	 * they are cached on disk.
	 * 
	 * @param size size of memory limit per image
	 */
	public void setMemorySizeLimitPerImage(int size) {
		_memorySizeLimitPerImage = size;
	}

	/**
	 * Adds the listener to the list of {@link ImageCacheListener}s.
	 * 
	 * @param l listener of cache events
	 */
	public void addImageCacheListener(ImageCacheListener l) {
		_listeners.add(l);
	}

	/**
	 * Removes the listener from the list of {@link ImageCacheListener}s.
	 * 
	 * @param l listener of cache events
	 */
	public void removeImageCacheListener(ImageCacheListener l) {
		_listeners.remove(l);
	}
	
	/**
	 * Returns the directory where this cache holds files on disk.
	 * 
	 * @return the directory
	 */
	public File getDirectory() {
		return _directory;
	}

	/**
	 * Checks to see if the file has been persisted on-disk and that the md5 sum
	 * is equal, thus meaning that the cached entry is up to date.
	 * 
	 * @param path partial path to file on-disk from the image cache directory
	 * @param name name of file on-disk
	 * @param md5 md5 sum to compare to the md5 sum of the on-disk file
	 * 
	 * @return true if the contents on disk are in fact up to date.
	 */
	public boolean isUpToDate(String path, String name, String md5) {
		boolean isUpToDate = false;
		File file = getFile(path, name);
		try {
			if (file.exists()) {
				isUpToDate = md5.equals(MessageDigestUtils.md5(file));
			}
		} catch (IOException e) {
			log.warn("Error reading file: " + file, e);
		}
		return isUpToDate;
	}
	
	/**
	 * Remove image data from in-memory and disk cache with notification.
	 *
	 * @param path partial path to file on-disk from the image cache directory
	 * @param name name of file on-disk
	 * @param defaultIcon default icon to show after removal of this cache entry
	 */
	public void remove(String path, String name, ImageIcon defaultIcon) {
		 remove(path, name);
		 fireImageEvent(new ImageCacheEvent(this, path, name, defaultIcon));
	}
	
	/**
	 * Remove image data from in-memory and disk cache without notification.
	 *
	 * @param path partial path to file on-disk from the image cache directory
	 * @param name name of file on-disk
	 */
	public void remove(String path, String name) {
		File file = getFile(path, name);
		_entries.remove(file);
		if (file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * Asynchronously reads the raw contents of the file and puts them into the
	 * cache with the given file name relative to the image cache directory.
	 * Listeners are notified when the job has completed.
	 * 
	 * @param path partial path to file on-disk from the image cache directory
	 * @param name name of file on-disk
	 * @param file file whose contents are to be cached
	 */
	public void putAsync(String path, String name, final File file) {
		Callable<byte[]> callable = new Callable<byte[]>() {
			@Override
			public byte[] call() throws Exception {
				return FileUtils.readRawContents(file);
			}
		};
		_threadPool.scheduleJob(new ImageJob(path, name, callable));
	}

	/**
	 * Returns the loaded ImageIcon if it is currently cached in-memory or on
	 * disk. The only difference between this and the
	 * {@link #load(String, String, Callable)} method call is that this will not
	 * automatically go to the underlying callable implementation for loading the image icon data.
	 * 
	 * @param path partial path to file on-disk from the image cache directory
	 * @param name name of file on-disk 
	 * 
	 * @return the loaded ImageIcon 
	 */
	public ImageIcon get(String path, String name) {
		File file = getFile(path, name);
		ImageIcon icon = _entries.getIcon(file);
		if (icon == null) {
			icon = loadFromDisk(file);
		}
		return icon;
	}
	
	/**
	 * Looks up the ImageIcon in-memory or on disk. If the image icon cache
	 * entry does not exist, an asynchronous fetch is initiated to the
	 * underlying callable implementation for loading the image icon data.<br /><br />
	 * 
	 * Only the case of having the image data in-memory or on disk will
	 * immediately fire an event before the method returns. In the other cases,
	 * the load will be asynchronous and any listeners to cache events will be
	 * notified of completion by
	 * {@link ImageCacheListener#imageCacheEvent(ImageCacheEvent)}.<br /><br />
	 * 
	 * @param path partial path to file on-disk from the image cache directory
	 * @param name name of file on-disk
	 * @param callable callable implementation responsible for loading the icon
	 * file
	 */
	public void load(String path, String name, Callable<byte[]> callable) {
		ImageIcon icon = get(path, name);
		if (icon == null) {
			// attempt to load the image in the background working all the way
			// back to the actual file read eventually, and fire an event when
			// it has been loaded
			runImageJob(path, name, callable);
		} else {
			// a cache hit from memory or disk, the event will be notified
			// before it is returned to the caller
			fireImageEvent(new ImageCacheEvent(this, path, name, icon));
		}
	}
	
	/**
	 * Reloads the image icon from the implementation of the callable
	 * interface even if there is already a cached copy.
	 * 
	 * @param path partial path to file on-disk from the image cache directory
	 * @param name name of file on-disk
	 * @param callable callable implementation responsible for loading the icon
	 * file
	 */
	public void reload(String path, String name, Callable<byte[]> callable) {
		runImageJob(path, name, callable);
	}

	private void runImageJob(String path, String name, Callable<byte[]> callable) {
		File file = getFile(path, name);
		// in a case where multiple callers attempt to retrieve an uncached image,
		// multiple instances of image jobs are published. only the first one
		// added should be allowed to execute the image fetch
		ImageJob job = new ImageJob(path, name, callable, file);
		ImageJob prev = _jobs.putIfAbsent(file, job);
		if (prev == null) {
			_threadPool.scheduleJob(job);
		}
	}
	
	private void fireImageEvent(ImageCacheEvent event) {
		for (ImageCacheListener l : _listeners) {
			l.imageCacheEvent(event);
		}
	}

	public boolean exists(String path, String name) {
		File file = getFile(path, name);
		boolean exists = _entries.exists(file);
		if (!exists) {
			exists = file.exists();
		}
		return exists;
	}

	private ImageIcon loadFromDisk(File file) {
		ImageIcon icon = null;
		if (file.exists()) {
			try {
				Image image = ImageUtils.read(file); 
				if (image != null) {
					icon = new ImageIcon(image);
					// if the image is too large to cache in memory, just return
					// it, but let it be unreferenced
					if (file.length() < _memorySizeLimitPerImage) {
						_entries.put(file, icon);
					}
				}
			} catch (IOException e) {
				log.warn("Error reading image from file [" + file + "]", e);
			}
		}
		return icon;
	}
	

	private File getFile(String path, String name) {
		File parent = new File(getDirectory(), path);
		return new File(parent, name);
	}

	private static class EntryMap {
		private final Map<File, CacheEntry> _map = new HashMap<File, CacheEntry>();
		private final ReferenceQueue<Object> _queue = new ReferenceQueue<Object>();
		
		EntryMap() {}
		
		public boolean exists(File file) {
			synchronized (_map) {
				return get(file) != null;
			}
		}
		
		public ImageIcon getIcon(File file) {
			CacheEntry entry = get(file);
			return entry != null? entry.getIcon() : null;
		}
		
		public CacheEntry get(File file) {
			synchronized (_map) {
				CacheEntry entry = _map.get(file);
				if (entry != null && entry.get() == null) {
					_map.remove(entry.getFile());
					entry = null;
				}
				return entry;
			}
		}
		
		public void remove(File file) {
			synchronized (_map) {
				_map.remove(file);
			}
		}

		private void put(File file, ImageIcon icon) {
			synchronized (_map) {
				purge();
				_map.put(file, new CacheEntry(file, icon, _queue));
			}
			
		}
		
		private void purge() {
			CacheEntry ref;
			while ((ref = (CacheEntry) _queue.poll()) != null) {
				_map.remove(ref.getFile());
            }
		}
	}
	
	private static class CacheEntry extends WeakReference<ImageIcon> {
		private final File _file;

		CacheEntry(File file, ImageIcon icon, ReferenceQueue<Object> queue) {
			super(icon, queue);
			_file = file;
		}
		
		public ImageIcon getIcon() {
			return get();
		}
		
		public File getFile() {
			return _file;
		}
	}
	
	/**
	 * Fetches the image data from the callable, persists it to disk, caches
	 * the decoded icon in memory if small enough and notifies the listeners.
	 */
	private class ImageJob implements Runnable {
		private final Callable<byte[]> _callable;
		private final File _file;
		private final String _path;
		private final String _name;
		
		ImageJob(String path, String name, Callable<byte[]> callable) {
			this(path, name, callable, getFile(path, name));
		}

		ImageJob(String path, String name, Callable<byte[]> callable, File file) {
			_path = path;
			_name = name;
			_callable = callable;
			_file = file;
		}

		public String getPath() {
			return _path;
		}
		
		public String getName() {
			return _name;
		}
		
		/** {@inheritDoc} */
		@Override
		public void run() {
			ImageIcon icon = null;
			Throwable throwable = null;
			try {
				if (log.isDebugEnabled()) log.debug("Running job for file: " + _file);
				byte[] bytes = _callable.call();
				if (bytes != null) {
					File parent = _file.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
					FileUtils.writeContents(_file, bytes);
					synchronized (_entries) {
						icon = new ImageIcon(ImageUtils.read(bytes));
						if (bytes.length < _memorySizeLimitPerImage) {
							_entries.put(_file, icon);
						}
					}
				}
			} catch (Throwable e) {
				throwable = e;
			} finally {
				if (log.isDebugEnabled()) log.debug("Completed job for file: " + _file);
				_jobs.remove(_file);
				ImageCacheEvent event;
				if (icon != null) {
					event = new ImageCacheEvent(ImageCache.this, _path, _name, icon);
				} else {
					event = new ImageCacheEvent(ImageCache.this, _path, _name, throwable);
				}
				fireImageEvent(event);
			}
		}
	}
}
