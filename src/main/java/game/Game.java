/*
 * Starts the game on the first start: loads the frame and snowflake art, sets a 1280x720 level and
 * a player for the camera to follow, then runs Screen on its own thread. Every 50 ms, each loop
 * pass moves the camera to its target, updates the weather and repaints, until destroyApp clears
 * running. Key events and the loop share the static Camera, Weather, WindowManager and player
 * state.
 */
package game;

import app.ui.WindowManager;
import engine.core.assets.GameTables;
import engine.core.world.map.Level;
import game.entity.Player;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: loads the art, sets up the level, player, camera and weather, and runs the frame
 * loop on a full-screen 640x360 canvas.
 */
public final class Game extends MIDlet
{
   /** four window corners, then the tail that style 2 draws under a window */
   public static Image[] frameImages = new Image[5];

   /** left null so that the built-in font draws */
   public static CustomFont customFont;

   public static Player player;

   private Screen screen;

   protected void startApp()
   {
      // startApp can be called again after a pause; the null check limits loading, setup and the
      // loop thread to the first call, while every call makes the screen current again.
      if(screen == null)
      {
         for(int i = 0; i < frameImages.length; i++)
            frameImages[i] = Util.loadImage("frame" + i);
         GameTables.sprites[15] = Util.loadImage("snowflake");

         Level.setCurrent(new Level(1280, 720));
         player = new Player(320, 180);
         Camera.setTarget(player.position);
         Camera.followTarget = true;
         Camera.smoothScroll = true;
         Camera.setPosition(player.position.x, player.position.y);
         // Placing the camera on the player and updating without smoothing jumps the view straight
         // there, so the first frame is not scrolled in.
         Camera.updateCamera(false);
         Weather.randomizeWeather();

         screen = new Screen();
         new Thread(screen).start();
      }
      Display.getDisplay(this).setCurrent(screen);
   }

   protected void pauseApp()
   {
   }

   protected void destroyApp(final boolean unconditional)
   {
      if(screen != null)
         screen.running = false;
   }

   /**
    * The canvas and its frame loop, about 20 frames a second.
    */
   static final class Screen extends Canvas implements Runnable
   {
      private final Weather weather = new Weather();
      /** slot of the hint window, -1 while it is closed */
      private int hint = -1;
      /**
       * volatile because destroyApp clears it on a different thread from the loop that reads it.
       */
      volatile boolean running = true;

      Screen()
      {
         setFullScreenMode(true);
      }

      public void run()
      {
         while(running)
         {
            if(Camera.followTarget)
            {
               Camera.setPosition(Camera.getTarget().x, Camera.getTarget().y);
               Camera.updateCamera(Camera.smoothScroll);
            }
            weather.update();
            repaint();
            serviceRepaints();
            try
            {
               Thread.sleep(50);
            }
            catch(InterruptedException e)
            {
               return;
            }
         }
      }

      protected void paint(final Graphics g)
      {
         Util.clearScreen(g, 0, 0, 0);
         // The player is an 8x8 green square centred on its level position, shifted by the camera
         // offset into screen pixels.
         Util.fillColorRect(g, player.position.x - Camera.offsetX - 4, player.position.y - Camera.offsetY - 4, 8, 8, 0x00FF00);
         weather.render(g);
         WindowManager.drawAll(g);
         if(hint >= 0)
         {
            // Shows the player's level coordinates 8 pixels inside the hint window, using its
            // slot's x at index 1 and y at index 2.
            Util.drawText(g, player.position.x + ", " + player.position.y, WindowManager.windows[hint][1] + 8,
               WindowManager.windows[hint][2] + 8, Graphics.TOP | Graphics.LEFT, 0, -1);
         }
      }

      protected void keyPressed(final int keyCode)
      {
         // Number keys 0 to 3 pick the weather kind by their offset from KEY_NUM0, so KEY_NUM2
         // gives 2, before game actions are checked.
         if(keyCode >= KEY_NUM0 && keyCode <= KEY_NUM3)
         {
            Weather.setWeather((byte)(keyCode - KEY_NUM0));
            return;
         }
         switch(getGameAction(keyCode))
         {
            case UP:
               player.position.y -= 10;
               break;
            case DOWN:
               player.position.y += 10;
               break;
            case LEFT:
               player.position.x -= 10;
               break;
            case RIGHT:
               player.position.x += 10;
               break;
            case FIRE:
               if(hint >= 0)
               {
                  WindowManager.clearWindow(hint);
                  hint = -1;
               }
               else
               {
                  // The hint window is laid out around the player's screen position, which is its
                  // level position less the camera offset; the returned slot is kept so the next
                  // FIRE can clear it.
                  hint = WindowManager.layoutWindow(0, player.position.x - Camera.offsetX,
                     player.position.y - Camera.offsetY, 120, 40, 20, 0, false, 0);
               }
               break;
         }
      }
   }
}
