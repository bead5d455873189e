package app.ui;

/**
 * An image widget; releaseByType casts to it by type 5.
 */
public class ImageWidget extends Widget {
    public int getType() {
        return 5;
    }
}
