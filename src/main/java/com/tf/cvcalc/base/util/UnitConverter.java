package com.tf.cvcalc.base.util;

/**
 * Conversions between lengths: 96 pixels, 72 points and 25.4 mm to the inch.
 */
public class UnitConverter {
	
	public static double pixelToPoint(double pixels, boolean round) {
		double points = pixels * 72 / 96;
		return round ? Math.round(points) : points;
	}
	
	public static double mmToPoint(double mm) {
		return mm * 72 / 25.4;
	}
}
