/*
 * Names twenty java.awt.Color constants for the HTML colour names, each built from a 0xRRGGBB
 * integer. As interface fields they are implicitly public static final, so a class can implement
 * the interface to use the names unqualified.
 */
package com.tf.common.filter;

import java.awt.Color;

/**
 * Constants shared by the import filters: the HTML colours by name.
 */
public interface FilterConstants {
	
	Color COLOR_BLACK	= new Color(0x000000);
	Color COLOR_NAVY	= new Color(0x000080);
	Color COLOR_MAROON	= new Color(0x800000);
	Color COLOR_OLIVE	= new Color(0x808000);
	Color COLOR_GREEN	= new Color(0x008000);
	Color COLOR_TEAL	= new Color(0x008080);
	Color COLOR_BLUE	= new Color(0x0000FF);
	Color COLOR_GRAY	= new Color(0x808080);
	Color COLOR_RED		= new Color(0xFF0000);
	Color COLOR_PURPLE	= new Color(0x800080);
	Color COLOR_FUCHSIA	= new Color(0xFF00FF);
	Color COLOR_YELLOW	= new Color(0xFFFF00);
	Color COLOR_LIME	= new Color(0x00FF00);
	Color COLOR_AQUA	= new Color(0x00FFFF);
	Color COLOR_SILVER	= new Color(0xC0C0C0);
	Color COLOR_WHITE	= new Color(0xFFFFFF);
	/**
	 * Same RGB value as COLOR_FUCHSIA, so the two compare equal.
	 */
	Color COLOR_MAGENTA	= new Color(0xFF00FF);
	/**
	 * Same RGB value as COLOR_AQUA.
	 */
	Color COLOR_CYAN	= new Color(0x00FFFF);
	Color COLOR_PINK	= new Color(0xFFC0CB);
	Color COLOR_ORANGE	= new Color(0xFFA500);
}
