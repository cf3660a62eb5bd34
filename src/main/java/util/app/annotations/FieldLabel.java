package util.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * FieldLabel
 * Purpose:
 *   - Attaches a text label to a field, read at runtime.
 * Usage Notes:
 *   - label has no default and must be given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldLabel {
    String label();
}
