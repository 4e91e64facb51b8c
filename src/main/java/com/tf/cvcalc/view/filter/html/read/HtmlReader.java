package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.base.format.Palette;

/**
 * What reads HTML into a sheet, as its text nodes see it: the palette that colours are matched to.
 */
public class HtmlReader {
	
	private Palette palette;
	
	public HtmlReader(Palette palette) {
		this.palette = palette;
	}
	
	public Palette getPalette() {
		return palette;
	}
}
