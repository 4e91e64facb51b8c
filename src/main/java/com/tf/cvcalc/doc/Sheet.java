package com.tf.cvcalc.doc;

import com.tf.cvcalc.base.format.CellFormat;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * A sheet of a book: the format index of each cell, and the merged regions.
 */
public class Sheet {
	
	private Book book;
	private Map cellFormatIndexes = new Hashtable();
	private List mergedRegions = new ArrayList();
	
	public Sheet(Book book) {
		this.book = book;
	}
	
	public Book getBook() {
		return book;
	}
	
	/** The format index of a cell; 0, the default format, for a cell never set. */
	public short getCellFormatIndex(int row, int col) {
		Short index = (Short) cellFormatIndexes.get(row + "," + col);
		return (index != null) ? index.shortValue() : 0;
	}
	
	public void setCellFormatIndex(int row, int col, short index) {
		cellFormatIndexes.put(row + "," + col, Short.valueOf(index));
	}
	
	public CellFormat getFormat(short index) {
		return book.getCellFormatTable().getFormat(index);
	}
	
	public CellFormat getCellFormat(int row, int col) {
		return getFormat(getCellFormatIndex(row, col));
	}
	
	/** The merged regions, as CellRange. */
	public List getMergedRegions() {
		return mergedRegions;
	}
}
