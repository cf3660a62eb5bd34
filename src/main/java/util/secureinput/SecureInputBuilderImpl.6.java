package util.secureinput;

import com.welrotec.idp.mobile.ui.secureinput.SecureInputBuilderV2;

import java.nio.ByteBuffer;

import util.app.ui.style.ButtonStyleTarget;
import util.text.style.TextStyle;

public class SecureInputBuilderImpl implements SecureInputBuilderV2, Cloneable, ButtonStyleTarget {

    private static long keySeed;

    private static char[] charTable;

    private TextStyle textStyle;

    // Unpacks the character table from its ISO-8859-1 encoded form.
    public static void initTables() {
        try {
            keySeed = -2631917339862232733L;
            char[] cs = new char[1254];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 1254);
            charTable = cs;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
