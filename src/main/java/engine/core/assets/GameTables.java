package engine.core.assets;

import javax.microedition.lcdui.Image;

/**
 * The game's tables, loaded at start.
 */
public final class GameTables
{
   /** sprites by id; 15 is the snowflake */
   public static Image[] sprites = new Image[16];
}
