package com.tf.cvcalc.view.filter.html.read;

/**
 * One attribute of a tag: its name and value.
 */
public class HtmlAttribute {
	
	private String name;
	private String value;
	
	public HtmlAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
}
