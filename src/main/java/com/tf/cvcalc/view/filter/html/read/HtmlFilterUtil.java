/*
 * Helpers an HTML reader uses to turn parsed HTML into sheet content. Text is cleaned by
 * collapsing whitespace, decoding entities from the static entityMap and turning break tags into
 * newlines. The cleaned text is then cut into TextRun ranges, each tied to a font format index.
 * Colour, length and font-size strings from attributes and styles become palette indexes and point
 * sizes, and range helpers write border and merged formats into a Sheet. The only shared state is
 * entityMap, which is filled once when the class loads and afterwards only read; the tree helpers
 * walk HtmlTreeNode and HtmlNode parents and children recursively.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.common.filter.FilterConstants;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.CellFormatTable;
import com.tf.cvcalc.base.format.Palette;
import com.tf.cvcalc.base.text.TextRun;
import com.tf.cvcalc.base.util.UnitConverter;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;

import java.awt.Color;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Helper routines used while reading HTML into a sheet.
 */
public class HtmlFilterUtil implements FilterConstants {
	
	/**
	 * Keys are entity names without the ampersand or semicolon, matched case-sensitively, so
	 * "AElig" and "aelig" are separate entries; values are the single characters that
	 * decodeEntities substitutes.
	 */
	private static Map entityMap = new Hashtable();
	
