package engine.core.world.sprites;

import game.Camera;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite drawn at a place in the level.
 */
public class Particle
{
   public Image image;

   private int x;
   private int y;
   private int speed;

   /**
    * Place the particle at x, y in level pixels.
    */
   public void attach(final int x, final int y)
   {
      this.x = x;
      this.y = y;
   }

   public void setSpeed(final int speed)
   {
      this.speed = speed;
   }

   public int getY()
   {
      return y;
   }

   public void setY(final int y)
   {
      this.y = y;
   }

   /**
    * Draw the image at its place less the camera offset. The second parameter is not read.
    */
   public void render(final Graphics g, final Object unused)
   {
      g.drawImage(image, x - Camera.offsetX, y - Camera.offsetY, Graphics.TOP | Graphics.LEFT);
   }
}
