/*
 * Implements image operations with Java2D. Most of them build a new image with Util.createSimilar
 * and draw the source into it, either through an AffineTransformOp or ColorConvertOp, or pixel by
 * pixel for border and overlay. The shared state is the public rh hint set, which
 * setImagingQuality builds; scale reads it directly, so setImagingQuality must run first. Both
 * resize and the one-factor scale go through the two-factor scale. crop and textOverlay return
 * images that share pixels with their input.
 */
package com.alvanex.imaging.java2d;

import com.alvanex.imaging.ImageTransformer;
import com.alvanex.imaging.util.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.util.HashMap;

public class Java2DTransformer implements ImageTransformer {
	/**
	 * Null until setImagingQuality is called; it is also handed to the rotate and grayscale ops.
	 */
	public RenderingHints rh;
	
	public Java2DTransformer() {
	}

	public BufferedImage border(BufferedImage img, int xPad, int yPad, Color color) {
		int _w = img.getWidth();
		int _h = img.getHeight();
		// Example: a 120x90 image with xPad 10 and yPad 5 becomes 140x100, with the source placed
		// at (10,5).
		int w = _w+(2*xPad);
		int h = _h+(2*yPad);
		
		if (color==null)
			color=Color.BLACK;
		
		BufferedImage buff = Util.createSimilar(img, w, h);
		int clr=color.getRGB();
		
		for (int i=0; i<w; i++) {
			for (int j=0; j<h; j++) {
				// Pixels within xPad of the left or right edge, or within yPad of the top or
				// bottom, take the border colour. The rest copy the source shifted by the padding,
				// so (60,45) shows source pixel (50,40).
				if (i<xPad || i>=(w-xPad) || j<yPad || j>=(h-yPad))
					buff.setRGB(i,j,clr);
				else
					buff.setRGB(i,j,img.getRGB(i-xPad,j-yPad));
			}
		}
		
		return buff;
	}

	/**
	 *  @see com.alvanex.imaging.ImageTransformer#crop(java.awt.image.BufferedImage, float, float, float, float)
	 */
	public BufferedImage crop(BufferedImage img, float x, float y, float w, float h) {
		// Fractions are dropped. getSubimage shares the source's data, so drawing on the crop also
		// changes the source. It throws when the rectangle falls outside the image.
		return img.getSubimage((int)x, (int)y, (int)w, (int)h);
	}

	public BufferedImage grayscale(BufferedImage img, double brightness) {
		BufferedImage buff = Util.createSimilar(img, img.getWidth(),
				img.getHeight());
		Graphics2D g2d = buff.createGraphics();
		// Converts from the source's colour space to gray and draws the result into the copy, so
		// red, green and blue come out equal in each pixel.
		ColorConvertOp bo = new ColorConvertOp(img.getColorModel().getColorSpace(),
				ColorSpace.getInstance(ColorSpace.CS_GRAY),rh);
		g2d.drawImage(img,bo,0,0);
		return buff;
	}

	public BufferedImage overlay(BufferedImage img1, BufferedImage img2,
			int x, int y) {
		// The default overlay has no transparent colour and uses a threshold of 5 on the top
		// image's alpha.
		return overlay(img1, img2, x, y, null, 5);
	}

	public BufferedImage overlay(BufferedImage bottom, BufferedImage top,
			int x, int y, Color transparent, int colorTolerance) {
		int w = bottom.getWidth();
		int h = bottom.getHeight();
		int w1 = top.getWidth();
		int h1 = top.getHeight();
		
		BufferedImage buff = Util.createSimilar(bottom, w, h);
		
		Graphics2D g2d = buff.createGraphics();
		// The bottom image is copied first; top pixels then replace it wherever they pass the
		// tests below.
		g2d.drawImage(bottom,null,0,0);
		
		int clrInt=0;
		
		if (transparent!=null)
			clrInt = transparent.getRGB();
		
		int img2Clr=0;
		int alpha=0;
		boolean isColorSpecified = (transparent!=null);
		
		for (int i=0; i<w; i++) {
			for (int j=0; j<h; j++) {
				// Only positions covered by top placed at (x,y) are visited; parts of top that lie
				// beyond the bottom image's bounds are dropped.
				if (i<x || i>=(x+w1) || j<y || j>=(y+h1))
					continue;
								
				img2Clr = top.getRGB(i-x,j-y);
				// The unsigned shift keeps alpha in the range 0 to 255.
				alpha = (img2Clr & 0xff000000) >>> 24;
				// Example: with threshold 5, a top alpha of 4 leaves the bottom pixel, and an
				// alpha of 5 copies the top pixel whole, alpha included, with no blending.
				if (alpha>=colorTolerance) {
					// colorTolerance serves both as the alpha threshold and as the tolerance for
					// matching the transparent colour.
					if (isColorSpecified && Util.isSameColor(img2Clr,
							clrInt, colorTolerance))
						continue;
					else {
						buff.setRGB(i,j,img2Clr);
					}
				}
			}
		}
		return buff;
	}

