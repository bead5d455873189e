/*
 * Base UI element carrying placement, drawing and visibility state, with its release logic chosen
 * by the numeric type code that getType returns.
 */
package app.ui;

import app.graphics.effects.particles.Particle;

import javax.microedition.lcdui.Graphics;

public class Widget {
    public int windowIndex;
    public Rect bounds;
    public Rect savedBounds;
    public Particle texture;
    public boolean visible;
    public boolean active;
    public int layer;
    public int originX;
    public int originY;
    public int spacing;

    public void setWindowIndex(int index) {
        windowIndex = index;
    }

    /**
     * Disposes the texture before dropping it. Afterwards bounds is null, so setPosition throws
     * NullPointerException until bounds is set again.
     */
    public void release() {
        if (texture != null) {
            texture.dispose();
            texture = null;
        }

        if (bounds != null) {
            bounds = null;
        }

        if (savedBounds != null) {
            savedBounds = null;
        }

    }

    /**
     * Casts this to the class that matches the type code, so a code that disagrees with the real
     * class throws ClassCastException. Codes 1 and 2 share the TextWidget cast, 4 releases
     * nothing, and codes outside 0 to 7 do nothing.
     */
    public final void releaseByType() {
        switch (getType()) {
            case 0:
                release();
                break;
            case 1:
            case 2:
                ((TextWidget) this).release();
                break;
            case 3:
                ((ListWidget) this).release();
                break;
            case 4:
                break;
            case 5:
                ((ImageWidget) this).release();
                break;
            case 6:
                ((DialogWidget) this).release();
                break;
            case 7:
                ((MenuWidget) this).release();
        }

    }

    public Widget() {
        visible = false;
        // -1 means the widget is not assigned to any window.
        windowIndex = -1;
        bounds = new Rect(0, 0, 0, 0);
        active = true;
        layer = 3;
    }

    public final void setPosition(int x, int y) {
        // Moves the top-left corner and keeps the current width and height.
        bounds.set(x, y, bounds.width, bounds.height);
    }

    public void paint(Graphics g) {
    }

    public int getType() {
        return 0;
    }
}
