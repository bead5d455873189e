/*
 * Tests Widget: setPosition moves only the corner, and releaseByType, for the base class and each
 * of the five subclasses, disposes the texture and nulls texture, bounds and savedBounds.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.graphics.effects.particles.Particle;
import game.Host;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class WidgetTest {
    @BeforeClass
    public static void host() {
        Host.start();
    }

    @Test
    public void setPositionKeepsTheSize() {
        Widget widget = new Widget();
        widget.bounds.set(1, 2, 30, 40);
        widget.setPosition(5, 6);
        assertEquals(5, widget.bounds.x);
        assertEquals(6, widget.bounds.y);
        assertEquals(30, widget.bounds.width);
        assertEquals(40, widget.bounds.height);
    }

    @Test
    public void releaseByTypeDisposesTheTextureOfEachKind() {
        Widget[] kinds = {new Widget(), new TextWidget(), new ListWidget(), new ImageWidget(), new DialogWidget(), new MenuWidget()};
        for (int i = 0; i < kinds.length; i++) {
            Particle texture = new Particle(Image.createImage(1, 1));
            kinds[i].texture = texture;
            // savedBounds is set so that releaseByType can be seen nulling it.
            kinds[i].savedBounds = new Rect(0, 0, 1, 1);
            kinds[i].releaseByType();
            assertNull(texture.image);
            assertNull(kinds[i].texture);
            assertNull(kinds[i].bounds);
            assertNull(kinds[i].savedBounds);
            // release must still return without throwing after these fields are nulled.
            kinds[i].release();
        }
    }

    @Test(expected = ClassCastException.class)
    public void releaseByTypeNeedsTheClassOfItsType() {
        // This anonymous subclass reports type 3 without being a ListWidget, so the cast in
        // releaseByType fails.
        new Widget() {
            public int getType() {
                return 3;
            }
        }.releaseByType();
    }
}
