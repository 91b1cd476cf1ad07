/*
 * Joins one ImageLoader and one ImageTransformer behind the Imaging interface. Reads and writes
 * are forwarded to the loader, and every image operation is forwarded unchanged to the
 * transformer. The constructor makes the transformer first and sets its quality, then probes for
 * javax.imageio by class name and picks the matching loader. Both helpers live as long as the
 * instance and are shared by all calls, so a quality change affects every later transform.
 */
package com.alvanex.imaging.java2d;

import com.alvanex.imaging.ImageLoader;
import com.alvanex.imaging.ImageTransformer;
import com.alvanex.imaging.Imaging;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.URL;

public class Java2DImaging implements Imaging {
	/**
	 * Either ImageIOLoader or AWTLoader, chosen once in the constructor.
	 */
	private ImageLoader imgLoader;
	
	/**
	 * Always a Java2DTransformer, which holds the rendering hints that scale, rotate and grayscale
	 * use.
	 */
	private ImageTransformer imgTransformer;
	 
	public Java2DImaging() {
		// The transformer must exist before setImagingQuality, which forwards to it and creates
		// the hints that scale reads.
		imgTransformer = new Java2DTransformer();
		setImagingQuality(0);
		
		// prefer javax.imageio when available, otherwise fall back to AWT
		try {
			// Class.forName throws when the class cannot be loaded, and that selects the AWT
			// loader, which can only write JPEG.
			Class.forName("javax.imageio.ImageIO");
			imgLoader = new ImageIOLoader();
		} catch (Exception e) {
			imgLoader = new AWTLoader();
		}
	}
	
	public final void setImagingQuality(int quality) {
		imgTransformer.setImagingQuality(quality);
	}
	
	public final BufferedImage read(URL source) {
		return imgLoader.read(source);
	}
	
	public final BufferedImage read(File source) {
		return imgLoader.read(source);
	}
	
	public final BufferedImage read(String source) {
		return imgLoader.read(source);
	}
	
	public final void write(BufferedImage img, String output, String type,
			float quality) {
		imgLoader.write(img, output, type, quality);
	}
	
	public final void write(BufferedImage img, OutputStream stream, String type,
			float quality) {
		imgLoader.write(img, stream, type, quality);
	}
	
	/**
	 * The transformer truncates the crop coordinates to whole pixels.
	 */
	public final BufferedImage crop(BufferedImage img, float x, float y, float w, float h) {
		return imgTransformer.crop(img, x, y, w, h);
	}
	
	public final BufferedImage scale(BufferedImage img, float scale) {
		return imgTransformer.scale(img, scale);
	}
	
	public final BufferedImage resize(BufferedImage img, int width, int height) {
		return imgTransformer.resize(img, width, height);
	}
	
	public final BufferedImage scale(BufferedImage img, float xScale, float yScale) {
		return imgTransformer.scale(img, xScale, yScale);
	}
	
	public final BufferedImage rotate(BufferedImage img, float radians) {
		return imgTransformer.rotate(img, radians);
	}
	
	public final BufferedImage overlay(BufferedImage img1, BufferedImage img2,
			int x, int y) {
		return imgTransformer.overlay(img1, img2, x, y);
	}
	
	public final BufferedImage overlay(BufferedImage bottom, BufferedImage top,
			int x, int y, Color clr, int colorTolerance) {
		return imgTransformer.overlay(bottom, top, x, y, clr, colorTolerance);
	}
	
	public final BufferedImage border(BufferedImage img, int xPad, int yPad, Color color) {
		return imgTransformer.border(img, xPad, yPad, color);
	}

	public final BufferedImage grayscale(BufferedImage img, double brightness) {
		return imgTransformer.grayscale(img, brightness);
	}
	
	/**
	 * The text is drawn into img itself, and img is also the return value.
	 */
	public final BufferedImage textOverlay(BufferedImage img, String text, int x, int y, Font font, Color color) {
		return imgTransformer.textOverlay(img, text, x, y, font, color);
	}

}
