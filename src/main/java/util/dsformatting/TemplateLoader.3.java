package util.dsformatting;

import com.welrotec.idp.mobile.otp.dsformatting.Primitive;
import com.welrotec.idp.mobile.otp.dsformatting.Template;
import java.nio.ByteBuffer;
import java.util.Map;

public class TemplateLoader {
    private static char[] encodedChars;
    private static long decodeKey;
    // Counters advanced on each access to vary the control flow.
    private static int stepSeed;
    private static int stepState;
    private static int branchSeed;
    private static int branchState;
    private Map<String, Primitive> primitives;
    private Map<Integer, Template> templates;

    public static void loadCharTable() {
        try {
            decodeKey = -5940591040980717285L;
            char[] cArray = new char[9858];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cArray, 0, 9858);
            encodedChars = cArray;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public Map<String, Primitive> getPrimitives() {
        int seed = branchSeed;
        int next = seed + 85;
        int state = next % 128;
        branchState = state;
        int parity = next % 2;
        int step = stepSeed;
        int mixed = step ^ 0x17;
        boolean fails = true;
        // Equivalent to step + 0x17.
        int advanced = ((step & 0x17 | mixed) << 1) - ~-mixed - 1;
        stepState = advanced % 128;
        if (advanced % 2 == 0) {
            seed += 125;
            branchState = seed % 128;
            int seedParity = seed % 2;
        } else {
            state += 15;
            branchSeed = state % 128;
            int stateParity = state % 2;
            fails = false;
        }
        if (!fails) {
            return primitives;
        }
        throw new NullPointerException();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class FormatException
            extends RuntimeException {
        public FormatException(String message) {
            super(message);
        }
    }

}
