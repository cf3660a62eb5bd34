package com.welrotec.idp.mobile.otp.dsformatting;

import com.welrotec.idp.mobile.core.util.SecureString;

import java.util.List;

/**
 * The data of a transaction to sign: its template and the value of each primitive, in order.
 */
public interface DsTransactionData {

    /**
     * A primitive with its value (none for a message).
     */
    class PrimitiveValue {

        private final Primitive primitive;
        private final SecureString value;

        public PrimitiveValue(Primitive primitive, SecureString value) {
            this.primitive = primitive;
            this.value = value;
        }

        public PrimitiveValue(Primitive primitive) {
            this(primitive, null);
        }

        /**
         * @return the primitive
         */
        public Primitive getPrimitive() {
            return primitive;
        }

        /**
         * @return the value
         */
        public SecureString getValue() {
            return value;
        }
    }

    List<PrimitiveValue> getEntries();

    Template getTemplate();
}
