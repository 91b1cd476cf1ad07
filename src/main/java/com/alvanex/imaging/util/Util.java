/*
 * Static helpers for file names, URLs, blank buffers, colour comparison, angle conversion and
 * saving.
 */
package com.alvanex.imaging.util;

import com.alvanex.imaging.Imaging;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Static helpers shared by the loaders, the transformer and their callers.
 */
public class Util {
	public static URL getFileURL(File file) throws MalformedURLException {
		return file.toURI().toURL();
	}
	
	/**
	 * Returns the lower-case extension of the last path element of name, or "" where it has none.
	 */
	public static String getExtentionType(String name) {
		// When there is no '/', lastIndexOf gives -1 and the whole name is kept, so
		// "dir.v2/README" gives "" rather than "v2/readme"; a backslash is not treated as a
		// separator.
		String last = name.substring(name.lastIndexOf('/')+1);
		int dot = last.lastIndexOf('.');
		return (dot<0) ? "" : last.substring(dot+1).toLowerCase();
	}
	
	/**
	 * Returns a blank image, without alpha for JPEG, which has none, and with alpha otherwise.
	 */
	public static BufferedImage getIntTypeBufferedImage(int width, int height,
			String extentionType) {
		// The match is case-sensitive, so "JPG" gets an alpha buffer; pass the lower-case result
		// of getExtentionType.
		boolean jpeg = extentionType.equals("jpg") || extentionType.equals("jpeg");
		return new BufferedImage(width, height,
				jpeg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
	}
	
	public static BufferedImage createSimilar(BufferedImage img, int width, int height) {
		// The new buffer copies img's type; a TYPE_CUSTOM image makes this constructor throw
		// IllegalArgumentException.
		return new BufferedImage(width, height, img.getType());
	}
	
	/**
	 * Tells whether red, green and blue each differ by no more than tolerance; alpha is ignored.
	 */
	public static boolean isSameColor(int rgb1, int rgb2, int tolerance) {
		// Shifts 0, 8 and 16 pick blue, green and red, so 0xFF102030 and 0x00122030 match at
		// tolerance 2.
		for (int shift=0; shift<24; shift+=8) {
			if (Math.abs(((rgb1>>shift) & 0xff) - ((rgb2>>shift) & 0xff)) > tolerance)
				return false;
		}
		return true;
	}
	
	public static float degrees2Radians(float degrees) {
		return (float)Math.toRadians(degrees);
	}
	
	public static void saveImage(Imaging imaging, BufferedImage img, String type, File file) {
		// Quality is always written as 1f.
		imaging.write(img, file.getPath(), type, 1f);
	}

}
