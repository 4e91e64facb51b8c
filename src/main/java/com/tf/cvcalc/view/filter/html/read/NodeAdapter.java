package com.tf.cvcalc.view.filter.html.read;

/**
 * What HtmlFilterUtil.visitNode hands each node of a tag tree to.
 */
public interface NodeAdapter {
	
	void visit(HtmlTreeNode node);
}
