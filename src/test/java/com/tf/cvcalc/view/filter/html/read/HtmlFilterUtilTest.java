/*
 * Tests each job of HtmlFilterUtil on real reader objects. The fixture builds a tag tree html >
 * table > tr > td under a root whose tag is null, and puts a text node at the td. The tests cover
 * entity decoding and whitespace, colour and length parsing, attribute lookup, tag classes, text
 * runs, cell attributes, sheet borders and merges, and walks over both trees. JUnit makes a new
 * instance and runs setUp before every test, so nodes a test adds under td never reach another
 * test.
 */
package com.tf.cvcalc.view.filter.html.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.base.format.Palette;
import com.tf.cvcalc.base.text.TextRun;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * One test for each job of HtmlFilterUtil, through the classes joined as the reader joins them.
 */
public class HtmlFilterUtilTest {
	
	/**
	 * The reader hands this palette to every HtmlCellStyle, so colour indexes from parseColor and
	 * applyBgColor are matched against the same entries.
	 */
	private Palette palette = new Palette();
	private HtmlReader reader = new HtmlReader(palette);
	/**
	 * A null tag ends the upward walk in isPreformatted, and getLastNode(td) returns this node.
	 */
	private HtmlTreeNode root = new HtmlTreeNode(null);
	private HtmlTreeNode table;
	private HtmlTreeNode td;
	private HtmlTextNode textNode;
	
	@Before
	public void setUp() {
		// html > table > tr > td, with upper-case names as a page may have them
		table = new HtmlTreeNode(new HtmlTag("TABLE"));
		HtmlTreeNode tr = new HtmlTreeNode(new HtmlTag("tr"));
		td = new HtmlTreeNode(new HtmlTag("TD"));
		HtmlTreeNode html = new HtmlTreeNode(new HtmlTag("html"));
		root.addChild(html);
		html.addChild(table);
		table.addChild(tr);
		tr.addChild(td);
		textNode = new HtmlTextNode(reader, td);
	}
	
	/**
	 * Takes name and value strings in turn, so the array needs an even length.
	 */
	private static List attrs(String[] pairs) {
		List list = new ArrayList();
		for (int i = 0; i < pairs.length; i += 2)
			list.add(new HtmlAttribute(pairs[i], pairs[i + 1]));
		return list;
	}
	
	/**
	 * Lets a test put a text node one level below an existing node; in tagTree these children also
	 * show up in the visit order.
	 */
	private HtmlTreeNode child(HtmlTreeNode parent, String name) {
		HtmlTreeNode node = new HtmlTreeNode(new HtmlTag(name));
		parent.addChild(node);
		return node;
	}
	
	@Test
	public void cellText() {
		// Named entities decode, and &nbsp; becomes U+00A0, not a plain space.
		assertEquals("Caf\u00e9 \u00a0<&> x;", HtmlFilterUtil.decodeEntities("Caf&eacute; &nbsp;&lt;&amp;&gt; x;"));
		assertEquals("&bogus; \u00a9", HtmlFilterUtil.decodeEntities("&bogus; &#169;"));
		// Only the semicolon that ends a reference is consumed; later ones are kept.
		assertEquals("\u00a9 2024; all", HtmlFilterUtil.decodeEntities("&#169; 2024; all"));
		// Hexadecimal references are left as written.
		assertEquals("&#x41; x", HtmlFilterUtil.decodeEntities("&#x41; x"));
		// An empty name "&;" is kept as it is.
		assertEquals("a &; b &", HtmlFilterUtil.decodeEntities("a &; b &amp;"));
		// A run of whitespace, newlines included, becomes one space, even at the start; entities
		// decode, and a br tag in any case becomes a newline.
		assertEquals(" a & b\nc", HtmlFilterUtil.normalizeText(textNode, "  a \n\t&amp; b<BR>c"));
		assertEquals("a\nb\nc", HtmlFilterUtil.normalizeText(textNode, "a<br>b<BR>c"));
		HtmlTextNode preformatted = new HtmlTextNode(reader, child(td, "pre"));
		// Under a pre tag, found by walking up from the text node's tree node, spaces and newlines
		// pass through unchanged.
		assertEquals("  a \n b", HtmlFilterUtil.normalizeText(preformatted, "  a \n b"));
	}
	
