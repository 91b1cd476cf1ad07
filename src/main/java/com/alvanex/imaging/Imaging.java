package com.alvanex.imaging;

/**
 * Reads, transforms and writes images: the operations of an ImageLoader and an
 * ImageTransformer together.
 */
public interface Imaging extends ImageLoader, ImageTransformer {
}
