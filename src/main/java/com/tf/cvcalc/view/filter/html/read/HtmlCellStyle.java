package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.base.format.CellFormat;

/**
 * The style of the cell that a text node fills, kept as a CellFormat.
 */
public class HtmlCellStyle {
	
	private HtmlReader reader;
	private CellFormat cellFormat = new CellFormat();
	
	public HtmlCellStyle(HtmlReader reader) {
		this.reader = reader;
	}
	
	public CellFormat getCellFormat() {
		return cellFormat;
	}
	
	/** Matches a bgcolor value to the reader's palette; a value it can't read keeps the colour. */
	public void setBackgroundColor(String color) {
		cellFormat.setBackgroundColor(HtmlFilterUtil.parseColor(reader.getPalette(), color, cellFormat.getBackgroundColor()));
	}
	
	/** Borders all four sides: width 1 thin, 2 medium, 3 or more thick. */
	public void setBorder(int width, byte colorIndex) {
		byte style = CellFormat.BORDER_THICK;
		if (width == 1)
			style = CellFormat.BORDER_THIN;
		else if (width == 2)
			style = CellFormat.BORDER_MEDIUM;
		cellFormat.setTopBorderStyle(style);
		cellFormat.setTopBorderColor(colorIndex);
		cellFormat.setRightBorderStyle(style);
		cellFormat.setRightBorderColor(colorIndex);
		cellFormat.setBottomBorderStyle(style);
		cellFormat.setBottomBorderColor(colorIndex);
		cellFormat.setLeftBorderStyle(style);
		cellFormat.setLeftBorderColor(colorIndex);
	}
	
	public void setHorizontalAlignment(String align) {
		if (align.equalsIgnoreCase("left"))
			cellFormat.setHorizontalAlignment(CellFormat.ALIGN_LEFT);
		else if (align.equalsIgnoreCase("center"))
			cellFormat.setHorizontalAlignment(CellFormat.ALIGN_CENTER);
		else if (align.equalsIgnoreCase("right"))
			cellFormat.setHorizontalAlignment(CellFormat.ALIGN_RIGHT);
		else if (align.equalsIgnoreCase("justify"))
			cellFormat.setHorizontalAlignment(CellFormat.ALIGN_JUSTIFY);
	}
	
	public void setVerticalAlignment(String valign) {
		if (valign.equalsIgnoreCase("top"))
			cellFormat.setVerticalAlignment(CellFormat.VALIGN_TOP);
		else if (valign.equalsIgnoreCase("middle"))
			cellFormat.setVerticalAlignment(CellFormat.VALIGN_MIDDLE);
		else if (valign.equalsIgnoreCase("bottom"))
			cellFormat.setVerticalAlignment(CellFormat.VALIGN_BOTTOM);
	}
}
