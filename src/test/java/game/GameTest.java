/*
 * Starts the Game MIDlet in the headless emulator and drives it only through keyPressed and paint,
 * while the MIDlet's own loop thread keeps moving the camera. Sleeps poll the shared static state
 * until the loop has caught up.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.WindowManager;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameTest
{
   @Test
   public void startsAndRunsEveryPartFromTheKeys() throws Exception
   {
      Host.start("game.Game");
      MIDlet midlet = null;
      // Waits up to 100 times 50 ms for the emulator to create the MIDlet and make its screen
      // current.
      for(int i = 0; i < 100 && (midlet == null || Display.getDisplay(midlet).getCurrent() == null); i++)
      {
         Thread.sleep(50);
         midlet = MIDletBridge.getCurrentMIDlet();
      }
      final Game.Screen screen = (Game.Screen)Display.getDisplay(midlet).getCurrent();
      assertEquals(640, screen.getWidth());
      assertEquals(360, screen.getHeight());
      assertEquals(0, Camera.offsetX);

      // arrow keys: the player moves and the view follows smoothly, clamped to the 1280x720 level
      for(int i = 0; i < 80; i++)
         screen.keyPressed(screen.getKeyCode(Canvas.RIGHT));
      // The camera moves only on loop passes, so this polls until the first smooth step lands.
      for(int i = 0; i < 100 && Camera.offsetX == 0; i++)
         Thread.sleep(20);
      assertTrue(Camera.offsetX > 0 && Camera.offsetX < 600);
      for(int i = 0; i < 100 && Camera.offsetX < 630; i++)
         Thread.sleep(50);
      Thread.sleep(300);
      // 80 presses of 10 move the player from 320 to 1120; the offset of 800 this implies is
      // clamped to 639 and reached smoothly.
      assertTrue(Camera.offsetX >= 630 && Camera.offsetX <= 639);

      // keys 0-3 set the weather
      for(int key = 3; key >= 0; key--)
      {
         screen.keyPressed(Canvas.KEY_NUM0 + key);
         assertEquals(key, Weather.getWeather());
      }

      // FIRE opens a hint window that points at the player on screen, FIRE again closes it
      screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
      assertEquals(1, WindowManager.windows[0][0]);
      assertEquals(Game.player.position.x - Camera.offsetX, WindowManager.windows[0][10]);
      final Image frame = Image.createImage(640, 360);
      screen.paint(frame.getGraphics());
      // y 177 lies inside the 8x8 square around the player's y of 180, and x is 3 pixels left of
      // the player.
      assertEquals(0x00FF00, Host.pixel(frame, Game.player.position.x - Camera.offsetX - 3, 177));
      assertEquals(0xF9F5D1, Host.pixel(frame, WindowManager.windows[0][1] + 2, WindowManager.windows[0][2] + 2));
      final int[] box = WindowManager.windows[0];
      // The box region must hold black pixels, such as the coordinates text drawn in colour 0.
      assertTrue(Host.count(Image.createImage(frame, box[1], box[2], box[3], box[4], 0), 0) > 0);
      screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
      assertEquals(0, WindowManager.windows[0][0]);
   }
}