	@Test
	public void colours() {
		assertEquals(new Color(255, 128, 0), HtmlFilterUtil.toColor("#ff8000"));
		assertEquals(Color.WHITE, HtmlFilterUtil.toColor("#fff"));
		// Each digit of a three-digit form is doubled: #f80 reads as ff 88 00, which is 255, 136,
		// 0.
		assertEquals(new Color(255, 136, 0), HtmlFilterUtil.toColor("#f80"));
		// Percentages scale 255 and drop the fraction: 50% is 127.5, which becomes 127.
		assertEquals(new Color(255, 0, 127), HtmlFilterUtil.toColor("rgb(100%,0,50%)"));
		assertEquals(Color.RED, HtmlFilterUtil.toColor("rgb(255, 0, 0)"));
		// toColor reads only the # and rgb() forms, so a colour name gives null.
		assertNull(HtmlFilterUtil.toColor("red"));
		assertNull(HtmlFilterUtil.toColor("#zz0000"));
		// parseColor finds the colour inside a longer value such as a border shorthand, reads
		// names that toColor doesn't, and returns the fallback for an unreadable value or
		// transparent.
		assertEquals(3, HtmlFilterUtil.parseColor(palette, "solid #00ff00 1px", (byte) 7));
		assertEquals(10, HtmlFilterUtil.parseColor(palette, "navy", (byte) 7));
		assertEquals(56, HtmlFilterUtil.parseColor(palette, "auto", (byte) 7));
		assertEquals(7, HtmlFilterUtil.parseColor(palette, "#nothex", (byte) 7));
		assertEquals(7, HtmlFilterUtil.parseColor(palette, "transparent", (byte) 7));
	}
	
	@Test
	public void lengthsAndFontSizes() {
		// Results are in points: pt as given, % of the base (50% of 10 is 5), px times 72/96, mm
		// times 72/25.4, and cm as ten mm.
		assertEquals(12.5, HtmlFilterUtil.parseLength(10f, "12.5pt"), 1e-9);
		assertEquals(5, HtmlFilterUtil.parseLength(10f, "50%"), 1e-9);
		assertEquals(72, HtmlFilterUtil.parseLength(10f, "96px"), 1e-9);
		assertEquals(72, HtmlFilterUtil.parseLength(10f, "25.4mm"), 1e-9);
		assertEquals(72, HtmlFilterUtil.parseLength(10f, "2.54cm"), 1e-9);
		// An em counts as 12 points here, not as the base: 1.5em gives 18 though the base is 10.
		assertEquals(18, HtmlFilterUtil.parseLength(10f, "1.5em"), 1e-9);
		assertEquals(9, HtmlFilterUtil.parseLength(10f, "9"), 1e-9);
		// Each unit is 12 points.
		assertEquals(12, HtmlFilterUtil.toFontPoints(1.0), 1e-9);
		assertEquals(36, HtmlFilterUtil.toFontPoints(3.0), 1e-9);
		assertEquals("12", HtmlFilterUtil.getFontSizeName(3));
		assertEquals("7.5", HtmlFilterUtil.getFontSizeName(0));
		assertEquals("36", HtmlFilterUtil.getFontSizeName(9));
		// Sizes outside the steps stay within 1 to 7 in these cases: 2 gives 1 and 40 gives 7.
		assertEquals(3, HtmlFilterUtil.getFontSizeIndex(12f));
		assertEquals(1, HtmlFilterUtil.getFontSizeIndex(2f));
		assertEquals(7, HtmlFilterUtil.getFontSizeIndex(40f));
	}
	
	@Test
	public void attributes() {
		List list = attrs(new String[] {"CLASS", "'x'", "href", "http://example.com/a.html"});
		// Names match without regard to case, and values come back unchanged, quotes included.
		assertEquals("http://example.com/a.html", HtmlFilterUtil.getAttributeValue(list, "HREF"));
		assertNull(HtmlFilterUtil.getAttributeValue(list, "src"));
		// A null list gives null.
		assertNull(HtmlFilterUtil.getAttributeValue((List) null, "src"));
		assertEquals("'x'", HtmlFilterUtil.getAttributeValue(new HtmlAttributeList(list), "class"));
		assertNull(HtmlFilterUtil.getAttributeValue(new HtmlAttributeList(list), "src"));
		assertTrue(HtmlFilterUtil.hasAttribute(list, "Href"));
		assertFalse(HtmlFilterUtil.hasAttribute(list, "src"));
		assertEquals("'x'", HtmlFilterUtil.getClassAttribute(list));
		assertNull(HtmlFilterUtil.getClassAttribute(new ArrayList()));
		// Single quotes are removed, double quotes are not.
		assertEquals("x", HtmlFilterUtil.stripQuotes("'x'"));
		assertEquals("\"x\"", HtmlFilterUtil.stripQuotes("\"x\""));
		// The name is given with its colon and matched without regard to case.
		assertTrue(HtmlFilterUtil.isStyleProperty("Font-Size:"));
		assertFalse(HtmlFilterUtil.isStyleProperty("margin:"));
		assertTrue(HtmlFilterUtil.hasUrlScheme("file:/tmp/a.html"));
		assertFalse(HtmlFilterUtil.hasUrlScheme("a.html"));
	}
	