	static {
		// Each entry maps one named entity to one char, so decodeEntities always replaces a whole
		// entity reference with exactly one character.
		entityMap.put("nbsp",		new Character((char) 160));
		entityMap.put("iexcl",      new Character((char) 161));
		entityMap.put("cent",       new Character((char) 162));
		entityMap.put("pound",      new Character((char) 163));
		entityMap.put("curren",     new Character((char) 164));
		entityMap.put("yen",        new Character((char) 165));
		entityMap.put("brvbar",		new Character((char) 166));
		entityMap.put("sect",       new Character((char) 167));
		entityMap.put("uml",        new Character((char) 168));
		entityMap.put("copy",       new Character((char) 169));
		entityMap.put("ordf",       new Character((char) 170));
		entityMap.put("laquo",      new Character((char) 171));
		entityMap.put("not",        new Character((char) 172));
		entityMap.put("shy",        new Character((char) 173));
		entityMap.put("reg",        new Character((char) 174));
		entityMap.put("macr",       new Character((char) 175));
		entityMap.put("deg",        new Character((char) 176));
		entityMap.put("plusmn",     new Character((char) 177));
		entityMap.put("sup2",       new Character((char) 178));
		entityMap.put("sup3",       new Character((char) 179));
		entityMap.put("acute",      new Character((char) 180));
		entityMap.put("micro",      new Character((char) 181));
		entityMap.put("para",       new Character((char) 182));
		entityMap.put("middot",     new Character((char) 183));
		entityMap.put("cedil",      new Character((char) 184));
		entityMap.put("sup1",       new Character((char) 185));
		entityMap.put("ordm",       new Character((char) 186));
		entityMap.put("raquo",      new Character((char) 187));
		entityMap.put("frac14",     new Character((char) 188));
		entityMap.put("frac12",     new Character((char) 189));
		entityMap.put("frac34",     new Character((char) 190));
		entityMap.put("iquest",     new Character((char) 191));
		entityMap.put("Agrave",     new Character((char) 192));
		entityMap.put("Aacute",     new Character((char) 193));
		entityMap.put("Acirc",      new Character((char) 194));
		entityMap.put("Atilde",     new Character((char) 195));
		entityMap.put("Auml",       new Character((char) 196));
		entityMap.put("Aring",      new Character((char) 197));
		entityMap.put("AElig",      new Character((char) 198));
		entityMap.put("Ccedil",     new Character((char) 199));
		entityMap.put("Egrave",     new Character((char) 200));
		entityMap.put("Eacute",     new Character((char) 201));
		entityMap.put("Ecirc",      new Character((char) 202));
		entityMap.put("Euml",       new Character((char) 203));
		entityMap.put("Igrave",     new Character((char) 204));
		entityMap.put("Iacute",     new Character((char) 205));
		entityMap.put("Icirc",      new Character((char) 206));
		entityMap.put("Iuml",       new Character((char) 207));
		entityMap.put("ETH",        new Character((char) 208));
		entityMap.put("Ntilde",     new Character((char) 209));
		entityMap.put("Ograve",     new Character((char) 210));
		entityMap.put("Oacute",     new Character((char) 211));
		entityMap.put("Ocirc",      new Character((char) 212));
		entityMap.put("Otilde",     new Character((char) 213));
		entityMap.put("Ouml",       new Character((char) 214));
		entityMap.put("times",      new Character((char) 215));
		entityMap.put("Oslash",     new Character((char) 216));
		entityMap.put("Ugrave",     new Character((char) 217));
		entityMap.put("Uacute",     new Character((char) 218));
		entityMap.put("Ucirc",      new Character((char) 219));
		entityMap.put("Uuml",       new Character((char) 220));
		entityMap.put("Yacute",     new Character((char) 221));
		entityMap.put("THORN",      new Character((char) 222));
		entityMap.put("szlig",      new Character((char) 223));
		entityMap.put("agrave",     new Character((char) 224));
		entityMap.put("aacute",     new Character((char) 225));
		entityMap.put("acirc",      new Character((char) 226));
		entityMap.put("atilde",     new Character((char) 227));
		entityMap.put("auml",       new Character((char) 228));
		entityMap.put("aring",      new Character((char) 229));
		entityMap.put("aelig",      new Character((char) 230));
		entityMap.put("ccedil",     new Character((char) 231));
		entityMap.put("egrave",     new Character((char) 232));
		entityMap.put("eacute",     new Character((char) 233));
		entityMap.put("ecirc",      new Character((char) 234));
		entityMap.put("euml",       new Character((char) 235));
		entityMap.put("igrave",     new Character((char) 236));
		entityMap.put("iacute",     new Character((char) 237));
		entityMap.put("icirc",      new Character((char) 238));
		entityMap.put("iuml",       new Character((char) 239));
		entityMap.put("eth",        new Character((char) 240));
		entityMap.put("ntilde",     new Character((char) 241));
		entityMap.put("ograve",     new Character((char) 242));
		entityMap.put("oacute",     new Character((char) 243));
		entityMap.put("ocirc",      new Character((char) 244));
		entityMap.put("otilde",     new Character((char) 245));
		entityMap.put("ouml",       new Character((char) 246));
		entityMap.put("divide",     new Character((char) 247));
		entityMap.put("oslash",     new Character((char) 248));
		entityMap.put("ugrave",     new Character((char) 249));
		entityMap.put("uacute",     new Character((char) 250));
		entityMap.put("ucirc",      new Character((char) 251));
		entityMap.put("uuml",       new Character((char) 252));
		entityMap.put("yacute",     new Character((char) 253));
		entityMap.put("thorn",      new Character((char) 254));
		entityMap.put("yuml",       new Character((char) 255));
		entityMap.put("fnof",       new Character((char) 402));
		entityMap.put("Alpha",      new Character((char) 913));
		entityMap.put("Beta",       new Character((char) 914));
		entityMap.put("Gamma",      new Character((char) 915));
		entityMap.put("Delta",      new Character((char) 916));
		entityMap.put("Epsilon",    new Character((char) 917));
		entityMap.put("Zeta",       new Character((char) 918));
		entityMap.put("Eta",        new Character((char) 919));
		entityMap.put("Theta",      new Character((char) 920));
		entityMap.put("Iota",       new Character((char) 921));
		entityMap.put("Kappa",      new Character((char) 922));
		entityMap.put("Lambda",     new Character((char) 923));
		entityMap.put("Mu",         new Character((char) 924));
		entityMap.put("Nu",         new Character((char) 925));
		entityMap.put("Xi",         new Character((char) 926));
		entityMap.put("Omicron",    new Character((char) 927));
		entityMap.put("Pi",         new Character((char) 928));
		entityMap.put("Rho",        new Character((char) 929));
		entityMap.put("Sigma",      new Character((char) 931));
		entityMap.put("Tau",        new Character((char) 932));
		entityMap.put("Upsilon",    new Character((char) 933));
		entityMap.put("Phi",        new Character((char) 934));
		entityMap.put("Chi",        new Character((char) 935));
		entityMap.put("Psi",        new Character((char) 936));
		entityMap.put("Omega",      new Character((char) 937));
		entityMap.put("alpha",      new Character((char) 945));
		entityMap.put("beta",       new Character((char) 946));
		entityMap.put("gamma",      new Character((char) 947));
		entityMap.put("delta",      new Character((char) 948));
		entityMap.put("epsilon",    new Character((char) 949));
		entityMap.put("zeta",       new Character((char) 950));
		entityMap.put("eta",        new Character((char) 951));
		entityMap.put("theta",      new Character((char) 952));
		entityMap.put("iota",       new Character((char) 953));
		entityMap.put("kappa",      new Character((char) 954));
		entityMap.put("lambda",     new Character((char) 955));
		entityMap.put("mu",         new Character((char) 956));
		entityMap.put("nu",         new Character((char) 957));
		entityMap.put("xi",         new Character((char) 958));
		entityMap.put("omicron",    new Character((char) 959));
		entityMap.put("pi",         new Character((char) 960));
		entityMap.put("rho",        new Character((char) 961));
		entityMap.put("sigmaf",     new Character((char) 962));
		entityMap.put("sigma",      new Character((char) 963));
		entityMap.put("tau",        new Character((char) 964));
		entityMap.put("upsilon",    new Character((char) 965));
		entityMap.put("phi",        new Character((char) 966));
		entityMap.put("chi",        new Character((char) 967));
		entityMap.put("psi",        new Character((char) 968));
		entityMap.put("omega",      new Character((char) 969));
		entityMap.put("thetasym",   new Character((char) 977));
		entityMap.put("upsih",      new Character((char) 978));
		entityMap.put("piv",        new Character((char) 982));
		entityMap.put("bull",       new Character((char) 8226));
		entityMap.put("hellip",     new Character((char) 8230));
		entityMap.put("prime",      new Character((char) 8242));
		entityMap.put("Prime",      new Character((char) 8243));
		entityMap.put("oline",      new Character((char) 8254));
		entityMap.put("frasl",      new Character((char) 8260));
		entityMap.put("weierp",     new Character((char) 8472));
		entityMap.put("image",      new Character((char) 8465));
		entityMap.put("real",       new Character((char) 8476));
		entityMap.put("trade",      new Character((char) 8482));
		entityMap.put("alefsym",    new Character((char) 8501));
		entityMap.put("larr",       new Character((char) 8592));
		entityMap.put("uarr",       new Character((char) 8593));
		entityMap.put("rarr",       new Character((char) 8594));
		entityMap.put("darr",       new Character((char) 8595));
		entityMap.put("harr",       new Character((char) 8596));
		entityMap.put("crarr",      new Character((char) 8629));
		entityMap.put("lArr",       new Character((char) 8656));
		entityMap.put("uArr",       new Character((char) 8657));
		entityMap.put("rArr",       new Character((char) 8658));
		entityMap.put("dArr",       new Character((char) 8659));
		entityMap.put("hArr",       new Character((char) 8660));
		entityMap.put("forall",     new Character((char) 8704));
		entityMap.put("part",       new Character((char) 8706));
		entityMap.put("exist",      new Character((char) 8707));
		entityMap.put("empty",      new Character((char) 8709));
		entityMap.put("nabla",      new Character((char) 8711));
		entityMap.put("isin",       new Character((char) 8712));
		entityMap.put("notin",      new Character((char) 8713));
		entityMap.put("ni",         new Character((char) 8715));
		entityMap.put("prod",       new Character((char) 8719));
		entityMap.put("sum",        new Character((char) 8721));
		entityMap.put("minus",      new Character((char) 8722));
		entityMap.put("lowast",     new Character((char) 8727));
		entityMap.put("radic",      new Character((char) 8730));
		entityMap.put("prop",       new Character((char) 8733));
		entityMap.put("infin",      new Character((char) 8734));
		entityMap.put("ang",        new Character((char) 8736));
		entityMap.put("and",        new Character((char) 8743));
		entityMap.put("or",         new Character((char) 8744));
		entityMap.put("cap",        new Character((char) 8745));
		entityMap.put("cup",        new Character((char) 8746));
		entityMap.put("int",        new Character((char) 8747));
		entityMap.put("there4",     new Character((char) 8756));
		entityMap.put("sim",        new Character((char) 8764));
		entityMap.put("cong",       new Character((char) 8773));
		entityMap.put("asymp",      new Character((char) 8776));
		entityMap.put("ne",         new Character((char) 8800));
		entityMap.put("equiv",      new Character((char) 8801));
		entityMap.put("le",         new Character((char) 8804));
		entityMap.put("ge",         new Character((char) 8805));
		entityMap.put("sub",        new Character((char) 8834));
		entityMap.put("sup",        new Character((char) 8835));
		entityMap.put("nsub",       new Character((char) 8836));
		entityMap.put("sube",       new Character((char) 8838));
		entityMap.put("supe",       new Character((char) 8839));
		entityMap.put("oplus",      new Character((char) 8853));
		entityMap.put("otimes",     new Character((char) 8855));
		entityMap.put("perp",       new Character((char) 8869));
		entityMap.put("sdot",       new Character((char) 8901));
		entityMap.put("lceil",      new Character((char) 8968));
		entityMap.put("rceil",      new Character((char) 8969));
		entityMap.put("lfloor",     new Character((char) 8970));
		entityMap.put("rfloor",     new Character((char) 8971));
		entityMap.put("lang",       new Character((char) 9001));
		entityMap.put("rang",       new Character((char) 9002));
		entityMap.put("loz",        new Character((char) 9674));
		entityMap.put("spades",     new Character((char) 9824));
		entityMap.put("clubs",      new Character((char) 9827));
		entityMap.put("hearts",     new Character((char) 9829));
		entityMap.put("diams",      new Character((char) 9830));
		entityMap.put("quot",       new Character((char) 34));
		entityMap.put("amp",        new Character((char) 38));
		entityMap.put("lt",         new Character((char) 60));
		entityMap.put("gt",         new Character((char) 62));
		entityMap.put("OElig",      new Character((char) 338));
		entityMap.put("oelig",      new Character((char) 339));
		entityMap.put("Scaron",     new Character((char) 352));
		entityMap.put("scaron",     new Character((char) 353));
		entityMap.put("Yuml",       new Character((char) 376));
		entityMap.put("circ",       new Character((char) 710));
		entityMap.put("tilde",      new Character((char) 732));
		entityMap.put("ensp",       new Character((char) 8194));
		entityMap.put("emsp",       new Character((char) 8195));
		entityMap.put("thinsp",     new Character((char) 8201));
		entityMap.put("zwnj",       new Character((char) 8204));
		entityMap.put("zwj",        new Character((char) 8205));
		entityMap.put("lrm",        new Character((char) 8206));
		entityMap.put("rlm",        new Character((char) 8207));
		entityMap.put("ndash",      new Character((char) 8211));
		entityMap.put("mdash",      new Character((char) 8212));
		entityMap.put("lsquo",      new Character((char) 8216));
		entityMap.put("rsquo",      new Character((char) 8217));
		entityMap.put("sbquo",      new Character((char) 8218));
		entityMap.put("ldquo",      new Character((char) 8220));
		entityMap.put("rdquo",      new Character((char) 8221));
		entityMap.put("bdquo",      new Character((char) 8222));
		entityMap.put("dagger",     new Character((char) 8224));
		entityMap.put("Dagger",     new Character((char) 8225));
		entityMap.put("permil",     new Character((char) 8240));
		entityMap.put("lsaquo",     new Character((char) 8249));
		entityMap.put("rsaquo",     new Character((char) 8250));
		entityMap.put("euro",       new Character((char) 8364));
	}
	public static boolean hasUrlScheme(String href) {
		if ((href != null) && (href.indexOf(":/") > -1))
			return true;
		return false;
	}	
	
