package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Class to handle game utils, such as random number generator,
 * image loading, etc.
 *
 */
public final class Util implements Fonts
{
	private static Random random;

	static Vector lines;
	static String[] lineArray;

	static
	{
		random = new Random();

		lines = new Vector();
		lineArray = null;
	}

	/**
	 * Load an image.
	 *
	 * @param path
	 * @return
	 */
	public static final Image loadImage(final String path)
	{
		Image i = null;
		try
		{
			StringBuffer buffer = new StringBuffer();
			// loadImage("hud") reads "/bin/hud.png". Any failure is printed and null is returned,
			// so callers must handle null.
			buffer.append("/bin/");
			buffer.append(path);
			buffer.append(".png");
			i = Image.createImage(buffer.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return i;
	}

	/**
	 * Generate a random number between lo and hi range, inclusive
	 *
	 * @param lo
	 * @param hi
	 * @return
	 */
	public static int randomInt(final int lo, final int hi)
	{
		// Both ends are included: randomInt(0, 2) gives 0, 1 or 2.
		return Math.abs(random.nextInt()) % (hi - lo + 1) + lo;
	}

	/**
	 * Check for collision of two rectangles.
	 *
	 * @param a
	 * @param b
	 * @return
	 */
	public static boolean rectsIntersect(final short[] a, short[] b)
	{
		// A rectangle with zero width never intersects.
		if(a[0] == a[2] || b[0] == b[2])
			return false;

		// Comparisons are strict, so rectangles that only share an edge do not count as
		// intersecting.
		if((a[0] < b[2]) && (a[2] > b[0]) &&
			(a[1] < b[3]) && (a[3] > b[1]))
		{
			return true;
		}

		return false;
	}

	/**
	 * Clear the screen to black; the position and color arguments are not used.
	 *
	 * @param g
	 * @param x
	 * @param y
	 * @param color
	 */
	public static void clearScreen(final Graphics g, final int x, final int y, final int color)
	{
		g.setClip(0, 0, 640, 360);
		g.setColor(0);
		g.fillRect(0, 0, 640, 360);
		g.setClip(0, 0, 640, 360);
	}

	/**
	 * Fill colored rectangle
	 *
	 * @param g
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param rgb
	 */
	public static final void fillColorRect(final Graphics g, final int x, final int y,
		final int width, final int height, final int rgb)
	{
		final int oldLineColor = g.getColor();

		g.setColor(rgb);
		g.fillRect(x, y, width, height);
		g.setColor(oldLineColor);
	}

	/**
	 * Read a big endian signed value of the given byte count
	 * 
	 * @param buffer
	 * @param offset
	 * @param byteCount
	 * @return
	 */
	public static final int readBigEndian(final byte[] buffer, final int offset, final int byteCount)
	{
		int ret = 0;
		int temp = 0;
		// buffer[offset] holds the most significant byte. The mask drops the sign bits that come
		// from promoting a byte to int.
		for(int j = byteCount - 1; j >= 0; --j)
		{
			int l = ((byteCount - j) - 1) << 3;
			temp |= ((buffer[offset + j] << l) & (0xFF << l));
		}
		switch(byteCount)
		{
			case 1:
				// One- and two-byte values are sign-extended, so the bytes FF FE read with a count
				// of 2 give -2. A count of 3 is returned without sign extension.
				ret = (byte)temp;
				break;

			case 2:
				ret = (short)temp;
				break;

			default:
				ret = temp;
		}
		return ret;
	}

	/**
	 * Helper method to write an array of shorts.
	 *
	 * @param sarr
	 * @param dos
	 * @throws IOException
	 */
	public static final void writeShorts(final short[] sarr, final DataOutputStream dos) throws IOException
	{
		final int len = sarr.length;
		// The length is written as a short, which readShorts and readInts read back as signed.
		// Only lengths up to 32767 round-trip.
		dos.writeShort(len);
		for(int i = 0; i < len; i++)
		{
			dos.writeShort(sarr[i]);
		}
	}

	/**
	 * Helper method to write an array of integers.
	 *
	 * @param iarr
	 * @param dos
	 * @throws IOException
	 */
	public static final void writeInts(final int[] iarr, final DataOutputStream dos) throws IOException
	{
		final int len = iarr.length;
		dos.writeShort(len);
		for(int i = 0; i < len; i++)
		{
			dos.writeInt(iarr[i]);
		}
	}

	/**
	 * Helper method to read an array of shorts (that was created previously using writeShorts).
	 *
	 * @param dis
	 * @return
	 * @throws IOException
	 */
	public static final short[] readShorts(final DataInputStream dis) throws IOException
	{
		final short len = dis.readShort();
		final short[] sarr = new short[len];
		for(int i = 0; i < len; i++)
			sarr[i] = dis.readShort();
		return sarr;
	}

	/**
	 * Helper method to read an array of integers.
	 *
	 * @param dis
	 * @return
	 * @throws IOException
	 */
	public static final int[] readInts(final DataInputStream dis) throws IOException
	{
		final short len = dis.readShort();
		final int[] iarr = new int[len];
		for(int i = 0; i < len; i++)
			iarr[i] = dis.readInt();
		return iarr;
	}

	/**
	 * Make a short from byte pair
	 *
	 * @param left
	 * @param right
	 * @return
	 */
	public static short makeShort(final byte left, final byte right)
	{
		// right is masked so its sign bits do not overwrite the high byte: makeShort(1,
		// (byte)0xFF) gives 511.
		return (short)((left << 8) | (right & 0xFF));
	}

	/**
	 * Draw text, with an outline when shadowColor is not negative.
	 * 
	 * @param g -
	 * 	Graphics to draw to
	 * @param text -
	 * 	A string representing the line of text to draw
	 */
	public static void drawText(final Graphics g, final String text, int x, int y, int anchor, final int color, final int shadowColor)
	{
		if(Game.customFont != null)
		{
			final int oldColor = Game.customFont.getColor();
			Game.customFont.setColor(color);
			Game.customFont.draw(g, 1, text, x, y, color, shadowColor, anchor);
			Game.customFont.setColor(oldColor);
		}
		else
		{
			// Centring with x of -1 only applies to the built-in font. The custom font receives x
			// unchanged.
			if(x == -1)
				x = (640 - font.stringWidth(text)) / 2;
			g.setFont(font);
			// The outline is four copies offset by one pixel, drawn before the main text so it
			// stays underneath.
			if(shadowColor >= 0)
			{
				g.setColor(shadowColor);

				g.drawString(text, x + 1, y, anchor);
				g.drawString(text, x - 1, y, anchor);
				g.drawString(text, x, y + 1, anchor);
				g.drawString(text, x, y - 1, anchor);
			}
			g.setColor(color);
			g.drawString(text, x, y, anchor);
		}
	}

	/**
	 * Raise x to the power y
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public static int power(int x, int y)
	{
		// power(2, 3) is 8. Any y of 0 or less returns 1, and large results wrap.
		int result = 1;
		for(int i = 0; i < y; i++)
		{
			result *= x;
		}
		return result;
	}

	/**
	 * Split word
	 *
	 * @param text
	 * @param sep - ignored :) (splits by a space)
	 * @return
	 */
	public static String[] splitWords(String text, char sep)
	{
		final int LEN = text.length();

		String[] ret = null;

		// The returned array is the shared static lineArray and is replaced on the next call.
		lineArray = null;

		lines.removeAllElements();

		int left = 0;
		int counter = 0;

		for(int i = 0; i < LEN; i++)
		{
			if(text.charAt(i) == ' ')
			{
				// Each word keeps its trailing space, so "ab cd" gives "ab " and "cd". The index
				// also skips the character after the space, and the last-character check below
				// still catches it.
				lines.addElement(text.substring(left, i + 1));
				left = ++i;
			}

			if(i == LEN - 1)
			{
				if(left <= i)
					lines.addElement(text.substring(left, i + 1));
			}
		}

		// Empty text returns null, not an empty array.
		if(lines.size() > 0)
		{
			lineArray = new String[lines.size()];
			lines.copyInto(lineArray);
			ret = lineArray;
		}

		return ret;
	}
}
