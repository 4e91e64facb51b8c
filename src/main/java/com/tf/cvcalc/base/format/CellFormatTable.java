package com.tf.cvcalc.base.format;

import java.util.ArrayList;
import java.util.List;

/**
 * The cell formats of a book, each stored once; index 0 holds the default format.
 */
public class CellFormatTable {
	
	private List formats = new ArrayList();
	
	public CellFormatTable() {
		formats.add(new CellFormat());
	}
	
	/** The index of an equal format in the table; a new format is stored at the next index. */
	public int getFormatIndex(CellFormat format) {
		int index = formats.indexOf(format);
		if (index > -1)
			return index;
		formats.add(format);
		return formats.size() - 1;
	}
	
	public CellFormat getFormat(int index) {
		return (CellFormat) formats.get(index);
	}
}