	public static void applyBorderFormat(Sheet sheet, CellFormat border, CellRange range) {
		// Each changed cell gets an index from the book's shared format table rather than having
		// its own format object edited, so other cells that use the same format stay untouched.
		CellFormatTable formatTable = sheet.getBook().getCellFormatTable();
		// Only sides whose style in the template is nonzero are drawn, and only the outer edge
		// cells of the range are touched; for rows 2-4 and columns 1-3 the top pass visits
		// (2,1)..(2,3) and the right pass visits (2,3)..(4,3).
		if (border.getTopBorderStyle() != 0) {
			for (int i = range.getFirstCol(); i <= range.getLastCol(); i++) {
				CellFormat cellFormat = sheet.getCellFormat(range.getFirstRow(), i);
				// Cells that already carry the same style and colour on this side are skipped, so
				// no new format index is requested for them.
				if ( (cellFormat.getTopBorderStyle() != border.getTopBorderStyle()) || cellFormat.getTopBorderColor() != border.getTopBorderColor()) {
					// The cell's format is cloned before it is changed, so the original entry in
					// the format table keeps its other attributes and its other users.
					CellFormat newFormat = (CellFormat) cellFormat.clone();
					newFormat.setTopBorderStyle(border.getTopBorderStyle());
					newFormat.setTopBorderColor(border.getTopBorderColor());
					// The index is cast to short; an index above 32767 would wrap to a negative
					// value.
					sheet.setCellFormatIndex(range.getFirstRow(), i, (short) formatTable.getFormatIndex(newFormat));
				}
			}
		}
		// The right side runs down the last column, from the first row to the last row inclusive.
		if (border.getRightBorderStyle() != 0) {
			for (int i = range.getFirstRow(); i <= range.getLastRow(); i++) {
				CellFormat cellFormat = sheet.getCellFormat(i, range.getLastCol());
				if ( (cellFormat.getRightBorderStyle() != border.getRightBorderStyle()) || cellFormat.getRightBorderColor() != border.getRightBorderColor()) {
					CellFormat newFormat = (CellFormat) cellFormat.clone();
					newFormat.setRightBorderStyle(border.getRightBorderStyle());
					newFormat.setRightBorderColor(border.getRightBorderColor());
					sheet.setCellFormatIndex(i, range.getLastCol(), (short) formatTable.getFormatIndex(newFormat));
				}
			}
		}
		// The bottom side runs along the last row across every column of the range.
		if (border.getBottomBorderStyle() != 0) {
			for (int i = range.getFirstCol(); i <= range.getLastCol(); i++) {
				CellFormat cellFormat = sheet.getCellFormat(range.getLastRow(), i);
				if ( (cellFormat.getBottomBorderStyle() != border.getBottomBorderStyle()) || cellFormat.getBottomBorderColor() != border.getBottomBorderColor()) {
					CellFormat newFormat = (CellFormat) cellFormat.clone();
					newFormat.setBottomBorderStyle(border.getBottomBorderStyle());
					newFormat.setBottomBorderColor(border.getBottomBorderColor());
					sheet.setCellFormatIndex(range.getLastRow(), i, (short) formatTable.getFormatIndex(newFormat));
				}
			}
		}
		// The left side runs down the first column; corner cells are visited by two passes and
		// keep both sides.
		if (border.getLeftBorderStyle() != 0) {
			for (int i = range.getFirstRow(); i <= range.getLastRow(); i++) {
				CellFormat cellFormat = sheet.getCellFormat(i, range.getFirstCol());
				if ( (cellFormat.getLeftBorderStyle() != border.getLeftBorderStyle()) || cellFormat.getLeftBorderColor() != border.getLeftBorderColor()) {
					CellFormat newFormat = (CellFormat) cellFormat.clone();
					newFormat.setLeftBorderStyle(border.getLeftBorderStyle());
					newFormat.setLeftBorderColor(border.getLeftBorderColor());
					sheet.setCellFormatIndex(i, range.getFirstCol(), (short) formatTable.getFormatIndex(newFormat));
				}
			}
		}
	}
	public static void applyFormatToRange(Sheet sheet, CellRange range) {
		// The top-left cell's current format becomes the format of the whole merged block, so
		// whatever the other cells held before is overwritten.
		short formatId = sheet.getCellFormatIndex(range.getFirstRow(), range.getFirstCol());
		CellFormat format = sheet.getFormat(formatId);
		// When the format lacks the merged flag, a flagged clone is registered and its index is
		// used instead; a format that already has the flag is reused as is.
		if (!format.isMerged()) {
			format = (CellFormat) format.clone();
			format.setMerged(true);
			formatId = (short) sheet.getBook().getCellFormatTable().getFormatIndex(format);
		}
		// Every cell in the rectangle, including the top-left one, is set to the same index, for
		// both rows and columns inclusive.
		for (int row = range.getFirstRow(); row <= range.getLastRow(); row++)
			for (int col = range.getFirstCol(); col <= range.getLastCol(); col++)
				sheet.setCellFormatIndex(row, col, formatId);
		// The range is appended without checking for duplicates or overlaps with regions already
		// in the list.
		sheet.getMergedRegions().add(range);
	}
	/**
	 * Same as the other overload, but the caller picks the starting format index instead of
	 * reading it from the top-left cell; the parameter is replaced locally when a merged clone has
	 * to be made.
	 */
	public static void applyFormatToRange(Sheet sheet, short formatId, CellRange range) {
		CellFormat format = sheet.getFormat(formatId);
		if (!format.isMerged()) {
			format = (CellFormat) format.clone();
			format.setMerged(true);
			formatId = (short) sheet.getBook().getCellFormatTable().getFormatIndex(format);
		}
		for (int row = range.getFirstRow(); row <= range.getLastRow(); row++)
			for (int col = range.getFirstCol(); col <= range.getLastCol(); col++)
				sheet.setCellFormatIndex(row, col, formatId);
		sheet.getMergedRegions().add(range);
	}	
	/**
	 * Always marks the given node; with recursive set, the same call repeats depth-first on every
	 * descendant, so recursion depth equals the subtree's depth.
	 */
	public static void setSubtreeFlag(HtmlTreeNode current, boolean recursive) {
		current.setMarked(true);
		if (recursive) {
			for (int i = 0; i < current.getChildCount(); i++) {
				setSubtreeFlag(current.getChildAt(i), recursive);
			}	
		}			
	}
	/**
	 * Case-insensitive membership test over a fixed set of six tag names; null gives false.
	 */
	public static boolean isInlineTag(String tagName) {
		if (tagName != null) {
			if (tagName.equalsIgnoreCase("img"))
				return true;
			if (tagName.equalsIgnoreCase("object"))
				return true;
			if (tagName.equalsIgnoreCase("big"))
				return true;
			if (tagName.equalsIgnoreCase("small"))
				return true;
			if (tagName.equalsIgnoreCase("sup"))
				return true;
			if (tagName.equalsIgnoreCase("sub"))
				return true;
		}
		return false;
	}
	/**
	 * "object" is in this set as well as the inline set, so callers that check both get true from
	 * each.
	 */
	public static boolean isSkippedTag(String tagName) {
		if (tagName != null) {
			if (tagName.equalsIgnoreCase("script"))
				return true;
			if (tagName.equalsIgnoreCase("style"))
				return true;
			if (tagName.equalsIgnoreCase("meta"))
				return true;
			if (tagName.equalsIgnoreCase("link"))
				return true;
			if (tagName.equalsIgnoreCase("object"))
				return true;
		}
		return false;
	}	
	/**
	 * Case-insensitive test over five tag names; a null name gives false.
	 */
	public static boolean isFormControlTag(String tagName) {
		if (tagName != null) {
			if (tagName.equalsIgnoreCase("input"))
				return true;
			if (tagName.equalsIgnoreCase("select"))
				return true;
			if (tagName.equalsIgnoreCase("textarea"))
				return true;
			if (tagName.equalsIgnoreCase("label"))
				return true;
			if (tagName.equalsIgnoreCase("button"))
				return true;
		}
		return false;
	}	
	/**
	 * Pre-order depth-first walk: the adapter sees each node before any of its children, and
	 * children in index order.
	 */
	public static void visitNode(HtmlTreeNode node, NodeAdapter adapter) {
		adapter.visit(node);
		for (int i = 0; i < node.getChildCount(); i++) {
			visitNode(node.getChildAt(i), adapter);
		}
	}
	
