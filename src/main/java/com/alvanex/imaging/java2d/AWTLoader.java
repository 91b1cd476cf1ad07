/*
 * Loads images through Swing's ImageIcon and redraws them into a fresh BufferedImage, and writes
 * only JPEG through the JDK's internal JPEG encoder. All three read overloads funnel into
 * read(URL): a File becomes its absolute path, and a path becomes a file URL. The path-based write
 * checks the type, opens a FileOutputStream and hands it to the stream-based write, which closes
 * that stream when it finishes.
 */
package com.alvanex.imaging.java2d;

import com.alvanex.imaging.ImageLoader;
import com.alvanex.imaging.util.Util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImagingOpException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

import sun.awt.image.codec.JPEGImageEncoderImpl;

public class AWTLoader implements ImageLoader {
	public AWTLoader() {
	}
	
	public BufferedImage read(File source) {
		return read(source.getAbsolutePath());
	}
	
	public BufferedImage read(String source) {
		URL url = null;
		try {
			url = Util.getFileURL(new File(source));
		} catch (MalformedURLException e) {
			throw new ImagingOpException(e.getMessage());
		}
		return read(url);
	}
	
	public BufferedImage read(URL source) {
		// ImageIcon loads the image fully before returning, so the width and height read next are
		// known.
		Image image = new ImageIcon(source).getImage();
		// The pixel type comes from the URL's file extension; the loaded image is then drawn in at
		// the origin.
		BufferedImage buff = Util.getIntTypeBufferedImage(
				image.getWidth(null), 
				image.getHeight(null),
				Util.getExtentionType(source.toString()));
		Graphics2D g2d = buff.createGraphics();
		g2d.drawImage(image,0,0,null);
		return buff;
	}
	
	public void write(BufferedImage img, OutputStream stream, String type, float quality) {
		if (isJPEG(type)) {
			JPEGImageEncoderImpl encoder = new JPEGImageEncoderImpl(stream);
			
			try {
				encoder.encode(img);
			} catch (Exception e) {
				throw new ImagingOpException("Image writing " + e.getMessage());
			} finally {
				// Closing here leaves the caller's stream unusable after a JPEG write, whether it
				// succeeded or failed.
				if (stream!=null) {
					try {
						stream.flush();
						stream.close();
					} catch (IOException e) {
						// ignore
					}
				}
			}
		}
	}
	
	public void write(BufferedImage img, String output, String type, float quality) {
		// The type is rejected before the file is opened, so a PNG request leaves the target
		// untouched.
		if (!isJPEG(type)) {
			throw new ImagingOpException("Image writing supports only JPEG, not " + type);
		}
		try {
			write(img, new FileOutputStream(output), type, quality);
		} catch (Exception e) {
			throw new ImagingOpException(e.getMessage());
		}
	}
	
	private static boolean isJPEG(String type) {
		// The comparison ignores case, so "jpg", "JPG" and "Jpeg" all pass.
		return type.equalsIgnoreCase("JPEG") || type.equalsIgnoreCase("JPG");
	}

}
