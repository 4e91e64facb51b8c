package com.tf.cvcalc.base.format;

/**
 * A font format, known to a text run by its index in the book's font table.
 */
public class FontFormat {
	
	private short index;
	
	public FontFormat(short index) {
		this.index = index;
	}
	
	public short getIndex() {
		return index;
	}
}