	/**
	 * Climbs from the text node's current node through ancestors that have a tag. At the first tag
	 * whose type is BLOCK, the walk stops and reports whether that tag's name is == to the literal
	 * "table".
	 */
	public static boolean isInTable(HtmlTextNode textNode) {
		HtmlTreeNode leaf = textNode.getCurrentNode();
		// A null node or a node without a tag ends the climb with false.
		while (leaf != null && leaf.getTag() != null) {
			if (leaf.getTag().getType() == HtmlTag.BLOCK) {
				if (leaf.getTag().getName() == "table") {
					return true;
				}	
				// A block that is not a table ends the search, so a table further up behind some
				// other block is never seen.
				break;
			}
			leaf = leaf.getParent();
		}
		return false;
	}
	
	/**
	 * Climbs the same way as isInTable, but the name test runs before the block test, so a td tag
	 * is found even when its own type is BLOCK. Any other block ancestor ends the search with
	 * false.
	 */
	public static boolean isInTableCell(HtmlTextNode textNode) {
		HtmlTreeNode leaf = textNode.getCurrentNode();
		while (leaf != null && leaf.getTag() != null) {
			if (leaf.getTag().getName() == "td") {
				return true;
			}	
			if (leaf.getTag().getType() == HtmlTag.BLOCK) {
				break;
			}
			leaf = leaf.getParent();
		}
		return false;
	}	
	
