/*
 * Tests the static Util helpers on a 640x360 off-screen image: text placement with the built-in
 * and custom fonts, array and big-endian reads, image loading, random ranges, rectangle overlap,
 * fills, clearing, powers and word splitting.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class UtilTest
{
   private final Image screen = Image.createImage(640, 360);
   private final Graphics g = screen.getGraphics();

   @BeforeClass
   public static void host()
   {
      Host.start();
   }

   /** Leftmost column of the screen holding the colour rgb, or -1. */
   private int leftmost(final int rgb)
   {
      // Scans column by column, looking only at the top 60 rows, where text drawn at y 10 lands.
      for(int x = 0; x < 640; x++)
         for(int y = 0; y < 60; y++)
            if(Host.pixel(screen, x, y) == rgb)
               return x;
      return -1;
   }

   @Test
   public void drawTextCentresAndOutlinesWithTheBuiltInFont()
   {
      // An x of -1 centres the text across the 640 width; the blue outline reaches one column
      // further left than the red text.
      Util.drawText(g, "MMMM", -1, 10, Graphics.TOP | Graphics.LEFT, 0xFF0000, 0x0000FF);
      final int left = (640 - Fonts.font.stringWidth("MMMM")) / 2;
      assertTrue(Math.abs(leftmost(0xFF0000) - left) <= 2);
      assertEquals(leftmost(0xFF0000) - 1, leftmost(0x0000FF));

      Util.clearScreen(g, 0, 0, 0);
      Util.drawText(g, "MMMM", 100, 10, Graphics.TOP | Graphics.LEFT, 0xFF0000, -1);
      // A negative outline colour draws no outline.
      assertEquals(-1, leftmost(0x0000FF));
   }

   @Test
   public void drawTextUsesTheCustomFontWhenSet()
   {
      Game.customFont = new CustomFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
      Game.customFont.setColor(0x123456);
      try
      {
         Util.drawText(g, "MMMM", 20, 10, Graphics.TOP | Graphics.LEFT, 0xFF0000, 0x0000FF);
      }
      finally
      {
         // customFont is static, so it is reset even if drawing throws, which keeps other tests on
         // the built-in font.
         Game.customFont = null;
      }
      assertTrue(Math.abs(leftmost(0xFF0000) - 20) <= 2);
      assertEquals(leftmost(0xFF0000) - 1, leftmost(0x0000FF));
   }

   @Test
   public void dataRoundTripsAndBigEndianValues() throws Exception
   {
      final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      final DataOutputStream out = new DataOutputStream(bytes);
      Util.writeShorts(new short[] {1, -2, 32767}, out);
      Util.writeInts(new int[] {-70000, 5}, out);
      final DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
      assertArrayEquals(new short[] {1, -2, 32767}, Util.readShorts(in));
      assertArrayEquals(new int[] {-70000, 5}, Util.readInts(in));

      final byte[] buffer = {0, (byte)0xFF, (byte)0xFE, 1, 2, 3, 4};
      // Reading the bytes gives -1 for a single 0xFF and -2 for 0xFF 0xFE, while the three bytes
      // 0xFF 0xFE 0x01 come out positive as 0xFFFE01.
      assertEquals(-1, Util.readBigEndian(buffer, 1, 1));
      assertEquals(-2, Util.readBigEndian(buffer, 1, 2));
      assertEquals(0xFFFE01, Util.readBigEndian(buffer, 1, 3));
      assertEquals(0x01020304, Util.readBigEndian(buffer, 3, 4));
      // makeShort puts the first byte high and the second low as unsigned: 1 * 256 + 255 = 511.
      assertEquals(511, Util.makeShort((byte)1, (byte)0xFF));
   }

   @Test
   public void otherCalls()
   {
      assertEquals(12, Util.loadImage("frame0").getWidth());
      assertNull(Util.loadImage("missing"));

      final boolean[] seen = new boolean[3];
      for(int i = 0; i < 300; i++)
         seen[Util.randomInt(0, 2)] = true;
      assertTrue(seen[0] && seen[1] && seen[2]);

      assertTrue(Util.rectsIntersect(new short[] {0, 0, 10, 10}, new short[] {5, 5, 15, 15}));
      // Rectangles are given as left, top, right, bottom; ones that only share an edge do not
      // intersect, and neither does a zero-width one.
      assertFalse(Util.rectsIntersect(new short[] {0, 0, 10, 10}, new short[] {10, 0, 20, 10}));
      assertFalse(Util.rectsIntersect(new short[] {5, 0, 5, 10}, new short[] {0, 0, 10, 10}));

      g.setColor(0x00FF00);
      Util.fillColorRect(g, 0, 0, 10, 10, 0xFF0000);
      assertEquals(0xFF0000, Host.pixel(screen, 5, 5));
      // fillColorRect restores the graphics colour it found, which here is green.
      assertEquals(0x00FF00, g.getColor());
      Util.clearScreen(g, 3, 3, 0xFFFFFF);
      // The whole screen ends black after this call, so 0xFFFFFF does not come out as the fill
      // colour.
      assertEquals(640 * 360, Host.count(screen, 0));

      assertEquals(8, Util.power(2, 3));
      assertEquals(1, Util.power(7, 0));

      assertArrayEquals(new String[] {"ab ", "cd"}, Util.splitWords("ab cd", ' '));
      // Each piece keeps its trailing separator, and an empty string gives null rather than an
      // empty array.
      assertNull(Util.splitWords("", ' '));
   }
}
