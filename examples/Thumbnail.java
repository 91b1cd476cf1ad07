/*
 * Makes a thumbnail of the image named by the first argument: scales it to 200 pixels wide, pads
 * it with black, draws a white caption and saves it as PNG to the second argument.
 */
import com.alvanex.imaging.Imaging;
import com.alvanex.imaging.ImagingFactory;
import com.alvanex.imaging.util.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Writes a 200 pixel wide copy of an image, with a black border and a caption, as PNG.
 * Usage: java -cp target/classes examples/Thumbnail.java input output.png
 */
public class Thumbnail {
	public static void main(String[] args) {
		Imaging imaging = ImagingFactory.createImagingInstance(ImagingFactory.JAVA2D);
		BufferedImage img = imaging.read(args[0]);
		// Multiplying before dividing keeps the aspect ratio in integer math, so an 800x600 input
		// gives 200x150, which the 5 pixel border then makes 210x160.
		img = imaging.resize(img, 200, img.getHeight()*200/img.getWidth());
		img = imaging.border(img, 5, 5, Color.BLACK);
		img = imaging.textOverlay(img, "Thumbnail", 10, 25,
				new Font(Font.SANS_SERIF, Font.BOLD, 16), Color.WHITE);
		Util.saveImage(imaging, img, "PNG", new File(args[1]));
	}
}
