package com.tf.cvcalc.view.filter.html.read;

import java.util.ArrayList;
import java.util.List;

/**
 * The children of a document tree node, in order.
 */
public class HtmlNodeList {
	
	private List nodes = new ArrayList();
	
	void add(HtmlNode node) {
		nodes.add(node);
	}
	
	public int getLength() {
		return nodes.size();
	}
	public HtmlNode item(int index) {
		return (HtmlNode) nodes.get(index);
	}
}
