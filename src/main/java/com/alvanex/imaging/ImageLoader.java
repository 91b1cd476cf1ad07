package com.alvanex.imaging;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.URL;

/**
 * Reads and writes images. Failures are thrown as java.awt.image.ImagingOpException.
 */
public interface ImageLoader {
	/**
	 * Reads the image in the given file.
	 */
	BufferedImage read(File source);
	
	/**
	 * Reads the image at the given file path.
	 */
	BufferedImage read(String source);
	
	/**
	 * Reads the image at the given URL.
	 */
	BufferedImage read(URL source);
	
	/**
	 * Writes the image to the stream in the format named by type, such as "PNG" or "JPEG".
	 */
	void write(BufferedImage img, OutputStream stream, String type, float quality);
	
	/**
	 * Writes the image to the file path in the format named by type, such as "PNG" or "JPEG".
	 */
	void write(BufferedImage img, String output, String type, float quality);

}
