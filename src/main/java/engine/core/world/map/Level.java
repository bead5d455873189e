package engine.core.world.map;

/**
 * A level; the camera keeps its view inside the current one.
 */
public class Level
{
   private static Level current;

   /** size in pixels */
   public int width;
   public int height;

   public Level(final int width, final int height)
   {
      this.width = width;
      this.height = height;
   }

   public static Level current()
   {
      return current;
   }

   public static void setCurrent(final Level level)
   {
      current = level;
   }
}
