/*
 * Holds one cell's formatting as twelve byte-sized values: a style and colour index for each of
 * the four border sides, a merged flag, a background colour index and two alignment codes. Value
 * equality over all twelve lets a format table keep each distinct format once. A shallow clone is
 * enough because every field is a primitive.
 */
package com.tf.cvcalc.base.format;

import java.util.Arrays;

/**
 * The format of a cell: borders, background colour, alignment and merging.
 */
public class CellFormat implements Cloneable {
	
	/**
	 * Border style codes; the style fields start at 0, which none of these constants uses.
	 */
	public static final byte BORDER_THIN = 1;
	public static final byte BORDER_MEDIUM = 2;
	public static final byte BORDER_THICK = 5;
	
	public static final byte ALIGN_GENERAL = 0;
	public static final byte ALIGN_LEFT = 1;
	public static final byte ALIGN_CENTER = 2;
	public static final byte ALIGN_RIGHT = 3;
	public static final byte ALIGN_JUSTIFY = 5;
	
	public static final byte VALIGN_TOP = 0;
	public static final byte VALIGN_MIDDLE = 1;
	public static final byte VALIGN_BOTTOM = 2;
	
	private byte topBorderStyle;
	private byte topBorderColor;
	private byte rightBorderStyle;
	private byte rightBorderColor;
	private byte bottomBorderStyle;
	private byte bottomBorderColor;
	private byte leftBorderStyle;
	private byte leftBorderColor;
	private boolean merged;
	/**
	 * One past the 56 entries of Palette's table, so Palette.getColorIndex never returns it.
	 */
	private byte backgroundColor = 56; // the automatic colour: no fill
	private byte horizontalAlignment = ALIGN_GENERAL;
	/**
	 * A fresh format holds 56 and 2 here, so its values are not all zero.
	 */
	private byte verticalAlignment = VALIGN_BOTTOM;
	
	public byte getTopBorderStyle() {
		return topBorderStyle;
	}
	public void setTopBorderStyle(byte style) {
		topBorderStyle = style;
	}
	public byte getTopBorderColor() {
		return topBorderColor;
	}
	public void setTopBorderColor(byte color) {
		topBorderColor = color;
	}
	public byte getRightBorderStyle() {
		return rightBorderStyle;
	}
	public void setRightBorderStyle(byte style) {
		rightBorderStyle = style;
	}
	public byte getRightBorderColor() {
		return rightBorderColor;
	}
	public void setRightBorderColor(byte color) {
		rightBorderColor = color;
	}
	public byte getBottomBorderStyle() {
		return bottomBorderStyle;
	}
	public void setBottomBorderStyle(byte style) {
		bottomBorderStyle = style;
	}
	public byte getBottomBorderColor() {
		return bottomBorderColor;
	}
	public void setBottomBorderColor(byte color) {
		bottomBorderColor = color;
	}
	public byte getLeftBorderStyle() {
		return leftBorderStyle;
	}
	public void setLeftBorderStyle(byte style) {
		leftBorderStyle = style;
	}
	public byte getLeftBorderColor() {
		return leftBorderColor;
	}
	public void setLeftBorderColor(byte color) {
		leftBorderColor = color;
	}
	public boolean isMerged() {
		return merged;
	}
	public void setMerged(boolean merged) {
		this.merged = merged;
	}
	public byte getBackgroundColor() {
		return backgroundColor;
	}
	public void setBackgroundColor(byte color) {
		backgroundColor = color;
	}
	public byte getHorizontalAlignment() {
		return horizontalAlignment;
	}
	public void setHorizontalAlignment(byte alignment) {
		horizontalAlignment = alignment;
	}
	public byte getVerticalAlignment() {
		return verticalAlignment;
	}
	public void setVerticalAlignment(byte alignment) {
		verticalAlignment = alignment;
	}
	
	/**
	 * Copies every primitive field, so the copy can change without touching the original; the
	 * catch cannot fire because the class implements Cloneable.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
	
	/**
	 * Two formats are equal when all twelve values match in order, with merged encoded as 1 or 0.
	 */
	public boolean equals(Object obj) {
		return (obj instanceof CellFormat) && Arrays.equals(getValues(), ((CellFormat) obj).getValues());
	}
	
	/**
	 * Built from the same values as equals, so equal formats always hash alike.
	 */
	public int hashCode() {
		return Arrays.hashCode(getValues());
	}
	
	/**
	 * A new field must be added here too; otherwise formats that differ only in that field would
	 * compare equal and share one table entry.
	 */
	private byte[] getValues() {
		return new byte[] {topBorderStyle, topBorderColor, rightBorderStyle, rightBorderColor,
			bottomBorderStyle, bottomBorderColor, leftBorderStyle, leftBorderColor,
			(byte) (merged ? 1 : 0), backgroundColor, horizontalAlignment, verticalAlignment};
	}
}
