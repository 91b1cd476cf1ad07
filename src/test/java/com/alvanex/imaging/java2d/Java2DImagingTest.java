/*
 * Tests the Java2D imaging through the factory on images under images/. It covers reads, each
 * transform and writes, checks sizes and selected pixels, and hands the results to checkImage from
 * VisualTestCase. Before each test, setUp builds a fresh instance and the URLs of two JPEGs and
 * one GIF. Other tests use AWTLoader directly, check that the factory rejects an unknown type, and
 * write PNG, BMP and JPEG files into images/.
 */
package com.alvanex.imaging.java2d;

import com.alvanex.imaging.Imaging;
import com.alvanex.imaging.ImagingFactory;
import com.alvanex.imaging.VisualTestCase;
import com.alvanex.imaging.util.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.awt.image.ImagingOpException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

public class Java2DImagingTest extends VisualTestCase {
	private Imaging j2d;
	private URL url1;
	private URL url2;
	private URL url_gif;
	
	protected void setUp() throws Exception {
		// The instance is built through the factory with the JAVA2D type, so these tests exercise
		// whichever loader its constructor picked.
		j2d = ImagingFactory.createImagingInstance(ImagingFactory.JAVA2D);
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
		
		// Truncation and interpolation can shift the result by a few pixels, so anything within 4
		// either way is accepted.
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
		
		// Taking 20 pixels off each side leaves the image 40 narrower and 40 shorter.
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
		// Both sides of a 200x150 image at 45 degrees span (200+150)*cos(45), truncated.
		assertEquals(247, img2.getWidth());
		assertEquals(247, img2.getHeight());
		checkImage(new BufferedImage[]{img1, img2},
				"Has it rotated by 45 Deg about its center?");
		// Negative angles go through the same sizing and give the same 247 square.
		img2 = j2d.rotate(img1, Util.degrees2Radians(-45));
		assertEquals(247, img2.getWidth());
		assertEquals(247, img2.getHeight());
		checkImage(new BufferedImage[]{img1, img2},
				"Has it rotated by -45 Deg about its top-left?");
		// At 180 degrees each pixel lands opposite its place in the source.
		img2 = j2d.rotate(img1, Util.degrees2Radians(180));
		// Pixel (60,35) is compared with the point mirrored through the centre, within a tolerance
		// of 40 to allow for interpolation.
		assertTrue(Util.isSameColor(img1.getRGB(60, 35),
				img2.getRGB(img2.getWidth()-61, img2.getHeight()-36), 40));
	}

	public final void testBorder() {
		BufferedImage img1 = j2d.read(url_gif);
		// The border adds 10 pixels of padding on the left and right and 5 on the top and bottom.
		BufferedImage img2 = j2d.border(img1,10,5,Color.red);
		assertEquals(img1.getWidth()+20, img2.getWidth());
		assertEquals(img1.getHeight()+10, img2.getHeight());
		// (9,50) is the last border column, (70, height-1) lies in the bottom border, and source
		// pixel (50,40) lands at (60,45).
		assertEquals(Color.red.getRGB(), img2.getRGB(9, 50));
		assertEquals(Color.red.getRGB(), img2.getRGB(70, img2.getHeight()-1));
		assertEquals(img1.getRGB(50, 40), img2.getRGB(60, 45));
		checkImage(new BufferedImage[]{img1,img2}, "Has a border been added?");
	}

	public final void testOverlay() throws MalformedURLException {
		BufferedImage img1 = j2d.read(url_gif);
		BufferedImage img2 = j2d.rotate(img1, Util.degrees2Radians(45));
		BufferedImage img3 = j2d.read(url2);
		Color clr = Color.WHITE;
		// White pixels of the rotated GIF within a tolerance of 15 are skipped, so the JPEG below
		// shows through; the top image sits at (20,20).
		BufferedImage img4 = j2d.overlay(img3, img2, 20, 20, clr, 15);
		// The GIF's white left edge lands near (39,39) of the rotated image, its coloured middle
		// near (74,74).
		assertEquals(img3.getRGB(59, 59), img4.getRGB(59, 59));
		assertEquals(img2.getRGB(74, 74), img4.getRGB(94, 94));
		assertFalse(img3.getRGB(94, 94) == img4.getRGB(94, 94));
		
		try {
			File sf=new File("images/testOverlay.png");
			Util.saveImage(j2d, img4, "PNG", sf);
			
			sf=new File("images/testOverlay.bmp");
			Util.saveImage(j2d, img4, "BMP", sf);
			
			sf=new File("images/testOverlay.jpg");
			// The JPEG is deleted first so the read-back below cannot pick up a file left by an
			// earlier run.
			sf.delete();
			Util.saveImage(j2d, img4, "JPEG", sf);
			URL url = Util.getFileURL(sf);
			BufferedImage back = j2d.read(url);
			// The overlay keeps the bottom image's size.
			assertEquals(img3.getWidth(), back.getWidth());
			assertEquals(img3.getHeight(), back.getHeight());
			checkImage(new BufferedImage[]{back},
				"Has it overlaid the rotated the image?");
		} catch (Exception e) {
			fail(e.toString());
		}
	}

	public final void testGrayscale() {
		BufferedImage img = j2d.read(url1);
		BufferedImage img2 = j2d.grayscale(img,0.5);
		// Every pixel must have equal red, green and blue.
		for (int i=0; i<img2.getWidth(); i++) {
			for (int j=0; j<img2.getHeight(); j++) {
				Color c = new Color(img2.getRGB(i, j));
				assertTrue(c.getRed()==c.getGreen() && c.getGreen()==c.getBlue());
			}
		}
		// The light background stays light.
		assertTrue(new Color(img2.getRGB(5, 5)).getRed() > 128);
		checkImage(new BufferedImage[]{img2},"Was the image converted to grayscale?");
	}

