package app.ui;

/**
 * A text widget; releaseByType casts to it by type 1.
 */
public class TextWidget extends Widget {
    public int getType() {
        return 1;
    }
}
