/*
 * Replacement: the JDK's com.sun.image.codec.jpeg was removed in Java 7. This stand-in holds only
 * the members that this library and JFreeChart 0.9.20 call; JPEGCodec hands the work to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder {

	JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image);

	void encode(BufferedImage image, JPEGEncodeParam param) throws IOException;
}
