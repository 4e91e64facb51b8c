package com.tf.cvcalc.view.filter.html.read;

/**
 * A tag of the reader's tag tree; its name is lower case and interned.
 */
public class HtmlTag {
	
	/** The type of a block tag; every other tag is of type 0. */
	public static final int BLOCK = 1;
	
	private static final String BLOCK_TAGS = " address blockquote body center div dl form h1 h2 h3 h4 h5 h6 hr html li ol p pre table ul ";
	
	private String name;
	private int type;
	
	public HtmlTag(String name) {
		this.name = name.toLowerCase().intern();
		type = (BLOCK_TAGS.indexOf(' ' + this.name + ' ') > -1) ? BLOCK : 0;
	}
	
	public String getName() {
		return name;
	}
	public int getType() {
		return type;
	}
}
