package app.ui;

/**
 * A dialog widget; releaseByType casts to it by type 6.
 */
public class DialogWidget extends Widget {
    public int getType() {
        return 6;
    }
}
