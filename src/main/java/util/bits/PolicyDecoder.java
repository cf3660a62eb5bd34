package util.bits;

import com.welrotec.idp.mobile.otp.provisioning.DskppPolicy.PolicyParamType;

import util.app.codec.Base64Codec;
import util.error.MessageException;

/**
 * Decodes an encoded DSKPP policy: the bits of the Base64 string are read by the policy layouts
 * (CommandRunner and the layouts that extend it, PolicyWriter the last), and each parameter is the
 * value of the layout's field that the parameter names.
 */
class PolicyDecoder {
    private final CommandRunner layout = new PolicyWriter();

    PolicyDecoder(String encoded) throws MessageException {
        BitArray bits = new BitArray();
        for (byte b : Base64Codec.decode(encoded)) {
            bits.writeInt(b & 0xff, 8);
        }
        layout.store(bits, true);
    }

    private int value(PolicyParamType type) throws MessageException {
        Router.Descriptor field = layout.findEntry(type.name());
        return field.mappedValue(layout.fetchValue(field));
    }

    int paramX() throws MessageException {
        return value(PolicyParamType.x);
    }

    int paramT() throws MessageException {
        return value(PolicyParamType.t);
    }

    int paramV() throws MessageException {
        return value(PolicyParamType.v);
    }

    int paramR() throws MessageException {
        return value(PolicyParamType.r);
    }

    int paramA() throws MessageException {
        return value(PolicyParamType.A);
    }

    int paramU() throws MessageException {
        return value(PolicyParamType.u);
    }

    boolean hasParamW() throws MessageException {
        return value(PolicyParamType.w) != 0;
    }

    int paramZ() throws MessageException {
        return value(PolicyParamType.z);
    }

    boolean hasParamY() throws MessageException {
        return value(PolicyParamType.y) != 0;
    }

    int paramS() throws MessageException {
        return value(PolicyParamType.s);
    }

    int paramB() throws MessageException {
        return value(PolicyParamType.B);
    }

    boolean hasParamC() throws MessageException {
        return value(PolicyParamType.C) != 0;
    }

    boolean hasParamD() throws MessageException {
        return value(PolicyParamType.D) != 0;
    }

    boolean hasParamE() throws MessageException {
        return value(PolicyParamType.E) != 0;
    }

    boolean hasParamF() throws MessageException {
        return value(PolicyParamType.F) != 0;
    }

    boolean hasParamH() throws MessageException {
        return value(PolicyParamType.H) != 0;
    }

    int paramG() throws MessageException {
        return value(PolicyParamType.G);
    }
}
