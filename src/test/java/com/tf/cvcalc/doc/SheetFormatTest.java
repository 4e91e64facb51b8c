/*
 * Checks three rules of the format model: the palette gives the index of the nearest colour, the
 * book's table keeps one index per distinct format with the default at 0, and a sheet reads format
 * 0 for any cell never set.
 */
package com.tf.cvcalc.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.CellFormatTable;
import com.tf.cvcalc.base.format.Palette;

import java.awt.Color;

import org.junit.Test;

/**
 * The rules of the palette, the book's format table and a sheet's cell formats.
 */
public class SheetFormatTest {
	
	@Test
	public void paletteGivesTheNearestColour() {
		Palette palette = new Palette();
		assertEquals(17, palette.getColorIndex(new Color(0x993366)));
		assertEquals(2, palette.getColorIndex(new Color(250, 10, 5)));
		assertEquals(47, palette.getColorIndex(new Color(0x989898)));
	}
	
	@Test
	public void equalFormatsShareOneIndex() {
		CellFormatTable table = new Book().getCellFormatTable();
		// The table's constructor already stores a default CellFormat at 0, so an equal one is
		// found there, not added.
		assertEquals(0, table.getFormatIndex(new CellFormat()));
		CellFormat merged = new CellFormat();
		merged.setMerged(true);
		int index = table.getFormatIndex(merged);
		assertEquals(1, index);
		CellFormat same = (CellFormat) merged.clone();
		assertEquals(index, table.getFormatIndex(same));
		same.setLeftBorderColor((byte) 3);
		assertNotEquals(index, table.getFormatIndex(same));
	}
	
	@Test
	public void cellNeverSetReadsFormatZero() {
		Sheet sheet = new Sheet(new Book());
		assertEquals(0, sheet.getCellFormatIndex(4, 2));
		sheet.setCellFormatIndex(2, 4, (short) 1);
		// Keys are "row,col" strings, so (2,4) and (4,2) stay apart.
		assertEquals(0, sheet.getCellFormatIndex(4, 2));
		assertEquals(1, sheet.getCellFormatIndex(2, 4));
	}
}
