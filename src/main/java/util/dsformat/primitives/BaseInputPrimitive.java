package util.dsformat.primitives;

import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.dsformatting.DsDataFormatException;
import com.welrotec.idp.mobile.otp.dsformatting.InputPrimitive;

import java.nio.charset.StandardCharsets;

import util.dsformatting.AbstractPrimitive;
import util.dsformatting.FormatOptions;

/**
 * The base of the primitives whose value the user enters: the value's length limits (-1: none),
 * the template's format flag, and how many of the value's last characters are signed (offset, 0:
 * all of it).
 */
public abstract class BaseInputPrimitive extends AbstractPrimitive implements InputPrimitive {

    protected final int offset;
    protected final int minimumInputLength;
    protected final int maximumInputLength;
    protected final FormatOptions formatOptions;

    protected BaseInputPrimitive(int tag, String name, int offset, int minimumInputLength,
            int maximumInputLength, FormatOptions formatOptions) {
        super(tag, name);
        this.offset = offset;
        this.minimumInputLength = minimumInputLength;
        this.maximumInputLength = maximumInputLength;
        this.formatOptions = formatOptions;
    }

    @Override
    public InputPrimitive.InputFormat getInputFormat() {
        return InputPrimitive.InputFormat.r;
    }

    /**
     * Checks the value's length against the limits.
     */
    @Override
    public void assertInputData(SecureString value) {
        int length = value.length();
        if (minimumInputLength >= 0 && length < minimumInputLength) {
            throw new DsDataFormatException("Value shorter than " + minimumInputLength);
        }
        if (maximumInputLength >= 0 && length > maximumInputLength) {
            throw new DsDataFormatException("Value longer than " + maximumInputLength);
        }
    }

    /**
     * @return the bytes of the value that are signed (DynamicSignatureDevice)
     */
    public byte[] toBytes(String input) {
        return input.getBytes(StandardCharsets.UTF_8);
    }
}
