package com.tf.cvcalc.doc;

/**
 * A block of cells, from its first row and column to its last (inclusive).
 */
public class CellRange {
	
	private int firstRow;
	private int firstCol;
	private int lastRow;
	private int lastCol;
	
	public CellRange(int firstRow, int firstCol, int lastRow, int lastCol) {
		this.firstRow = firstRow;
		this.firstCol = firstCol;
		this.lastRow = lastRow;
		this.lastCol = lastCol;
	}
	
	public int getFirstRow() {
		return firstRow;
	}
	public int getFirstCol() {
		return firstCol;
	}
	public int getLastRow() {
		return lastRow;
	}
	public int getLastCol() {
		return lastCol;
	}
}
