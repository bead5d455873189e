package game;

import engine.core.world.map.Level;
import game.entity.Target;

public final class Camera implements Fonts
{
   public static int cameraX;
   public static int cameraY;

   public static int offsetX;
   public static int offsetY;

   /** x1, y1, x2, y2*/
   public static short[] viewBounds;

   public static boolean smoothScroll;

   public static boolean followTarget;

   private static Target target;

   static
   {
      cameraX = 320;
      cameraY = 180;

      offsetX = offsetY = 0;

      viewBounds = new short[4];
   }

   /**
    * Set camera target (follows this object).
    *
    * @param camtarget
    */
   public static void setTarget(final Target camtarget)
   {
      target = camtarget;
   }

   /**
    * Get camera target
    *
    * @return
    */
   public static Target getTarget()
   {
      return target;
   }

   /**
    * Move the view offset toward the camera position, clamped to the level.
    *
    * @param smooth true to scroll gradually, false to jump straight there
    */
   public static void updateCamera(final boolean smooth)
   {
      int ox, oy, dx, dy;

      // cameraX/cameraY mark the centre of the view, so subtracting half the 640x360 screen gives
      // its top-left corner.
      dx = cameraX - 320;
      dy = cameraY - 180;

      if(dx < 0)
         dx = 0;

      // The upper clamp runs after the lower one, so it decides the result when the level is too
      // small for the screen.
      if(dx >= Level.current().width - 640)
         dx = Level.current().width - 640 - 1;

      if(dy < 0)
         dy = 0;

      if(dy >= Level.current().height - 360)
         dy = Level.current().height - 360 - 1;

      if(smooth)
      {
         int ax, ay;

         ox = dx - offsetX;
         oy = dy - offsetY;

         ax = (ox >= 0) ? ox : -ox; // abs()
         ay = (oy >= 0) ? oy : -oy; // abs()

         // The step is capped at 30 along the longer axis, and the other axis is scaled by an 8.8
         // fixed-point ratio to keep the direction. For example, ox 100 and oy 50 give f 128, so
         // the step becomes 30 and 15. When both axes are equal both steps become 30.
         if(ax > ay) // ox dominates
         {
            if(ax > 30)
            {
               int f = (oy << 8) / ox;
               ox = (ox > 0) ? 30 : -30;
               oy = ((ox * f) >> 8);
            }
         }
         else
         if(ax <= ay) // oy dominates
         {
            if(ay > 30)
            {
               int f = (ox << 8) / oy;
               oy = (oy > 0) ? 30 : -30;
               ox = ((oy * f) >> 8);
            }
         }

         // Only half of the capped step is applied each call, which eases the motion.
         offsetX += ox / 2;
         offsetY += oy / 2;
      }
      else
      {
         // A jump also moves the centre to the clamped position, so later smooth scrolls start
         // from a view inside the level.
         offsetX = dx;
         offsetY = dy;
         cameraX = offsetX + 320;
         cameraY = offsetY + 180;
      }

      // The bounds are cast to short, so coordinates must stay within the short range.
      viewBounds[0] = (short)offsetX;
      viewBounds[1] = (short)offsetY;
      viewBounds[2] = (short)(offsetX + 640);
      viewBounds[3] = (short)(offsetY + 360);
   }

   /**
    * Set camera position. This doesn't move the offset.
    *
    * @param x
    * @param y
    */
   public static void setPosition(final int x, final int y)
   {
      // The view follows only on the next updateCamera call.
      cameraX = x;
      cameraY = y;
   }
}