	/**
	 * Only the ASCII space counts; a tab or newline at the start stops the count, and null gives
	 * 0.
	 */
	public static int countLeadingSpaces(String str) {
		if (str == null)
			return 0;
		int length = 0;
		for (int i = 0; i < str.length() && str.charAt(i) == ' '; i++)
			length++;
		return length;
	}
	
	/**
	 * Returns the index of the last character that is not a space; "ab  " gives 1. A string of
	 * only spaces or an empty string gives -1, while null gives 0.
	 */
	public static int lastNonSpaceIndex(String str) {
		if (str == null)
			return 0;
		int index = str.length()-1;
		for (int i = index; i >= 0 && str.charAt(i) == ' '; i--)
			index--;
		return index;
	}	
	
	/**
	 * Closes the pending run. The run starts at runStart and ends at the last character inclusive,
	 * and carries the node's current font format index. The start then moves to the text length,
	 * so the next call covers only text added since. With text "Hello" and runStart 0 the run is
	 * (0,4) and runStart becomes 5; after " world" is appended, the next call records (5,10).
	 */
	public static void appendTextRun(HtmlTextNode textNode) {
		String str = textNode.getText();
		// Does nothing when no characters were added since the last run, so repeated calls do not
		// create empty or duplicate runs.
		if ( (str != null) && str.length() > textNode.getRunStart()) {
			List list = textNode.getTextRuns();
			short formatId = textNode.getFontFormat().getIndex();
			short start = textNode.getRunStart();
			// Positions are cast to short, so text longer than 32767 characters wraps to negative
			// offsets.
			short end = (short) (str.length() - 1);			
			list.add(new TextRun(start, end, formatId));
			textNode.setRunStart((short) str.length());
		}			
	}
	public static TextRun[] toTextRunArray(List list) {
		// A null or empty list gives null rather than an empty array, so callers must check for
		// null.
		if ((list != null) && (list.size() > 0)) {
			TextRun[] run = new TextRun[list.size()];
			for (int i = 0; i < list.size(); i++) {
				run[i] = (TextRun) list.get(i);
			}
			return run;
		}
		return null;
	}
	/**
	 * Same run bookkeeping as the single-argument version, but the caller supplies the format
	 * index instead of reading it from the node's font format.
	 */
	public static void appendTextRun(HtmlTextNode textNode, short formatId) {
		String str = textNode.getText();
		if ( (str != null) && str.length() > textNode.getRunStart()) {
			List list = textNode.getTextRuns();
			short start = textNode.getRunStart();
			short end = (short) (str.length() - 1);			
			list.add(new TextRun(start, end, formatId));
			textNode.setRunStart((short) str.length());
		}			
	}
	/**
	 * The keys include the trailing colon, so "color:" and "COLOR:" match but "color" does not.
	 * The method returns true only for the eight listed property keys.
	 */
	public static boolean isStyleProperty(String key) {
		if (!key.equalsIgnoreCase("color:") &&
			!key.equalsIgnoreCase("font-size:") &&
			!key.equalsIgnoreCase("font-style:") &&
			!key.equalsIgnoreCase("font-weight:") &&
			!key.equalsIgnoreCase("text-decoration:") &&
			!key.equalsIgnoreCase("text-underline-style:") &&
			!key.equalsIgnoreCase("text-underline:") &&
			!key.equalsIgnoreCase("font-family:"))
			return false;
		return true;
	}
	
	/**
	 * Returns the value of the first attribute whose name matches case-insensitively; later
	 * attributes with the same name are ignored, and a null list gives null.
	 */
	public static String getAttributeValue(List attrs, String attrName) {
		if (attrs != null) {
			for (int i = 0; i < attrs.size(); i++) {
				HtmlAttribute attr = (HtmlAttribute) attrs.get(i);
				if (attr.getName().equalsIgnoreCase(attrName))
					return attr.getValue();
			}
		}
		return null;
	}
	
	/**
	 * Unlike getAttributeValue, this tells an attribute that is present apart from an absent one,
	 * even if the stored value is null.
	 */
	public static boolean hasAttribute(List attrs, String attrName) {
		if (attrs != null) {
			for (int i = 0; i < attrs.size(); i++) {
				HtmlAttribute attr = (HtmlAttribute) attrs.get(i);
				if (attr.getName().equalsIgnoreCase(attrName)) {
					return true;
				}	
			}
		}
		return false;
	}
	

	/**
	 * Same first-match, case-insensitive lookup as the List version, but it reads names and values
	 * by index from an HtmlAttributeList.
	 */
	public static String getAttributeValue(HtmlAttributeList attrs, String attrName) {
		if (attrs != null) {
			for (int i = 0; i < attrs.getLength(); i++) {
				if (attrs.getName(i).equalsIgnoreCase(attrName)) { 
					return attrs.getValue(i);
				}	
			}
		}
		return null;
	}	
	
