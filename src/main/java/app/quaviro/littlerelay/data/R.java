package app.quaviro.littlerelay.data;

/**
 * Res holder.
 */
public final class R {
    private R() {
    }
}
