/*
 * Replacement: the JDK's com.sun.image.codec.jpeg was removed in Java 7. This stand-in holds only
 * the members that this library and JFreeChart 0.9.20 call.
 */
package com.sun.image.codec.jpeg;

public interface JPEGEncodeParam {

	/**
	 * quality from 0 to 1; forceBaseline is accepted as the JPEG writer always writes baseline.
	 */
	void setQuality(float quality, boolean forceBaseline);
}
