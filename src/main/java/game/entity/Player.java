package game.entity;

/**
 * The player; the camera follows its position.
 */
public class Player
{
   public final Target position;

   public Player(final int x, final int y)
   {
      position = new Target(x, y);
   }
}
