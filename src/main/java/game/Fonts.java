package game;

import javax.microedition.lcdui.Font;

/**
 * The built-in font that Util.drawText measures and draws with.
 */
public interface Fonts
{
   Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
}
