/*
 * Builds a four-level tag tree ending at a td node, reads one cell's text into an HtmlTextNode in
 * two font runs, and styles the cell from a list of attributes. It then stores the cell's format
 * in the book's shared table and extends that format over a 2 by 2 range with an outline. Every
 * parsing and styling step goes through HtmlFilterUtil, and the example finishes by printing the
 * text, the runs and the format of each cell in rows and columns 0 to 2.
 */
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FontFormat;
import com.tf.cvcalc.base.format.Palette;
import com.tf.cvcalc.base.text.TextRun;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.filter.html.read.HtmlAttribute;
import com.tf.cvcalc.view.filter.html.read.HtmlCellStyle;
import com.tf.cvcalc.view.filter.html.read.HtmlFilterUtil;
import com.tf.cvcalc.view.filter.html.read.HtmlReader;
import com.tf.cvcalc.view.filter.html.read.HtmlTag;
import com.tf.cvcalc.view.filter.html.read.HtmlTextNode;
import com.tf.cvcalc.view.filter.html.read.HtmlTreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one table cell into a sheet as the HTML reader would, through HtmlFilterUtil.
 */
public class ReadCellExample {
	
	public static void main(String[] args) {
		Book book = new Book();
		Sheet sheet = new Sheet(book);
		HtmlReader reader = new HtmlReader(new Palette());
		
		// html > table > tr > td
		HtmlTreeNode root = new HtmlTreeNode(null);
		// Starts at the tagless root and walks down, so after the loop it holds the last node
		// added, the td.
		HtmlTreeNode td = root;
		String[] names = {"html", "TABLE", "tr", "td"};
		for (int i = 0; i < names.length; i++) {
			// HtmlTag lower-cases and interns each name, so "TABLE" becomes "table", a block tag.
			HtmlTreeNode child = new HtmlTreeNode(new HtmlTag(names[i]));
			td.addChild(child);
			td = child;
		}
		HtmlTextNode textNode = new HtmlTextNode(reader, td);
		
		// <td ...>  Caf&eacute;&nbsp; &amp;\n  Bar<b><br>&#169;2026</b></td>
		textNode.appendText(HtmlFilterUtil.normalizeText(textNode, "  Caf&eacute;&nbsp; &amp;\n  Bar"));
		HtmlFilterUtil.appendTextRun(textNode);
		// Switching from the default font index 0 between the two appendTextRun calls gives the
		// text appended afterwards font index 1.
		textNode.setFontFormat(new FontFormat((short) 1));
		textNode.appendText(HtmlFilterUtil.normalizeText(textNode, "<br>&#169;2026"));
		HtmlFilterUtil.appendTextRun(textNode);
		
		List attrs = new ArrayList();
		attrs.add(new HtmlAttribute("bgcolor", "#ccffcc"));
		attrs.add(new HtmlAttribute("border", "1"));
		attrs.add(new HtmlAttribute("bordercolor", "navy"));
		attrs.add(new HtmlAttribute("align", "center"));
		attrs.add(new HtmlAttribute("valign", "top"));
		HtmlFilterUtil.applyBgColor(textNode, attrs);
		HtmlFilterUtil.applyBorder(textNode, attrs);
		HtmlFilterUtil.applyAlignment(textNode, attrs);
		
		// the cell, then a 2 by 2 merge with a medium outline
		short formatId = (short) book.getCellFormatTable().getFormatIndex(textNode.getCellStyle().getCellFormat());
		sheet.setCellFormatIndex(0, 0, formatId);
		CellRange range = new CellRange(0, 0, 1, 1);
		HtmlFilterUtil.applyFormatToRange(sheet, range);
		HtmlCellStyle outline = new HtmlCellStyle(reader);
		// Width 2 gives the medium style on all four sides, with colour index 0.
		outline.setBorder(2, (byte) 0);
		HtmlFilterUtil.applyBorderFormat(sheet, outline.getCellFormat(), range);
		
		// Escaping the newline keeps the printed text on one line.
		System.out.println("text: \"" + textNode.getText().replace("\n", "\\n") + "\"");
		TextRun[] runs = HtmlFilterUtil.toTextRunArray(textNode.getTextRuns());
		for (int i = 0; i < runs.length; i++)
			System.out.println("run: " + runs[i].getStart() + " to " + runs[i].getEnd() + " in font " + runs[i].getFormatId());
		System.out.println("in table: " + HtmlFilterUtil.isInTable(textNode) + ", in table cell: " + HtmlFilterUtil.isInTableCell(textNode));
		// Runs one row and column past the range, so the output includes cells outside it; a cell
		// that was never set reads index 0, the default format.
		for (int row = 0; row <= 2; row++) {
			for (int col = 0; col <= 2; col++) {
				CellFormat f = sheet.getCellFormat(row, col);
				System.out.println("cell " + row + "," + col + ": format " + sheet.getCellFormatIndex(row, col)
					+ ", border styles t/r/b/l " + f.getTopBorderStyle() + "/" + f.getRightBorderStyle() + "/" + f.getBottomBorderStyle() + "/" + f.getLeftBorderStyle()
					+ " colours " + f.getTopBorderColor() + "/" + f.getRightBorderColor() + "/" + f.getBottomBorderColor() + "/" + f.getLeftBorderColor()
					+ ", background " + f.getBackgroundColor() + ", align " + f.getHorizontalAlignment() + ", valign " + f.getVerticalAlignment()
					+ ", merged " + f.isMerged());
			}
		}
		System.out.println("merged regions: " + sheet.getMergedRegions().size());
	}
}
