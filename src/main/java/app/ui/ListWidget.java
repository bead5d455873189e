package app.ui;

/**
 * A list widget; releaseByType casts to it by type 3.
 */
public class ListWidget extends Widget {
    public int getType() {
        return 3;
    }
}
