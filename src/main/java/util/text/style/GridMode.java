package util.text.style;

/**
 * How the keypad's OK cell behaves (GridView): DEFAULT always takes it, and with a fixed length the
 * last key confirms; DIAGONAL enables it once the minimum length is entered; STACKED confirms as
 * DEFAULT does and reports each OK press; SPECIAL has no OK cell, so the length must be fixed.
 */
public enum GridMode {
    DEFAULT, DIAGONAL, STACKED, SPECIAL
}
