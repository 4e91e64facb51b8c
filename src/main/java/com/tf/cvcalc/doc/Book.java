package com.tf.cvcalc.doc;

import com.tf.cvcalc.base.format.CellFormatTable;

/**
 * A workbook: the cell format table that its sheets share.
 */
public class Book {
	
	private CellFormatTable cellFormatTable = new CellFormatTable();
	
	public CellFormatTable getCellFormatTable() {
		return cellFormatTable;
	}
}