	public final void testTextOverlay() {
		BufferedImage img = j2d.read(url2);
		BufferedImage img2 = j2d.textOverlay(img,"A sample text overlaid!",
				5,60,Font.decode("Arial"),Color.BLUE);
		// textOverlay drew into img, so a fresh read is needed as the unchanged reference.
		BufferedImage fresh = j2d.read(url2);
		int changed = 0;
		for (int i=0; i<fresh.getWidth(); i++) {
			for (int j=0; j<fresh.getHeight(); j++) {
				if (fresh.getRGB(i, j)!=img2.getRGB(i, j))
					changed++;
			}
		}
		// Any changed pixel counts, since the exact text shape depends on the font that is found.
		assertTrue(changed > 0);
		checkImage(new BufferedImage[]{img2},"Was the text overlaid?");
	}
	
	public final void testLoad() throws MalformedURLException {
		BufferedImage img = j2d.read(url1);
		assertNotNull(img);
		// JPEG reads have no alpha, so they can be written as JPEG again; GIF reads keep it.
		assertEquals(BufferedImage.TYPE_INT_RGB, img.getType());
		assertEquals(BufferedImage.TYPE_INT_ARGB, j2d.read(url_gif).getType());
	}
	
	public final void testReadFileAndPath() {
		BufferedImage img = j2d.read(new File("images/new.gif"));
		assertEquals(120, img.getWidth());
		// Both overloads must reach the same 120x90 GIF.
		assertEquals(90, j2d.read("images/new.gif").getHeight());
	}
	
	public final void testReadFailures() {
		try {
			// For a missing file, any ImagingOpException passes.
			j2d.read("images/missing.png");
			fail("a missing file was read");
		} catch (ImagingOpException e) {
		}
		try {
			// pom.xml exists, but no reader recognises it, so the loader reports null contents.
			j2d.read("pom.xml");
			fail("a file that is no image was read");
		} catch (ImagingOpException e) {
			assertTrue(e.getMessage().contains("null"));
		}
	}
	
	public final void testWriteStream() throws IOException {
		BufferedImage img = j2d.read(url_gif);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A PNG written to memory must decode back to the same pixel and width.
		j2d.write(img, out, "PNG", 1f);
		BufferedImage back = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(img.getRGB(60, 45), back.getRGB(60, 45));
		assertEquals(img.getWidth(), back.getWidth());
		try {
			// No writer accepts this type name, so write must fail with ImagingOpException.
			j2d.write(img, out, "NOSUCH", 1f);
			fail("a type with no writer was written");
		} catch (ImagingOpException e) {
		}
		File jpg = new File("images/testOverlay.jpeg");
		try {
			// The JPEG writer takes no alpha, and the GIF read keeps it.
			j2d.write(img, jpg.getPath(), "JPEG", 1f);
			fail("an image with alpha was written as JPEG");
		} catch (ImagingOpException e) {
			// The failed JPEG write must not leave a file behind.
			assertFalse(jpg.exists());
		}
	}
	
	public final void testResizeAndScaleTwoFactors() {
		BufferedImage img = j2d.read(url2);
		// resize takes target sizes, not factors.
		BufferedImage img2 = j2d.resize(img, 100, 40);
		assertEquals(100, img2.getWidth());
		assertEquals(40, img2.getHeight());
		img2 = j2d.scale(img, 0.5f, 2f);
		assertEquals(166, img2.getWidth());
		assertEquals(500, img2.getHeight());
	}
	
	public final void testOverlayAlphaThreshold() {
		BufferedImage bottom = new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB);
		BufferedImage top = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		// Bottom is 3x3 with red at (1,1) and (2,1); top is 2x1 and placed at (1,1), so it covers
		// exactly those two pixels.
		bottom.setRGB(1, 1, 0xffff0000);
		bottom.setRGB(2, 1, 0xffff0000);
		// Both top pixels are the same blue, one at alpha 4 and one at alpha 5.
		top.setRGB(0, 0, 0x040000ff);
		top.setRGB(1, 0, 0x050000ff);
		// Below the default threshold of 5 the bottom stays; at it the top replaces it.
		BufferedImage img = j2d.overlay(bottom, top, 1, 1);
		assertEquals(0xffff0000, img.getRGB(1, 1));
		assertEquals(0x050000ff, img.getRGB(2, 1));
	}
	
	public final void testUnknownType() {
		try {
			// The factory must reject type 7 with a message that contains the number.
			ImagingFactory.createImagingInstance(7);
			fail("type 7 was accepted");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("7"));
		}
	}
	
	public final void testAWTLoader() throws IOException {
		AWTLoader loader = new AWTLoader();
		BufferedImage img = loader.read(new File("images/new.gif"));
		// Through the AWT path, the GIF's top-left pixel reads back as opaque white.
		assertEquals(0xffffffff, img.getRGB(0, 0));
		File out = File.createTempFile("awt", ".jpg");
		out.deleteOnExit();
		// "JPG" passes AWTLoader's type check, and reading the file back must give the same 120x90
		// size.
		loader.write(img, out.getPath(), "JPG", 1f);
		BufferedImage back = loader.read(out.getPath());
		assertEquals(120, back.getWidth());
		assertEquals(90, back.getHeight());
		File png = File.createTempFile("awt", ".png");
		png.deleteOnExit();
		try {
			// AWTLoader writes only JPEG, so PNG must be refused before anything is written.
			loader.write(img, png.getPath(), "PNG", 1f);
			fail("PNG was accepted");
		} catch (ImagingOpException e) {
		}
	}
}
