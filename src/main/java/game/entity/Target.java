package game.entity;

/**
 * What the camera follows: a point in level pixels.
 */
public class Target
{
   public int x;
   public int y;

   public Target(final int x, final int y)
   {
      this.x = x;
      this.y = y;
   }
}
