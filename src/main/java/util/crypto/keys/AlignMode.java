package util.crypto.keys;

/**
 * Horizontal alignment of the pad's labels and logo.
 */
public enum AlignMode {
    LEFT, CENTER, RIGHT;

    /**
     * @return the labels' alignment until one is set
     */
    public static AlignMode primaryDefault() {
        return CENTER;
    }

    /**
     * @return the logo's alignment until one is set
     */
    public static AlignMode secondaryDefault() {
        return LEFT;
    }
}