	/**
	 * When a '#' is present, the text from '#' up to the next space goes to toColor, and the
	 * default stays if toColor gives null. Otherwise colour names are matched as case-sensitive
	 * substrings in a fixed order, and the first hit wins. "orangered" gives red because red is
	 * tested before orange, and "Black" matches nothing and keeps the default.
	 */
	public static byte parseColor(Palette palette, String hexColor, byte defaultColor) {
		byte value = defaultColor;
		int index = hexColor.indexOf('#');
		if (index > -1) {
			Color color = null;
			// Cutting at the first space lets a value such as "#ff0000 solid" give only "#ff0000"
			// to the hex parser.
			int endIndex = hexColor.indexOf(' ', index);
			String sub = null;
			if (endIndex > -1)
				sub = hexColor.substring(index, endIndex);
			else
				sub = hexColor.substring(index);
			if ((color = toColor(sub)) != null)
				value = palette.getColorIndex(color);
		} else {
			// The order of these tests matters, because a longer name that contains an earlier
			// one, such as "darkblue" containing "blue", resolves to the earlier entry.
			if (hexColor.indexOf("black") > -1) {
				value = palette.getColorIndex(COLOR_BLACK);
			} else if (hexColor.indexOf("navy") > -1) {
				value = palette.getColorIndex(COLOR_NAVY);
			} else if (hexColor.indexOf("maroon") > -1) {
				value = palette.getColorIndex(COLOR_MAROON);
			} else if (hexColor.indexOf("olive") > -1) {
				value = palette.getColorIndex(COLOR_OLIVE);
			} else if (hexColor.indexOf("green") > -1) {
				value = palette.getColorIndex(COLOR_GREEN);
			} else if (hexColor.indexOf("teal") > -1) {
				value = palette.getColorIndex(COLOR_TEAL);
			} else if (hexColor.indexOf("blue") > -1) {
				value = palette.getColorIndex(COLOR_BLUE);
			} else if (hexColor.indexOf("gray") > -1) {
				value = palette.getColorIndex(COLOR_GRAY);
			} else if (hexColor.indexOf("red") > -1) {
				value = palette.getColorIndex(COLOR_RED);
			} else if (hexColor.indexOf("purple") > -1) {
				value = palette.getColorIndex(COLOR_PURPLE);
			} else if (hexColor.indexOf("fuchsia") > -1) {
				value = palette.getColorIndex(COLOR_FUCHSIA);
			} else if (hexColor.indexOf("yellow") > -1) {
				value = palette.getColorIndex(COLOR_YELLOW);
			} else if (hexColor.indexOf("lime") > -1) {
				value = palette.getColorIndex(COLOR_LIME);
			} else if (hexColor.indexOf("aqua") > -1) {
				value = palette.getColorIndex(COLOR_AQUA);
			} else if (hexColor.indexOf("silver") > -1) {
				value = palette.getColorIndex(COLOR_SILVER);
			} else if (hexColor.indexOf("white") > -1) {
				value = palette.getColorIndex(COLOR_WHITE);
			} else if (hexColor.indexOf("magenta") > -1) {
				value = palette.getColorIndex(COLOR_MAGENTA);
			} else if (hexColor.indexOf("cyan") > -1) {
				value = palette.getColorIndex(COLOR_CYAN);		
			} else if (hexColor.indexOf("pink") > -1) {
				value = palette.getColorIndex(COLOR_PINK);
			} else if (hexColor.indexOf("orange") > -1) {
				value = palette.getColorIndex(COLOR_ORANGE);
			} else if (hexColor.indexOf("auto") > -1) {
				// For "auto" the fixed index 56 is returned directly instead of being looked up in
				// the palette; this is also the default that applyBorder passes.
				value = 56;
			}
		}
		return value;
	}
	
	// Parses one rgb() component, either absolute (0-255) or a percentage.
	private static int parseColorComponent(String component) {
		int ivalue;
		// Surrounding spaces are trimmed first, so "rgb(10, 20, 30)" parses. For "50%", the
		// percentage is capped at 100 and scaled, giving (int)(255*50/100) = 127. Absolute values
		// are capped at 255 but not floored, and parse errors are thrown to toColor.
		component = component.trim();
		if (component.endsWith("%")) {
			float fv = Math.min(100, Float.parseFloat(component.substring(0, component.length()-1)));
			ivalue = (int) (255 * fv / 100);	
		} else {
			ivalue = Integer.parseInt(component);
			ivalue = Math.min(255, ivalue);
		}
		return ivalue;
	}
	

	

	/**
	 * Accepts "rgb(r,g,b)" with absolute or percentage parts, "#rgb" and "#rrggbb"; anything else,
	 * or any parse or range failure, gives null because every exception is caught.
	 */
	public static Color toColor(String hexRep) {
		try {
			// The prefix must be lowercase and have no space before the parenthesis; "RGB(" falls
			// through to the '#' test and gives null.
			if (hexRep.startsWith("rgb(")) {
				hexRep = hexRep.substring(4);
				int index1 = hexRep.indexOf(',');
				String r = hexRep.substring(0, index1);
				int red = parseColorComponent(r);
				
				int index2 = hexRep.indexOf(',', index1+1);
				String g = hexRep.substring(index1+1, index2);
				int green = parseColorComponent(g);
				
				// The blue part ends at the closing parenthesis; if the parenthesis or a comma is
				// missing, indexOf gives -1 and substring throws, so the method returns null.
				int index3 = hexRep.indexOf(')', index2+1);
				String b = hexRep.substring(index2+1, index3);
				int blue = parseColorComponent(b);
				// A negative part such as "-5" passes parseColorComponent, and Color then throws
				// IllegalArgumentException, which also ends in null.
				return new Color(red, green, blue);
			}			
			if (!hexRep.startsWith("#"))
				return null;
			int r,g,b;
			hexRep = hexRep.substring(1);
			// In three-digit form each hex digit is doubled by multiplying by 17, so "#abc" gives
			// 170, 187, 204.
			if (hexRep.length() == 3) {
				r = Integer.parseInt(hexRep.substring(0, 1), 16) * 17;
				g = Integer.parseInt(hexRep.substring(1, 2), 16) * 17;
				b = Integer.parseInt(hexRep.substring(2, 3), 16) * 17;
			} else {
				// Any length other than three takes the first six characters as pairs; "#abcd"
				// fails on substring(4,6) and gives null. The caps at 255 never change a two-digit
				// hex value.
				r = Integer.parseInt(hexRep.substring(0, 2), 16);
				r = Math.min(255, r);
				g = Integer.parseInt(hexRep.substring(2, 4), 16);
				g = Math.min(255, g);					
				b = Integer.parseInt(hexRep.substring(4, 6), 16);
				b = Math.min(255, b);
			}
			return new Color(r, g, b);
		} catch (Exception e) {
			return null;
		}
	}
	
	
	// pt : 12
	// pt : 12.5
	public static double parseLength(float baseValue, String value) {
		// Units are found by substring in the order pt, %, px, mm, cm, em, and only the first unit
		// found is removed. "12pt" gives 12 and "150%" with base 10 gives 15. "2cm" becomes 20 mm
		// before conversion, and "1.5em" goes through toFontPoints to 18.
		String stringValue = null;
		if (value.indexOf("pt") > -1) {
			stringValue = value.replaceAll("pt", "");
			return Double.parseDouble(stringValue);
		} else if (value.indexOf("%") > -1) {
			stringValue = value.replaceAll("%", "");
			return baseValue * (Double.parseDouble(stringValue)/100);			
		} else if (value.indexOf("px") > -1) {
			stringValue = value.replaceAll("px", "");
			return UnitConverter.pixelToPoint(Double.parseDouble(stringValue), false);			
		} else if (value.indexOf("mm") > -1) {
			stringValue = value.replaceAll("mm", "");
			return UnitConverter.mmToPoint(Double.parseDouble(stringValue));		
		} else if (value.indexOf("cm") > -1) {
			stringValue = value.replaceAll("cm", "");
			return UnitConverter.mmToPoint(10 * Double.parseDouble(stringValue));
		} else if (value.indexOf("em") > -1) {
			stringValue = value.replaceAll("em", "");
			return toFontPoints(Double.parseDouble(stringValue));
		}
		// A bare number is tried next; when it fails, the stack trace is printed and parsing goes
		// on with the leading-digits fallback.
		try {
			return Double.parseDouble(value);
		}catch (Exception e) {e.printStackTrace();}
		// Keeps the longest prefix of digits and dots, so "12abc" gives 12. If the value starts
		// with neither, the prefix is empty and parseDouble throws NumberFormatException out of
		// this method.
		char[] values = value.toCharArray();
		int index = 0;
		for (int i = 0; i < values.length; i++) {
			if (values[i] >= '0' && values[i] <= '9' || values[i]=='.')
				index++;
			else	
				break;
		}
		return Double.parseDouble(value.substring(0, index));
	}

	
	/**
	 * Same lookup as getAttributeValue(attrs, "class"): the first "class" attribute wins, matched
	 * case-insensitively, and a null or empty list gives null.
	 */
	public static String getClassAttribute(List attrs) {
		if (attrs == null || attrs.size() == 0)
			return null;
		for (int i = 0; i < attrs.size(); i++) {
			HtmlAttribute attr = (HtmlAttribute) attrs.get(i);
			if (attr.getName().equalsIgnoreCase("class"))
				return attr.getValue();
		}
		return null;
	}
	/**
	 * The order is fixed: whitespace is collapsed before decoding, so characters produced by
	 * entities are never collapsed. Break tags become newlines last, so those newlines survive.
	 * Preformatted nodes skip only the collapsing step.
	 */
	public static String normalizeText(HtmlTextNode textNode, String value) {
		String text = value;
		if (!textNode.isPreformatted())
			text = collapseWhitespace(text);
		text = decodeEntities(text);
		text = replaceBreakTags(text);
		return text;
	}
	