	@Test
	public void tagKinds() {
		assertTrue(HtmlFilterUtil.isInlineTag("IMG"));
		assertFalse(HtmlFilterUtil.isInlineTag("div"));
		// Case doesn't matter, and null is not an inline tag.
		assertFalse(HtmlFilterUtil.isInlineTag(null));
		assertTrue(HtmlFilterUtil.isSkippedTag("Script"));
		assertFalse(HtmlFilterUtil.isSkippedTag("span"));
		assertTrue(HtmlFilterUtil.isFormControlTag("select"));
		// A select counts as a form control, its form does not.
		assertFalse(HtmlFilterUtil.isFormControlTag("form"));
	}
	
	@Test
	public void textRuns() {
		// No runs gives null, not an empty array.
		assertNull(HtmlFilterUtil.toTextRunArray(textNode.getTextRuns()));
		textNode.appendText("Bold");
		textNode.setFontFormat(new FontFormat((short) 3));
		// The run covers runStart to the last character in the current font: 0 to 3, format 3, and
		// runStart moves to 4; the second call has no new text and adds no run, so only two runs
		// are left at the end.
		HtmlFilterUtil.appendTextRun(textNode);
		HtmlFilterUtil.appendTextRun(textNode);
		textNode.appendText(" plain");
		// The overload takes the format id directly: " plain" gives 4 to 9 in format 0, and
		// runStart becomes 10.
		HtmlFilterUtil.appendTextRun(textNode, (short) 0);
		TextRun[] runs = HtmlFilterUtil.toTextRunArray(textNode.getTextRuns());
		assertEquals(2, runs.length);
		assertEquals(0, runs[0].getStart());
		assertEquals(3, runs[0].getEnd());
		assertEquals(3, runs[0].getFormatId());
		assertEquals(4, runs[1].getStart());
		assertEquals(9, runs[1].getEnd());
		assertEquals(0, runs[1].getFormatId());
		assertEquals(10, textNode.getRunStart());
	}
	
	@Test
	public void cellAttributes() {
		HtmlFilterUtil.applyBgColor(textNode, attrs(new String[] {"bgcolor", "#ff0000"}));
		HtmlFilterUtil.applyBorder(textNode, attrs(new String[] {"border", "3", "bordercolor", "blue"}));
		HtmlFilterUtil.applyAlignment(textNode, attrs(new String[] {"align", "Right", "valign", "middle"}));
		// The cell style's own format object, so each later call shows up in it without fetching
		// it again.
		CellFormat format = textNode.getCellStyle().getCellFormat();
		// The bgcolor and bordercolor values are matched to palette indexes 2 and 4; a border of 3
		// is thick on all four sides.
		assertEquals(2, format.getBackgroundColor());
		assertEquals(CellFormat.BORDER_THICK, format.getLeftBorderStyle());
		assertEquals(4, format.getBottomBorderColor());
		assertEquals(CellFormat.ALIGN_RIGHT, format.getHorizontalAlignment());
		assertEquals(CellFormat.VALIGN_MIDDLE, format.getVerticalAlignment());
		
		// without bordercolor the border is black; a border that is no number, or 0, is passed over
		HtmlFilterUtil.applyBorder(textNode, attrs(new String[] {"border", "1"}));
		assertEquals(CellFormat.BORDER_THIN, format.getTopBorderStyle());
		assertEquals(0, format.getTopBorderColor());
		HtmlFilterUtil.applyBorder(textNode, attrs(new String[] {"border", "thick"}));
		HtmlFilterUtil.applyBorder(textNode, attrs(new String[] {"border", "0"}));
		assertEquals(CellFormat.BORDER_THIN, format.getRightBorderStyle());
	}
	
