package app.ui;

/**
 * A menu widget; releaseByType casts to it by type 7.
 */
public class MenuWidget extends Widget {
    public int getType() {
        return 7;
    }
}
