package com.alvanex.imaging.java2d;

import com.alvanex.imaging.Imaging;
import com.alvanex.imaging.ImagingFactory;
import com.alvanex.imaging.VisualTestCase;
import com.alvanex.imaging.util.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Each test also hands its images and a question to checkImage for a visual check alongside the
 * assertions.
 */
public class Java2DImagingTest extends VisualTestCase {
	private Imaging j2d;
	private URL url1;
	private URL url2;
	private URL url_gif;
	
	protected void setUp() throws Exception {
		j2d = ImagingFactory.createImagingInstance(1);
		// These paths are relative, so the tests must run from the directory that holds images/.
		url1 = Util.getFileURL(new File("images/new.jpg"));
		url2 = Util.getFileURL(new File("images/splash.jpg"));
		url_gif = Util.getFileURL(new File("images/new.gif"));
	}

	protected void tearDown() throws Exception {
		j2d = null;
	}

	public final void testResize() {
		BufferedImage img1 = j2d.read(url2);
		int width1 = img1.getWidth();
		int height1 = img1.getHeight();
		
		float scale = 0.8f;
		BufferedImage img2 = j2d.scale(img1,scale);
		int width2 = img2.getWidth();
		int height2 = img2.getHeight();
		
		// Scaling truncates the target size, so a few pixels of slack are allowed. For example,
		// width 333 at 0.8 gives 266.4, so 266 is expected and 262 to 270 passes.
		int diffW = (int)(width1 * scale) - width2;
		int diffH = (int)(height1 * scale) - height2;
		
		assertTrue(diffW < 5 && diffW > -5);
		assertTrue(diffH < 5 && diffH > -5);
		
		checkImage(new BufferedImage[]{img1, img2},
				"Has it resized ("+scale+")?");
	}

	public final void testCrop() {
		BufferedImage img1 = j2d.read(url2);
		int width1 = img1.getWidth();
		int height1 = img1.getHeight();
		
		// Cropping 20 pixels from each side leaves each dimension exactly 40 smaller, with no
		// rounding involved.
		BufferedImage img2 = j2d.crop(img1,20,20,width1-40,height1-40);
		int width2 = img2.getWidth();
		int height2 = img2.getHeight();
		
		int diffW = width1 - width2;
		int diffH = height1 - height2;
		
		assertTrue(diffW==40);
		assertTrue(diffH==40);
		
		checkImage(new BufferedImage[]{img1, img2},"Has it cropped?");
	}

	public final void testRotate() {
		BufferedImage img1 = j2d.read(url1);
		BufferedImage img2 = j2d.rotate(img1, Util.degrees2Radians(45));
		checkImage(new BufferedImage[]{img1, img2},
				"Has it rotated by 45 Deg about its center?");
		img2 = j2d.rotate(img1, Util.degrees2Radians(-45));
		checkImage(new BufferedImage[]{img1, img2},
				"Has it rotated by -45 Deg about its top-left?");
	}

	public final void testBorder() {
		BufferedImage img1 = j2d.read(url_gif);
		BufferedImage img2 = j2d.border(img1,10,5,Color.red);
		checkImage(new BufferedImage[]{img1,img2}, "Has a border been added?");
	}

	public final void testOverlay() throws MalformedURLException {
		BufferedImage img1 = j2d.read(url_gif);
		BufferedImage img2 = j2d.rotate(img1, Util.degrees2Radians(45));
		BufferedImage img3 = j2d.read(url2);
		// White pixels of the rotated image, within a tolerance of 15, are left out so the bottom
		// image shows through.
		Color clr = Color.decode("0xffffff");
		BufferedImage img4 = j2d.overlay(img3, img2, 20, 20, clr, 15);
		
		try {
			File sf=new File("images/testOverlay.png");
			Util.saveImage(j2d, img4, "PNG", sf);
			
			sf=new File("images/testOverlay.bmp");
			Util.saveImage(j2d, img4, "BMP", sf);
			
			sf=new File("images/testOverlay.jpg");
			// The JPEG is read back so that the displayed image has gone through encoding and
			// decoding.
			Util.saveImage(j2d, img4, "JPEG", sf);
			URL url = Util.getFileURL(sf);
			checkImage(new BufferedImage[]{j2d.read(url)},
				"Has it overlaid the rotated the image?");
		} catch (Exception e) {
			fail(e.toString());
		}
	}

	public final void testGrayscale() {
		BufferedImage img = j2d.read(url1);
		BufferedImage img2 = j2d.grayscale(img,0.5);
		checkImage(new BufferedImage[]{img2},"Was the image converted to grayscale?");
	}

	public final void testTextOverlay() {
		BufferedImage img = j2d.read(url2);
		BufferedImage img2 = j2d.textOverlay(img,"A sample text overlaid!",
				5,60,Font.getFont("Arial"),Color.BLUE);
		checkImage(new BufferedImage[]{img2},"Was the text overlaid?");
	}
	
	public final void testLoad() throws MalformedURLException {
		BufferedImage img = j2d.read(url1);
		assertNotNull(img);
	}
}
