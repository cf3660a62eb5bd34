/*
 * Abstract base holding a key's name, integer type and revision, where a type of 0 marks the
 * descriptor disabled. equals and hashCode use the same four fields, so descriptors of different
 * subclasses with equal fields compare equal.
 */
package util.store;

/**
 * Base class for all key descriptors.
 */
public abstract class KeyDescriptor {

    private int type;
    private String name;

    public KeyDescriptor(final String name, final int typeInt, final int revision) {
        this.name = name;
        this.type = typeInt;
        // The enabled flag is set only here; for example, type 3 gives true and type 0 gives
        // false.
        this.enabled = typeInt != 0;
        this.revision = revision;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private boolean enabled;

    private int revision;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyDescriptor)) {
            return false;
        }
        final KeyDescriptor that = (KeyDescriptor) obj;
        if (getType() != that.getType()) {
            return false;
        }
        if (isEnabled() != that.isEnabled()) {
            return false;
        }
        if (revision != that.revision) {
            return false;
        }
        return getName().equals(that.getName());
    }

    @Override
    public int hashCode() {
        // Combines name, type, enabled and revision with multiplier 31, matching equals.
        int result = getName().hashCode() * 31 + getType();
        result = result * 31 + (isEnabled() ? 1 : 0);
        return result * 31 + revision;
    }
}
