package util.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * FieldOptions
 * Purpose:
 *   - Marks a field with two boolean flags, read at runtime.
 * Usage Notes:
 *   - enabled defaults to true.
 *   - required defaults to true.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldOptions {
    boolean enabled() default true;
    boolean required() default true;
}
