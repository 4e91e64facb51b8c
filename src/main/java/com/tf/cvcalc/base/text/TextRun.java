package com.tf.cvcalc.base.text;

/**
 * The characters start to end (inclusive) of a cell's text, in one font format.
 */
public class TextRun {
	
	private short start;
	private short end;
	private short formatId;
	
	public TextRun(short start, short end, short formatId) {
		this.start = start;
		this.end = end;
		this.formatId = formatId;
	}
	
	public short getStart() {
		return start;
	}
	public short getEnd() {
		return end;
	}
	public short getFormatId() {
		return formatId;
	}
}