	/**
	 * Each run of spaces, tabs, CRs and LFs becomes one space, but only when a non-whitespace
	 * character follows. A leading run therefore turns into one space and a trailing run is
	 * dropped; "  a \n b  " gives " a b".
	 */
	private static String collapseWhitespace(String text) {
		char[] values = text.toCharArray();
		StringBuffer buf = new StringBuffer();
		boolean lastValueIsWhiteSpace = false;
		for (char ch : values) {
			switch(ch) {
				case ' ' :
				case '\n' :
				case '\r' :
				case '\t' :
					lastValueIsWhiteSpace = true;
					break;
				default :
					if (lastValueIsWhiteSpace) {
						buf.append(' ');
						lastValueIsWhiteSpace = false;
					}
					buf.append(ch);
				
			}
		}	
		return buf.toString();
	}
	
	/**
	 * Only the exact tag "<br>" is replaced, in any letter case; "<br/>" or "<br >" stay as text.
	 * The string is lowercased again on each pass, so every occurrence is found.
	 */
	private static String replaceBreakTags(String text) {
		int index;
		while ((index = text.toLowerCase().indexOf("<br>")) > -1) {
			String sub1 = text.substring(0, index)+ '\n';
			String sub2 = text.substring(index + 4); // "<br>".length() : 4
			text = sub1 + sub2; 
		}		
		return text;
	}

	/**
	 * Copies input to the buffer and remembers the position of the latest '&'. At a ';', the text
	 * between them is looked up as a named entity or parsed as "#" plus a decimal code. On a
	 * match, the '&' and name already copied are removed and the single decoded char is appended.
	 * "a&amp;b" gives "a&b".
	 */
	public static String decodeEntities(String text) {
		char[] chars = text.toCharArray();
		StringBuffer buf = new StringBuffer();
		int lastIndex = -1;
		for (int i = 0; i < chars.length; i++) {
			char ch = chars[i];
			switch(ch) {
				case '&' :
					// A later '&' replaces the remembered position, so in "&x &amp;" only the
					// second reference is considered.
					lastIndex = i;
					buf.append(ch);
					break;
				case ';' :
					if (lastIndex == -1) {
						buf.append(ch);
						break;
					}
					// The name is taken from the original text, not the buffer; this works because
					// everything since the '&' was copied one character per input character.
					String entity = text.substring(lastIndex+1, i);
					Character entityValue = (Character) entityMap.get(entity);
					if (entityValue != null) {
						// The buffer holds the '&' plus the name, i - lastIndex characters in all,
						// and exactly those are removed before the decoded char goes in.
						takeTail(buf, i - lastIndex);
						buf.append(entityValue.charValue());
						lastIndex = -1;
						break;
					} 
					
					// Only decimal numeric references are handled; "&#x41;" fails parseInt, the
					// exception is swallowed, and the text stays as written.
					if (entity.startsWith("#")) {
						try {
							int intEntity = Integer.parseInt(entity.substring(1));
							takeTail(buf, i - lastIndex);
							buf.append((char) intEntity);
							lastIndex = -1;
							break;
						} catch (Exception e) {
						}
					}
					// On no match the ';' is kept literally and lastIndex is not reset, so a later
					// ';' can still close the same '&' with a longer name that includes this one.
					buf.append(ch);		
					break;					
				default :
					buf.append(ch);
			}
		}
		return buf.toString();
	}

	/**
	 * Removes the last length characters of the buffer and returns them; when the buffer is no
	 * longer than length, it is emptied and its whole content returned. decodeEntities ignores the
	 * returned text.
	 */
	private static String takeTail(StringBuffer text, int length) {
		if (text.length() <= length) {
			String value = text.toString();
			clearBuffer(text);
			return value;
		} 
		String tail = text.substring(text.length() - length, text.length());
		text.delete(text.length() - length, text.length());
		return tail;
	}
	private static void clearBuffer(StringBuffer text) {
		text.delete(0, text.length());
	}
	/**
	 * Clamps the index to 1..7 and returns the matching point size as a string; 0 becomes 1 and
	 * gives "7.5", while 7 or 9 falls through the switch to "36".
	 */
	public static String getFontSizeName(int index) {
		String name = "36";
		index = Math.max(index, 1);
		index = Math.min(index, 7);
					
		switch(index) {
			case 1 :
				name ="7.5";
				break;
			case 2 :
				name ="10";
				break;
			case 3 :
				name ="12";
				break;
			case 4 :
				name ="13.5";
				break;
			case 5 :
				name ="18";
				break;
			case 6 :
				name ="24";
				break;
		}		
		return name;
	}
	
