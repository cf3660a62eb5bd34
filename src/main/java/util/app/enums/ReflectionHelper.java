package util.app.enums;

/**
 * Loads classes that the code names only in its hidden string table. The table is empty in this tree (README,
 * "Auth SDK"): every call fails, as the other hidden lookups do.
 */
public final class ReflectionHelper {

    private static final char[] names = {};

    private ReflectionHelper() {
    }

    /**
     * @return the class whose name stands at offset in the table, length characters long
     */
    public static Object loadClass(int length, int offset, char key) throws ClassNotFoundException {
        return Class.forName(new String(names, offset, length));
    }
}
