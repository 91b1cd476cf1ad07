/*
 * Reads and writes images through javax.imageio and turns every failure into an
 * ImagingOpException. A read goes from path to File to file URL to read(URL). That method decodes
 * with ImageIO and copies the result into a new image whose pixel type comes from the URL's
 * extension. Both writes ask ImageIO for a writer for the named type and fail when none accepts
 * it.
 */
package com.alvanex.imaging.java2d;

import com.alvanex.imaging.ImageLoader;
import com.alvanex.imaging.util.Util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImagingOpException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageIOLoader implements ImageLoader {
	/**
	 * Loads and saves images using javax.imageio.
	 */
	public ImageIOLoader() {
	}
	
	/**
	 * @see com.alvanex.imaging.ImageLoader#read(java.io.File)
	 */
	public BufferedImage read(File source) {
		URL url = null;
		
		try {
			url = Util.getFileURL(source);
		} catch (MalformedURLException e) {
			throw new ImagingOpException(e.getMessage());
		}
		
		return read(url);
	}
	
	/**
	 * @see com.alvanex.imaging.ImageLoader#read(java.lang.String)
	 */
	public BufferedImage read(String source) {
		return read(new File(source));
	}
	
	/**
	 * @see com.alvanex.imaging.ImageLoader#read(java.net.URL)
	 */
	public BufferedImage read(URL source) {
		BufferedImage image = null;
		
		try {
			// ImageIO.read returns null rather than throwing when no reader recognises the data,
			// for example a text file; the check below handles that case.
			image = ImageIO.read(source);
		} catch (IOException e) {
			throw new ImagingOpException(e.toString());
		}
		
		if (image==null) {
			// The message contains "null", which the tests check for a file that is not an image.
			throw new ImagingOpException("Could not load the image. The contents are null.");
		} else {
			// Redrawing into a new image gives a known pixel type: the tests expect TYPE_INT_RGB
			// for a .jpg and TYPE_INT_ARGB for a .gif.
			BufferedImage buff = Util.getIntTypeBufferedImage(
					image.getWidth(null), 
					image.getHeight(null),
					Util.getExtentionType(source.toString()));
			Graphics2D g2d = buff.createGraphics();
			g2d.drawImage(image,0,0,null);
			return buff;
		}
	}
	
	/**
	 * @see com.alvanex.imaging.ImageLoader#write(java.awt.image.BufferedImage, java.io.OutputStream, java.lang.String, float)
	 */
	public void write(BufferedImage img, OutputStream stream, String type, float quality) {
		try {
			// A false return means no writer handles this type for this image, for example an
			// unknown format name.
			if (!ImageIO.write(img, type, stream)) {
				throw new ImagingOpException("Could not write the image. No writer takes it as " + type + ".");
			}
		} catch (IOException e) {
			throw new ImagingOpException(e.toString());
		}
	}
	
	/**
	 * @see com.alvanex.imaging.ImageLoader#write(java.awt.image.BufferedImage, java.lang.String, java.lang.String, float)
	 */
	public void write(BufferedImage img, String output, String type, float quality) {
		try {
			if (!ImageIO.write(img, type, new File(output))) {
				throw new ImagingOpException("Could not write the image. No writer takes it as " + type + ".");
			}
		} catch (IOException e) {
			throw new ImagingOpException(e.toString());
		}
	}

}
