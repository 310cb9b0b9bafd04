import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Pixel font read from a plain text file: the glyph height on the first line, then for each
 * character its code and one line of '.' and '#' per pixel row.
 */
public final class BitmapFont {

	private static final int FIRST_CHAR = 32, LAST_CHAR = 126, GLYPH_WIDTH = 5, SPACING = 1;

	private int height;

	/** Rows of each glyph as bit masks, bit 0 being the leftmost column. */
	private int glyphs[][] = new int[LAST_CHAR - FIRST_CHAR + 1][];

	private int colors[][];

	private int style;

	public static BitmapFont load(String path, int[][] colors) throws IOException {
		InputStream in = BitmapFont.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException("No font at " + path);
		}
		StringBuffer buffer = new StringBuffer();
		for (int c = in.read(); c != -1; c = in.read()) {
			buffer.append((char) c);
		}
		in.close();
		String text = buffer.toString();

		Vector lines = new Vector();
		for (int start = 0; start < text.length();) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String line = text.substring(start, end).trim();
			if (line.length() > 0) {
				lines.addElement(line);
			}
			start = end + 1;
		}

		BitmapFont font = new BitmapFont();
		font.colors = colors;
		font.height = Integer.parseInt((String) lines.elementAt(0));
		for (int i = 1; i + font.height < lines.size(); i += font.height + 1) {
			int rows[] = new int[font.height];
			for (int r = 0; r < font.height; r++) {
				String row = (String) lines.elementAt(i + 1 + r);
				for (int x = 0; x < row.length(); x++) {
					if (row.charAt(x) == '#') {
						rows[r] |= 1 << x;
					}
				}
			}
			font.glyphs[Integer.parseInt((String) lines.elementAt(i)) - FIRST_CHAR] = rows;
		}
		return font;
	}

	/** Picks the row of colours that the next strings are drawn in. */
	public void setStyle(int style) {
		this.style = style;
	}

	/** Draws the string in the style's first colour, placed by the Graphics anchor bits. */
	public void drawString(Graphics g, String s, int x, int y, int anchor) {
		int width = s.length() * (GLYPH_WIDTH + SPACING) - SPACING;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= width / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= width;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= height / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= height;
		}
		g.setColor(colors[style][0]);
		for (int i = 0; i < s.length(); i++) {
			int c = s.charAt(i) - FIRST_CHAR;
			if (c < 0 || c >= glyphs.length || glyphs[c] == null) {
				continue;
			}
			for (int r = 0; r < height; r++) {
				for (int col = 0; col < GLYPH_WIDTH; col++) {
					if ((glyphs[c][r] & (1 << col)) != 0) {
						g.fillRect(x + i * (GLYPH_WIDTH + SPACING) + col, y + r, 1, 1);
					}
				}
			}
		}
	}
}
