package com.calvator.image;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.devlib.schmidt.imageinfo.ImageInfo;

public abstract class ImageUtils {
	
	/** not meant to be instantiated */
	private ImageUtils() {}
	
	/**
	 * Returns an empty image that is compatible to the current system with
	 * respect to the color model, width, and height.
	 *            
	 * @param width the width of the compatible image
	 * @param height the height of the compatible image
	 *            
	 * @return the empty compatible image
	 */
	public static BufferedImage createCompatibleImage(int width, int height) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// A headless environment has no screen device to ask, so a plain RGB image is built
		// instead.
		if (ge.isHeadlessInstance()) {
            return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        } else {
        	GraphicsDevice gd = ge.getDefaultScreenDevice();
        	GraphicsConfiguration gc = gd.getDefaultConfiguration();
        	return gc.createCompatibleImage(width, height);
        }
	}
	
	/**
	 * Takes a screenshot of a component and returns the image.
	 * 
	 * @param component any component object
	 * 
	 * @return the BufferedImage of this component.
	 */
	public static BufferedImage screenshot(Component component) {
		// A component that has not been laid out has zero width or height, which image creation
		// rejects.
		BufferedImage image = createCompatibleImage(component.getWidth(), component.getHeight());
		Graphics g = image.createGraphics();
		component.paint(g);
		g.dispose();  
		return image;
	}
	
    /**
     * Returns the size of an image without actually decoding it. It lightly
     * parses the header for the height and width values.
     *
     * @param image
     *
     * @return the size of the image
     */
    public static Dimension getSize(byte[] image) {
    	// Only the header is parsed; if it is not recognized the returned size stays 0 x 0.
    	ImageInfo info = new ImageInfo();
	    // Comments are not needed for the size, so they are not collected.
	    info.setCollectComments(false);
	    Dimension size = new Dimension();
	    info.setInput(new ByteArrayInputStream(image));
	    if (info.check()) {
	    	size.width = info.getWidth();
	    	size.height = info.getHeight();
	    }
	    return size;
    }
    
	/**
	 * Convenience method for resource access.
	 * 
	 * @param clazz
	 *            class to get the image resource for
	 * @param resource
	 *            the resource starting with "/"
	 *            
	 * @return the image resource
	 * 
	 * @throws IOException
	 */
	public static Image read(Class<?> clazz, String resource) throws IOException {
		return ImageIO.read(clazz.getResourceAsStream(resource));
	}
	
	/**
	 * Reads a picture file and returns the Image
	 * 
	 * @param file
	 *            file containing the image data
	 *      
	 * @return Image of the content in the file
	 * 
	 * @throws IOException
	 */
	public static Image read(File file) throws IOException {
        Image image = null;
        FileChannel channel = null;
        FileLock lock = null;
        FileInputStream fis = null;

        // An IllegalArgumentException during locking or decoding is swallowed, so the method
        // returns null; ImageIO.read also returns null when no reader recognizes the data.
        try {
            fis = new FileInputStream(file);
			channel = fis.getChannel();
            // Shared lock over the whole file, so concurrent readers may proceed while the
            // exclusive lock taken by write(Image, ImageFormat, File) keeps writers out.
            lock = channel.lock(0, Long.MAX_VALUE, true);
            image = ImageIO.read(new BufferedInputStream(fis));
        } catch (IllegalArgumentException e) {
            // do nothing.
        } finally {
            // The lock is released before the stream is closed. Cleanup failures are ignored so
            // they never hide the result or an earlier exception.
            try { if (lock != null) lock.release(); } catch (IOException e) {}
            try { if (fis != null) fis.close(); } catch (IOException e)	{}
        }
        
        return image;
	}

	/**
	 * Decodes the byte array representation of a picture and returns the
	 * Image
	 * 
	 * @param bytes byte data of the image
	 *      
	 * @return Image of the content, or null if it could not be decoded
	 * 
	 * @throws IOException
	 */
	public static Image read(byte[] bytes) throws IOException {
		// ImageIO.read returns null when no registered reader accepts the bytes.
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
		if (img != null) {
			return img;
		}
		return null;
	}
	
	/**
	 * Converts a buffered image into a byte array.
	 * 
	 * @param img
	 * 
	 * @return The newly encoded byte array
	 */
	public static byte[] write(BufferedImage img) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// The format is fixed to JPG, whatever the source format was.
			ImageIO.write(img, ImageFormat.JPG.getImageIOName(), baos);
			baos.flush();
			return baos.toByteArray();
		} finally {
			baos.close();
		}
	}

	/**
	 * Resize an Image.
	 * 
	 * @param imageContent
	 * @param width
	 * @param height
	 * @return The newly encoded byte array
	 */
	public static byte[] resizeImage(byte[] imageContent, int width, int height) {
		try {
			Image origImage = ImageUtils.read(imageContent);
			// TYPE_INT_RGB has no alpha channel, and write(BufferedImage) always encodes as JPG,
			// so transparency is lost.
			BufferedImage scaledImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics2D = scaledImage.createGraphics();
			// following lines will make the image smoother at the cost of extra processing time 
			graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			graphics2D.drawImage(origImage, 0, 0, width, height, null);
			graphics2D.dispose();
			return ImageUtils.write(scaledImage);
		} catch (IOException ex) {
			// Callers get null rather than an exception when decoding or encoding fails.
			return null;
		}
	}

	/**
	 * Writes an icon to a file
	 * 
	 * @param icon
	 *            icon to be written into the file
	 * @param format
	 *            valid format to write the contents of the icon in
	 * @param file
	 *            file to write the icon content to
	 *            
	 * @return true if the file was written
	 * 
	 * @throws IOException
	 */
	public static boolean write(Icon icon, ImageFormat format, File file) throws IOException {
		Image image;
		if (icon instanceof ImageIcon) {
			image = ((ImageIcon) icon).getImage();
		} else {
			// throwing in a buffered image to be able to write to disk
			image = createCompatibleImage(icon.getIconWidth(), icon.getIconHeight());
			// Icons that are not ImageIcons are painted into an offscreen image so there is a
			// writable Image. No component is passed, so the icon must not depend on one.
			Graphics g = image.getGraphics(); 
			icon.paintIcon(null, g, 0, 0);
			g.dispose();       
		}
		return write(image, format, file);
	}
	
	/**
	 * Writes an image to a file while holding an exclusive lock on it.
	 * 
	 * @param image
	 * @param format
	 * @param file
	 * 
	 * @return true if the file was written
	 * 
	 * @throws IOException
	 */
	public static boolean write(Image image, ImageFormat format, File file) throws IOException {
        FileLock lock = null;
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            FileChannel channel = fos.getChannel();
            // Exclusive lock over the whole file; it needs the writable channel of an output
            // stream and waits for any shared lock held by a reader.
            lock = channel.lock(0, Long.MAX_VALUE, false);

            return write(image, format, new BufferedOutputStream(fos));
        } finally {
        	// The lock is released before the stream is closed, mirroring read(File).
        	if (lock != null) {
				lock.release();
			}
        	if (fos != null) {
        		fos.close();
        	}
        }
    }
    
	/**
	 * Writes an image to an output stream
	 * 
	 * @param image image to write to the file
	 * @param format format to write to the file
	 * @param out target output stream to write to
	 *            
	 * @return true if write was successful
	 *            
	 * @throws IOException if anything goes wrong
	 */
    public static boolean write(Image image, ImageFormat format, OutputStream out) throws IOException {
        RenderedImage rendered;
        if (image instanceof RenderedImage) {
            rendered = (RenderedImage) image;
        } else {
        	// getWidth(null) and getHeight(null) return -1 until the size is known, so the image
        	// should be fully loaded first.
        	BufferedImage buffered = createCompatibleImage(image.getWidth(null), image.getHeight(null));
        	Graphics g = buffered.createGraphics();
        	g.drawImage(image, 0, 0, null);
        	g.dispose();
        	rendered = buffered;
        }
        // Returns false when ImageIO has no writer for the format name.
        return ImageIO.write(rendered, format.getImageIOName(), out);
    }
    
    /**
     * Probes the image data and returns the most likely mime content-type of
     * the data
     * 
     * @param bytes image data
     * 
     * @return the content-type for one of the types bmp, jpg, gif, and png.
     */
    public static String getContentType(byte[] bytes) {
    	ImageInfo info = new ImageInfo();
    	ImageFormat format = null;
    	info.setInput(new ByteArrayInputStream(bytes));
    	// Throws IllegalArgumentException both for an unrecognized header and for a recognized
    	// format outside bmp, jpg, gif and png.
    	if (info.check()) {
    		// format codes reported by ImageInfo
    		switch (info.getFormat()) {
    		case ImageInfo.FORMAT_JPEG:
    			format = ImageFormat.JPG;
    			break;
    		case ImageInfo.FORMAT_PNG:
    			format = ImageFormat.PNG;
    			break;
    		case ImageInfo.FORMAT_GIF:
    			format = ImageFormat.GIF;
    			break;
    		case ImageInfo.FORMAT_BMP:
    			format = ImageFormat.BMP;
    			break;
    		default:
    			break;
    		}
    		if (format == null) {
    			throw new IllegalArgumentException("Unsupported image format: " + info.getFormatName());
    		}
    		return format.getContentType();  
    	} else {
    		throw new IllegalArgumentException("Unknown image format");
    	}
	}
}