	/**
	 * Turns a point size back into a 1..7 index using inclusive upper bounds, so 12 gives 3, 12.1
	 * gives 4 and anything above 24 gives 7. Passing the result to getFontSizeName gives the top
	 * of that band, for example 11 → 3 → "12".
	 */
	public static int getFontSizeIndex(float value) {	
		if (value <= 7.5) 
			return 1; 
		if ((value > 7.5 ) && (value <= 10f)) 
			return 2;
		if ((value > 10f) && (value <= 12f))
			return 3;
		if ((value > 12f) && (value <= 13.5))
			return 4;
		if ((value > 13.5) && (value <= 18f))
			return 5;
		if ((value > 18f) && (value <= 24f))
			return 6;
		return 7;
	}
	
	/**
	 * Climbs parents from the given node until it reaches a node whose tag is null and returns it;
	 * if the given node has no tag, it is returned at once.
	 */
	public static HtmlTreeNode getLastNode(HtmlTreeNode node) {
		HtmlTreeNode current = node;
		while (current.getTag() != null) {
			current = current.getParent();
		}
		return current;
	}
	
	/**
	 * Removes one pair of single quotes only when the text both starts and ends with one;
	 * double-quoted or unquoted text comes back unchanged.
	 */
	public static String stripQuotes(String text) {
		if ((text != null) && (text.startsWith("'")) && (text.endsWith("'"))) {
			return text.substring(1, text.length()-1);
		}
		return text;
	}
	
	/**
	 * Follows parent links to the top and returns the first node with no parent, which is
	 * startNode itself when it has none.
	 */
	public static final HtmlNode getRoot(HtmlNode startNode) {
		HtmlNode currentNode = startNode;
		while (currentNode.getParent() != null) {
			currentNode = currentNode.getParent();
		}
		return currentNode;
	}
	
	/**
	 * Depth-first search that returns true once the node or any descendant reports type 4; the
	 * search stops at the first hit, and a null child list counts as a leaf.
	 */
	public static final boolean containsImage(HtmlNode node) {
		if (node.getType() == 4)
			return true;
		HtmlNodeList children = node.getChildren();
		if (children != null) {
			for (int i = 0; i < children.getLength(); i++) {
				if (containsImage(children.item(i)))
					return true; 
			}
		}
		return false;
	}	
	
	/**
	 * The raw bgcolor string goes to the cell style as given; any exception from that setter is
	 * swallowed, so a bad value leaves the background unchanged.
	 */
	public static final void applyBgColor(HtmlTextNode textNode, List attrs) {
		String strBgcolor = HtmlFilterUtil.getAttributeValue(attrs, "bgcolor");
		if (strBgcolor != null) {
			try {
				textNode.getCellStyle().setBackgroundColor(strBgcolor);
			} catch (Exception e) {
				// Do nothing.
			}
		}
	}
	/**
	 * The border width must be a plain integer; "1px" makes parseInt throw, and nothing is
	 * applied. The colour index stays 0 unless bordercolor is present. In that case parseColor
	 * runs with 56 as its fallback, and a failure there also leaves 0. Widths of 0 or less set no
	 * border.
	 */
	public static final void applyBorder(HtmlTextNode textNode, List attrs) {
		String strBorder = HtmlFilterUtil.getAttributeValue(attrs, "border");
		if (strBorder != null) {
			try {
				byte colorIndex = 0;
				String strBorderColor = null;
				if ((strBorderColor = HtmlFilterUtil.getAttributeValue(attrs, "bordercolor")) != null) {
					try {
						colorIndex = HtmlFilterUtil.parseColor(textNode.getReader().getPalette(), strBorderColor, (byte)56);
					} catch (Exception e) {
						// Do nothing.
					}
				}
				int borderVal = Integer.parseInt(strBorder);
				if (borderVal > 0) {
					textNode.getCellStyle().setBorder(borderVal, colorIndex);
				}	
			} catch (Exception e) {
				// Do nothing.
			}
		}
	}

	/**
	 * Each alignment is passed to the cell style whenever its attribute is present, even if its
	 * value is null, because presence is tested separately from the value.
	 */
	public static final void applyAlignment(HtmlTextNode textNode, List attrs) {			
		if (HtmlFilterUtil.hasAttribute(attrs, "align")) {
			String align = HtmlFilterUtil.getAttributeValue(attrs, "align");
			textNode.getCellStyle().setHorizontalAlignment(align);
		}
		if (HtmlFilterUtil.hasAttribute(attrs, "valign")) {
			String valign = HtmlFilterUtil.getAttributeValue(attrs, "valign");
			textNode.getCellStyle().setVerticalAlignment(valign);
		}		
	}
	
	/**
	 * Maps an em multiple to a point size through nested threshold tests; each returned value
	 * covers the interval up to its inclusive bound. 1.0 gives 12, 0.8 gives 10 and 1.5 gives 18.
	 * 2.0 gives 24, the boundary 0.7 gives 8, and anything above 2.75 gives 36.
	 */
	public static final double toFontPoints(double val) {
		// The outer tests split the range at 1.3, 2.0 and 2.35 before the inner tests pick the
		// exact value, so each input goes through only a few comparisons.
		if (val < 1.3) {
			if (val < 0.875) {
				if (val < 0.7) {
					if (val <= 0.5) return 6.0;
					if (val <= 0.55) return 7.0;
					return 7.5;
				} 				
				if (val <= 0.7) return 8.0;
				if (val <= 0.75) return 9.0;
				return 10.0;				
			} 
			if (val < 1.125) {
				if (val <= 0.875) return 10.5;
				if (val <= 0.95) return 11.0;
				if (val <= 1.0) return 12.0;
				return 13.0;
			} 
			if (val <= 1.125) return 13.5;
			if (val <= 1.2) return 14.0;
			return 14.5;
		} 
		if (val < 2.0) {
			if (val < 1.5) {
				if (val <= 1.3) return 15.0;
				if (val <= 1.4) return 16.0;
				return 17.0;
			}			
			if (val <= 1.5) return 18.0;
			if (val <= 1.6) return 20.0;
			return 22.0;
		}
		if (val < 2.35) {
			if (val <= 2.0) return 24.0;
			if (val <= 2.2) return 26.0;
			if (val <= 2.25) return 27.0;
			return 28.0;
		}		
		if (val <= 2.35) return 29.0;
		if (val <= 2.45) return 30.0;
		if (val <= 2.55) return 32.0;
		if (val <= 2.75) return 34.0;
		return 36.0;	
	}
}
