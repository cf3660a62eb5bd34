package util.dsformatting;

import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.dsformatting.TextPrimitive;

/**
 * The base of the text primitives, with the text's length limits (-1: none).
 */
public abstract class BaseTextPrimitive extends AbstractPrimitive implements TextPrimitive {

    private final int minimumInputLength;
    private final int maximumInputLength;

    protected BaseTextPrimitive(int tag, String name, int minimumInputLength, int maximumInputLength) {
        super(tag, name);
        this.minimumInputLength = minimumInputLength;
        this.maximumInputLength = maximumInputLength;
    }

    public int getMinimumInputLength() {
        return minimumInputLength;
    }

    public int getMaximumInputLength() {
        return maximumInputLength;
    }

    /**
     * A text takes any value; a subclass checks its limits.
     */
    @Override
    public void assertInputData(SecureString value) {
    }
}
