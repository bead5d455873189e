/*
 * Tests Weather by updating and rendering one instance onto a cleared 640x360 image and counting
 * white pixels, for kinds 0 to 3, with the snowflake sprite loaded and the player at 320,0.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import engine.core.assets.GameTables;
import game.entity.Player;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class WeatherTest
{
   private final Weather weather = new Weather();
   private final Image screen = Image.createImage(640, 360);

   /** White pixels after the given number of frames of the weather kind, at most 1000 frames. */
   private int whiteAfter(final byte kind, final int frames)
   {
      Weather.setWeather(kind);
      int white = 0;
      // Runs at least the given number of updates and keeps going while nothing white is drawn, up
      // to 1000, so weather that is slow to start still shows.
      for(int i = 0; i < 1000 && (i < frames || white == 0); i++)
      {
         weather.update();
         Util.clearScreen(screen.getGraphics(), 0, 0, 0);
         weather.render(screen.getGraphics());
         white = Host.count(screen, 0xFFFFFF);
      }
      return white;
   }

   @BeforeClass
   public static void host()
   {
      Host.start();
   }

   @Test
   public void snowRainAndStormAreDrawn()
   {
      GameTables.sprites[15] = Util.loadImage("snowflake");
      Game.player = new Player(320, 0);
      Camera.offsetX = 100;
      assertEquals(0, whiteAfter((byte)0, 50));
      // snow flakes rise from the player's place, drawn less the camera offset
      final int flakes = whiteAfter((byte)1, 1);
      assertTrue(flakes > 0);
      // All the white lands in the 4-pixel column at x 220, which is the player's x of 320 less
      // the camera offset of 100.
      assertEquals(flakes, Host.count(Image.createImage(screen, 220, 0, 4, 360, 0), 0xFFFFFF));
      assertTrue(whiteAfter((byte)2, 20) > 0);
      assertTrue(whiteAfter((byte)3, 30) > 0);
   }
}
