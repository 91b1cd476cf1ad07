package com.alvanex.imaging;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

/**
 * Pixel operations on images.
 */
public interface ImageTransformer {
	/**
	 * Sets the rendering hints that the other operations use.
	 */
	void setImagingQuality(int quality);
	
	/**
	 * Returns the w by h region whose top-left corner is at (x, y).
	 */
	BufferedImage crop(BufferedImage img, float x, float y, float w, float h);
	
	/**
	 * Scales both dimensions by the same factor.
	 */
	BufferedImage scale(BufferedImage img, float scale);
	
	/**
	 * Scales the width by xScale and the height by yScale.
	 */
	BufferedImage scale(BufferedImage img, float xScale, float yScale);
	
	/**
	 * Scales the image to the given width and height.
	 */
	BufferedImage resize(BufferedImage img, int width, int height);
	
	/**
	 * Rotates the image by the given angle, in a buffer large enough to hold all of it.
	 */
	BufferedImage rotate(BufferedImage img, float radians);
	
	/**
	 * Draws img2 over img1 with its top-left corner at (x, y).
	 */
	BufferedImage overlay(BufferedImage img1, BufferedImage img2, int x, int y);
	
	/**
	 * Draws top over bottom at (x, y), leaving out the pixels of top that are within
	 * colorTolerance of clr or whose alpha is below it.
	 */
	BufferedImage overlay(BufferedImage bottom, BufferedImage top, int x, int y, Color clr,
			int colorTolerance);
	
	/**
	 * Adds a border of xPad pixels left and right and yPad pixels top and bottom.
	 */
	BufferedImage border(BufferedImage img, int xPad, int yPad, Color color);
	
	/**
	 * Converts the image to shades of gray.
	 */
	BufferedImage grayscale(BufferedImage img, double brightness);
	
	/**
	 * Draws the text with its baseline starting at (x, y).
	 */
	BufferedImage textOverlay(BufferedImage img, String text, int x, int y, Font font,
			Color color);

}
