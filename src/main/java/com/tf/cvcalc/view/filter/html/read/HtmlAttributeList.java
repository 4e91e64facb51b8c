package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

/**
 * The attributes of one tag, in order.
 */
public class HtmlAttributeList {
	
	private List attrs;
	
	/** @param attrs a list of HtmlAttribute */
	public HtmlAttributeList(List attrs) {
		this.attrs = attrs;
	}
	
	public int getLength() {
		return attrs.size();
	}
	public String getName(int index) {
		return ((HtmlAttribute) attrs.get(index)).getName();
	}
	public String getValue(int index) {
		return ((HtmlAttribute) attrs.get(index)).getValue();
	}
}
