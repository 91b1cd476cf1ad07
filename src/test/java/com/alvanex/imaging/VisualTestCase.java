/*
 * Base for JUnit 3 tests that ask a person to confirm rendered images, so they pass without a
 * prompt when no display is present.
 */
package com.alvanex.imaging;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import junit.framework.TestCase;

/**
 * Test case that also asks a person to look at its results. Where a display is present,
 * checkImage shows the images side by side with a Yes/No question and fails the test on No;
 * headless, it returns at once.
 */
public abstract class VisualTestCase extends TestCase {
	protected void checkImage(BufferedImage[] images, String question) {
		if (GraphicsEnvironment.isHeadless())
			return;
		JPanel panel = new JPanel();
		for (BufferedImage img : images)
			panel.add(new JLabel(new ImageIcon(img)));
		// The call blocks until the dialog is answered; the test name is used as the title.
		int answer = JOptionPane.showConfirmDialog(null, new Object[]{panel, question},
				getName(), JOptionPane.YES_NO_OPTION);
		// Closing the dialog gives CLOSED_OPTION, which fails like No, with the question as the
		// failure message.
		assertEquals(question, JOptionPane.YES_OPTION, answer);
	}

}
