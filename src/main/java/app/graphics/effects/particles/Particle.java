package app.graphics.effects.particles;

import javax.microedition.lcdui.Image;

/**
 * A texture: the image a widget draws with.
 */
public class Particle {
    public Image image;

    public Particle(Image image) {
        this.image = image;
    }

    /**
     * Drops the image so that it can be collected.
     */
    public void dispose() {
        image = null;
    }
}