	@Test
	public void sheetBordersAndMerges() {
		Book book = new Book();
		Sheet sheet = new Sheet(book);
		CellRange range = new CellRange(1, 1, 2, 3);
		HtmlCellStyle outline = new HtmlCellStyle(reader);
		outline.setBorder(2, (byte) 4);
		// Only the sides on the range's edge get the outline: rows 1 to 2 and columns 1 to 3 give
		// (1,1) a top and left border but no right one, and (2,2) a bottom border but no top one;
		// cells outside the range keep index 0.
		HtmlFilterUtil.applyBorderFormat(sheet, outline.getCellFormat(), range);
		CellFormat corner = sheet.getCellFormat(1, 1);
		assertEquals(CellFormat.BORDER_MEDIUM, corner.getTopBorderStyle());
		assertEquals(CellFormat.BORDER_MEDIUM, corner.getLeftBorderStyle());
		assertEquals(0, corner.getRightBorderStyle());
		assertEquals(4, sheet.getCellFormat(2, 3).getRightBorderColor());
		assertEquals(CellFormat.BORDER_MEDIUM, sheet.getCellFormat(2, 2).getBottomBorderStyle());
		assertEquals(0, sheet.getCellFormat(2, 2).getTopBorderStyle());
		assertEquals(0, sheet.getCellFormatIndex(0, 1));
		
		// Every cell of the range gets one shared index whose format is marked merged and keeps
		// the top border set above, and the range is added to the sheet's merged regions.
		HtmlFilterUtil.applyFormatToRange(sheet, range);
		short merged = sheet.getCellFormatIndex(2, 3);
		assertTrue(sheet.getFormat(merged).isMerged());
		assertEquals(CellFormat.BORDER_MEDIUM, sheet.getFormat(merged).getTopBorderStyle());
		assertEquals(merged, sheet.getCellFormatIndex(1, 1));
		assertEquals(0, sheet.getCellFormatIndex(3, 3));
		
		CellRange other = new CellRange(5, 0, 5, 1);
		// The overload uses the index it is given and also records the range, after the first one.
		HtmlFilterUtil.applyFormatToRange(sheet, merged, other);
		assertEquals(merged, sheet.getCellFormatIndex(5, 1));
		assertEquals(Arrays.asList(new Object[] {range, other}), sheet.getMergedRegions());
	}
	
	@Test
	public void tagTree() {
		// A span between the text and the td still counts as inside the cell; a p there makes both
		// checks false.
		assertTrue(HtmlFilterUtil.isInTable(textNode));
		assertTrue(HtmlFilterUtil.isInTableCell(textNode));
		HtmlTextNode inSpan = new HtmlTextNode(reader, child(td, "span"));
		assertTrue(HtmlFilterUtil.isInTableCell(inSpan));
		HtmlTextNode inParagraph = new HtmlTextNode(reader, child(td, "p"));
		assertFalse(HtmlFilterUtil.isInTable(inParagraph));
		assertFalse(HtmlFilterUtil.isInTableCell(inParagraph));
		// The walk ends at the root node, whose tag is null.
		assertSame(root, HtmlFilterUtil.getLastNode(td));
		
		// With false only the node itself is marked; with true its descendants are marked as well.
		HtmlFilterUtil.setSubtreeFlag(table, false);
		assertTrue(table.isMarked());
		assertFalse(td.isMarked());
		HtmlFilterUtil.setSubtreeFlag(table, true);
		assertTrue(td.isMarked());
		
		final List visited = new ArrayList();
		// The node itself comes first, then the children in order and depth first, including the
		// span and p added above.
		HtmlFilterUtil.visitNode(table, new NodeAdapter() {
			public void visit(HtmlTreeNode node) {
				visited.add(node.getTag().getName());
			}
		});
		assertEquals(Arrays.asList(new String[] {"table", "tr", "td", "span", "p"}), visited);
	}
	
	@Test
	public void documentTree() {
		HtmlNode body = new HtmlNode(1);
		HtmlNode paragraph = new HtmlNode(1);
		HtmlNode text = new HtmlNode(3);
		body.addChild(paragraph);
		paragraph.addChild(text);
		// getRoot follows parent links up to a node without a parent, and containsImage looks
		// through the descendants for a node of type 4.
		assertSame(body, HtmlFilterUtil.getRoot(text));
		assertFalse(HtmlFilterUtil.containsImage(body));
		paragraph.addChild(new HtmlNode(4));
		assertTrue(HtmlFilterUtil.containsImage(body));
	}
	
	@Test
	public void spaces() {
		// Null counts as no spaces; lastNonSpaceIndex finds 'b' at 2 in " ab  " and gives -1 when
		// there are only spaces.
		assertEquals(2, HtmlFilterUtil.countLeadingSpaces("  ab "));
		assertEquals(0, HtmlFilterUtil.countLeadingSpaces(null));
		assertEquals(2, HtmlFilterUtil.lastNonSpaceIndex(" ab  "));
		assertEquals(-1, HtmlFilterUtil.lastNonSpaceIndex("   "));
	}
}
