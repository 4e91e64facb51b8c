package com.tf.cvcalc.view.filter.html.read;

/**
 * A node of the document tree, of a type such as 4, an image.
 */
public class HtmlNode {
	
	private int type;
	private HtmlNode parent;
	private HtmlNodeList children = new HtmlNodeList();
	
	public HtmlNode(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	public HtmlNode getParent() {
		return parent;
	}
	public HtmlNodeList getChildren() {
		return children;
	}
	public void addChild(HtmlNode child) {
		child.parent = this;
		children.add(child);
	}
}
