package util.text.style;

/**
 * How the keypad shows a press: STANDARD draws a ripple over the pressed cell.
 */
public enum DisplayMode {
    STANDARD
}
