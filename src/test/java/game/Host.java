package game;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Test helper: MicroEmulator's headless 640x360 device, and pixels read back from images.
 */
public final class Host
{
   /** Sets up the device; with a MIDlet class name, starts it on the test's class loader. */
   public static void start(final String... midlet)
   {
      final String[] args = new String[5 + midlet.length];
      System.arraycopy(new String[] {"--resizableDevice", "640", "360", "--appclassloader", "system"}, 0, args, 0, 5);
      System.arraycopy(midlet, 0, args, 5, midlet.length);
      Headless.main(args);
   }

   public static int pixel(final Image image, final int x, final int y)
   {
      final int[] rgb = new int[1];
      image.getRGB(rgb, 0, 1, x, y, 1, 1);
      return rgb[0] & 0xFFFFFF;
   }

   /** How many pixels of the image have the colour rgb. */
   public static int count(final Image image, final int rgb)
   {
      final int[] all = new int[image.getWidth() * image.getHeight()];
      image.getRGB(all, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
      int n = 0;
      for(int i = 0; i < all.length; i++)
         if((all[i] & 0xFFFFFF) == rgb)
            n++;
      return n;
   }
}
