/*
 * Forms the reader's tag tree, where each node holds an optional tag, a parent link, ordered
 * children and a flag for callers to mark.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the reader's tag tree; the root has no tag.
 */
public class HtmlTreeNode {
	
	private HtmlTag tag;
	private HtmlTreeNode parent;
	private List children = new ArrayList();
	private boolean marked;
	
	public HtmlTreeNode(HtmlTag tag) {
		this.tag = tag;
	}
	
	public HtmlTag getTag() {
		return tag;
	}
	public HtmlTreeNode getParent() {
		return parent;
	}
	public int getChildCount() {
		return children.size();
	}
	public HtmlTreeNode getChildAt(int index) {
		return (HtmlTreeNode) children.get(index);
	}
	/**
	 * Doesn't detach the child from an earlier parent; only the parent link moves.
	 */
	public void addChild(HtmlTreeNode child) {
		child.parent = this;
		children.add(child);
	}
	public boolean isMarked() {
		return marked;
	}
	public void setMarked(boolean marked) {
		this.marked = marked;
	}
}
