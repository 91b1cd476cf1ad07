/*
 * Maps an integer type code to an Imaging implementation, with JAVA2D as the only recognised code.
 */
package com.alvanex.imaging;

import com.alvanex.imaging.java2d.Java2DImaging;

/**
 * Creates Imaging instances.
 */
public class ImagingFactory {
	/**
	 * The type of the Java2D implementation.
	 */
	public static final int JAVA2D = 1;
	
	/**
	 * Returns a new Imaging of the given type; only JAVA2D is known.
	 */
	public static Imaging createImagingInstance(int type) {
		// Any other code, such as 0, throws rather than returning null.
		if (type==JAVA2D)
			return new Java2DImaging();
		throw new IllegalArgumentException("Unknown imaging type: " + type);
	}

}
