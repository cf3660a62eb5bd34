package com.welrotec.idp.mobile.authentication.mode.pin;

import com.welrotec.idp.mobile.core.IdpException;

import java.util.Locale;

/**
 * Pin Rule related exception
 *
 * <p>Indicates that the pin rule is not validated.</p>
 */
public class PinRuleException extends IdpException {
    /**
     * Being transient, rule is not serialized, so a deserialized exception holds null here.
     */
    public final transient PinRule rule;

    /**
     * Pin rule related exception.
     *
     * @param rule The pin rule which initiated this exception.
     */
    public PinRuleException(PinRule rule) {
        this(rule, "");
    }

    /**
     * Pin Rule related exception with a specific rule and associated message.
     *
     * @param rule  The pin rule which initiated this exception.
     * @param fmt   A formatting format.
     * @param args  The default formatting arguments.
     */
    public PinRuleException(PinRule rule, String fmt, Object... args) {
        // A null throwable means the exception has no cause.
        this(rule, null, fmt, args);
    }

    /**
     * Pin Rule related exception with a specific rule and associated message.
     *
     * @param rule  The pin rule which initiated this exception.
     * @param t     A throwable.
     * @param fmt   A formatting format.
     * @param args  The default formatting arguments.
     */
    public PinRuleException(PinRule rule, Throwable t, String fmt, Object... args) {
        // Locale.US keeps the formatted message the same on every device locale. A null fmt, or
        // args that do not match it, make String.format throw before the exception is built.
        super(1000, 3002, String.format(Locale.US, fmt, args), t);
        this.rule = rule;
    }

}
