package util.dsformatting;

/**
 * A primitive's format flag from its template: ALTERNATE where the template's flag is true.
 */
public enum FormatOptions {
    DEFAULT, ALTERNATE
}
