/*
 * Stand-in for the JPEG encoder of old Sun JDKs, which current JDKs no longer have. It holds only
 * what AWTLoader calls and hands the encoding to the JDK's own JPEG writer in javax.imageio.
 */
package sun.awt.image.codec;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoderImpl {
	private final OutputStream out;
	
	public JPEGImageEncoderImpl(OutputStream out) {
		this.out = out;
	}
	
	/**
	 * Writes img to the stream as JPEG. Alpha is dropped first, since the writer takes none.
	 */
	public void encode(BufferedImage img) throws IOException {
		if (img.getColorModel().hasAlpha()) {
			BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(),
					BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = rgb.createGraphics();
			g2d.drawImage(img, 0, 0, null);
			g2d.dispose();
			img = rgb;
		}
		if (!ImageIO.write(img, "jpeg", out))
			throw new IOException("no JPEG writer accepts the image");
	}

}
