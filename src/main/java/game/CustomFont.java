package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font of the game's own, drawn in place of the built-in one when Game.customFont is set.
 */
public final class CustomFont
{
   private final Font face;
   private int color;

   public CustomFont(final Font face)
   {
      this.face = face;
   }

   public int getColor()
   {
      return color;
   }

   public void setColor(final int color)
   {
      this.color = color;
   }

   /**
    * Draw text, outlined by outline pixels when shadowColor is not negative.
    */
   public void draw(final Graphics g, final int outline, final String text, final int x, final int y,
      final int color, final int shadowColor, final int anchor)
   {
      g.setFont(face);
      if(shadowColor >= 0)
      {
         g.setColor(shadowColor);
         for(int dx = -outline; dx <= outline; dx++)
            for(int dy = -outline; dy <= outline; dy++)
               if(dx != 0 || dy != 0)
                  g.drawString(text, x + dx, y + dy, anchor);
      }
      g.setColor(color);
      g.drawString(text, x, y, anchor);
   }
}
