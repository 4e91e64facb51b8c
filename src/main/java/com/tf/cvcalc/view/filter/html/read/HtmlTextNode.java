package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.base.format.FontFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * The text being read into one cell, with its text runs and cell style.
 */
public class HtmlTextNode {
	
	private HtmlReader reader;
	private HtmlTreeNode currentNode;
	private StringBuffer text = new StringBuffer();
	private short runStart;
	private List textRuns = new ArrayList();
	private FontFormat fontFormat = new FontFormat((short) 0);
	private HtmlCellStyle cellStyle;
	
	public HtmlTextNode(HtmlReader reader, HtmlTreeNode currentNode) {
		this.reader = reader;
		this.currentNode = currentNode;
		cellStyle = new HtmlCellStyle(reader);
	}
	
	public HtmlReader getReader() {
		return reader;
	}
	/** The node of the tag tree that the reader is at. */
	public HtmlTreeNode getCurrentNode() {
		return currentNode;
	}
	public String getText() {
		return text.toString();
	}
	public void appendText(String str) {
		text.append(str);
	}
	public short getRunStart() {
		return runStart;
	}
	public void setRunStart(short runStart) {
		this.runStart = runStart;
	}
	/** The text runs closed so far, as TextRun. */
	public List getTextRuns() {
		return textRuns;
	}
	public FontFormat getFontFormat() {
		return fontFormat;
	}
	public void setFontFormat(FontFormat fontFormat) {
		this.fontFormat = fontFormat;
	}
	public HtmlCellStyle getCellStyle() {
		return cellStyle;
	}
	
	/** Whether the text stands inside a pre tag. */
	public boolean isPreformatted() {
		for (HtmlTreeNode node = currentNode; node != null && node.getTag() != null; node = node.getParent()) {
			if (node.getTag().getName() == "pre")
				return true;
		}
		return false;
	}
}
