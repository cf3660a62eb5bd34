package util.activation;

/**
 * A feature an activation token can grant: the bit of the token id that grants it.
 */
public enum Feature {
    ACTIVATION(0), OOB(1);

    private final int value;

    Feature(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
