package app.quaviro.littlerelay.ui;

/**
 * Res holder.
 */
public final class R {
    private R() {
    }
}