	public BufferedImage resize(BufferedImage img, int width, int height) {
		// Float division keeps the ratio fractional; scale then truncates the product back to
		// ints.
		return scale(img, (float)width/img.getWidth(), 
				(float)height/img.getHeight());
	}

	public BufferedImage rotate(BufferedImage img, float radians) {
		int w = img.getWidth();
		int h = img.getHeight();
		
		// The rotation turns about the origin, so the rotated image can reach negative
		// coordinates; the size and offset below make room for that.
		AffineTransform at = AffineTransform.getRotateInstance(radians,
				0,0);
		
		AffineTransformOp ao = new AffineTransformOp(at,rh);
		
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		
		// Example: a 200x150 image at 45 degrees gives x = 106 and y = 141; at -45 degrees they
		// are -106 and -141.
		int x = (int)((h) * sin);
		int y = (int)((w) * sin);
		
		// For 200x150 at either 45 or -45 degrees this is (int)(106+141.4) = 247 by
		// (int)(141+106.1) = 247.
		BufferedImage buff = Util.createSimilar(img,
				(int)(Math.abs(x)+Math.abs(w*cos)),
				(int)(Math.abs(y)+Math.abs(h*cos)));
		
		Graphics2D g2d = buff.createGraphics();
		
		// The shift is (106, 0) at 45 degrees and (0, 141) at -45 degrees, which moves the
		// negative extent back into the new image.
		g2d.drawImage(img,ao,(int)(Math.max(0,x)+Math.max(0,-w*cos)),
				(int)(Math.max(0,-y)+Math.max(0,-h*cos)));
		
		return buff;
	}

	public BufferedImage scale(BufferedImage img, float scale) {
		return scale(img, scale, scale);
	}

	public BufferedImage scale(BufferedImage img, float xScale, float yScale) {
		AffineTransform at = AffineTransform.getScaleInstance(xScale,yScale);
		// Only the interpolation hint is passed, taken from rh; this throws if rh was never set.
		AffineTransformOp aro = new AffineTransformOp(at,
				new RenderingHints(RenderingHints.KEY_INTERPOLATION,
				rh.get(RenderingHints.KEY_INTERPOLATION)));
		// Sizes are truncated: a width of 333 scaled by 0.5 gives 166, not 167.
		BufferedImage buff = Util.createSimilar(img, 
				(int)(img.getWidth()*xScale),
				(int)(img.getHeight()*yScale));
		
		Graphics2D g2d = buff.createGraphics();
		g2d.drawImage(img,aro,0,0);
		return buff;
	}

	/**
	 * @see com.alvanex.imaging.ImageTransformer#setImagingQuality(int)
	 */
	public void setImagingQuality(int quality) {
		// Every call sets the same nine hints, bilinear interpolation among them, whatever quality
		// is given.
		HashMap hm = new HashMap();
		hm.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		hm.put(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		hm.put(RenderingHints.KEY_COLOR_RENDERING,
				RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		hm.put(RenderingHints.KEY_DITHERING,
				RenderingHints.VALUE_DITHER_ENABLE);
		hm.put(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		hm.put(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		hm.put(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		hm.put(RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		hm.put(RenderingHints.KEY_STROKE_CONTROL,
				RenderingHints.VALUE_STROKE_NORMALIZE);
		
		rh = new RenderingHints(hm);
	}

	/**
	 * @see com.alvanex.imaging.ImageTransformer#textOverlay(java.awt.image.BufferedImage, java.lang.String, int, int, java.awt.Font, java.awt.Color)
	 */
	public BufferedImage textOverlay(BufferedImage img, String text, int x,
			int y, Font font, Color color) {
		// Draws into img itself rather than into a copy, so the caller's image changes and is
		// returned.
		Graphics2D g2d = img.createGraphics();
		
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
			RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		g2d.setColor(color);
		g2d.setFont(font);
		g2d.drawString(text,x,y);
		return img;
	}

}
