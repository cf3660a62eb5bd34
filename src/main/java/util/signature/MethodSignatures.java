package util.signature;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public final class MethodSignatures {
    public static void initStatics() {
        xorKey = 6374652979366835704L;
        table = new char[]{};
    }
    private static long xorKey;
    private static char[] table;

    private static String decodeString(int offset, char headXorChar, int length) {
        char[] result = new char[length];
        char[] table = MethodSignatures.table;
        for (int i = 0; i < length; i++) {
            result[i] = (char) (table[offset + i] ^ (headXorChar ^ (i * xorKey)));
        }
        return new String(result);
    }

    /**
     * Signature formatting guide:
     * <p/>
     * &lt;method-name&gt;|(&lt;param1&gt;&lt;param2&gt;...)&lt;return-value&gt;|&lt;static&gt;<br>
     * &lt;static&gt; is 1 for static methods and 0 otherwise.
     * Primitive types are looked up in this map by their class name.
     */
    private static final HashMap<String, String> primitiveCodes;

    static {
        initStatics();
        primitiveCodes = new HashMap<String, String>();
        primitiveCodes.put(decodeString(5, '\u0241', 7).intern(), decodeString(12, '\uBCEB', 1).intern());
        primitiveCodes.put(decodeString(13, '\u9D5F', 4).intern(), decodeString(17, '\u0000', 1).intern());
        primitiveCodes.put(decodeString(18, '\uF2FE', 4).intern(), decodeString(22, '\u0000', 1).intern());
        primitiveCodes.put(decodeString(23, '\u0000', 5).intern(), decodeString(28, '\u0000', 1).intern());
        primitiveCodes.put(decodeString(29, '\u0000', 3).intern(), decodeString(32, '\u5329', 1).intern());
        primitiveCodes.put(decodeString(33, '\u0000', 4).intern(), decodeString(37, '\u8189', 1).intern());
        primitiveCodes.put(decodeString(38, '\uB31A', 5).intern(), decodeString(43, '\u0A41', 1).intern());
        primitiveCodes.put(decodeString(44, '\uD78C', 6).intern(), decodeString(50, '\u6456', 1).intern());
        primitiveCodes.put(decodeString(51, '\u0000', 4).intern(), decodeString(55, '\u56BE', 1).intern());
    }

    private static String methodSignature(Method m) {
        if (Modifier.isAbstract(m.getModifiers())) throw new IllegalArgumentException();
        StringBuilder b = new StringBuilder();
        // method name
        b.append(m.getName()).append('|');
        // method parameters
        b.append('(');
        for (Class<?> c : m.getParameterTypes())
            b.append(typeDescriptor(c));
        // return value
        b.append(')').append(typeDescriptor(m.getReturnType())).append('|');
        // access modifier (static/non-static)
        b.append(Modifier.isStatic(m.getModifiers()) ? 1 : 0);
        return b.toString();
    }

    private static String typeDescriptor(Class<?> c) {
        String typeDescriptor;
        if (c.isPrimitive()) typeDescriptor = primitiveCodes.get(c.getName());
        else if (c.isArray()) typeDescriptor = c.getName().replace('.', '/');
        else typeDescriptor = c.getName().replace('.', '/') + ";";
        return typeDescriptor;
    }

    /**
     * Signature formatting guide:
     * <p/>
     * &lt;declaring-class-name&gt;,&lt;method-signature&gt;
     */
    private static String methodKey(Method method) {
        return method.getDeclaringClass().getName().replace('.', '/') + ',' + methodSignature(method);
    }

    /**
     * Signature formatting guide:
     * <p/>
     * &lt;class-name&gt;,&lt;method-signature1&gt;,&lt;method-signature2&gt;,...,&lt;method-signatureN&gt;
     * <p/>
     * Returns an empty string when no methods were found.
     */
    private static String annotatedMethodsKey(Class<?> c,
                                              @SuppressWarnings("SameParameterValue") Class<? extends Annotation> targetAnnotation) {
        Method[] methods = getAnnotatedMethods(c, targetAnnotation);
        StringBuilder b = new StringBuilder();
        int startIndex = 0;
        if (methods.length > 0) {
            b.append(c.getName().replace('.', '/')).append(',');
            b.append(methodSignature(methods[startIndex++]));
            for (int i = startIndex; i < methods.length; i++)
                b.append(',').append(methodSignature(methods[i]));
        }
        return b.toString();
    }

    /**
     * Finds all methods in the given class that have the given annotation.
     * If none of them has it, all methods of the class are returned.
     * Excludes synthetic methods and methods declared abstract.
     */
    private static Method[] getAnnotatedMethods(Class<?> c,
                                                Class<? extends Annotation> targetAnnotation) {
        SimpleList<Method> methods = new SimpleList<Method>();
        boolean allMethodSigAdded = false;

        for (Method m : c.getDeclaredMethods())
            if (!m.isSynthetic() && !Modifier.isAbstract(m.getModifiers()))
                //noinspection ConstantConditions
                if (targetAnnotation != null && m.isAnnotationPresent(targetAnnotation)) {
                    if (!allMethodSigAdded)
                        methods.clear();
                    methods.add(m);
                    allMethodSigAdded = true;
                } else {
                    if (!allMethodSigAdded)
                        methods.add(m);
                }
        return methods.toArray(new Method[methods.size()]);
    }

    /**
     * Signature formatting guide:
     * <p/>
     * If parameter is of type Method:<br>
     * &lt;class-name&gt;,&lt;method-signature&gt;<br>
     * <p/>
     * If parameter is of type Class:<br>
     * &lt;class-name&gt;,&lt;method-signature1&gt;,&lt;method-signature2&gt;,...,&lt;method-signatureN&gt;<br>
     *
     * @return An empty string if no methods were found when parameter is of type Class
     * @throws IllegalArgumentException if the object is neither a Method nor a Class
     */
    private static String describeTarget(Object obj,
                                         Class<? extends Annotation> targetAnnotation) {
        if (!(obj instanceof Method)) {
            if (obj instanceof Class<?>)
                return annotatedMethodsKey((Class<?>) obj,
                        targetAnnotation);
            else
                throw new IllegalArgumentException();
        } else
            return methodKey((Method) obj);
    }

    /**
     * Signature formatting guide:<br>
     * The descriptions of all targets, each followed by ':',
     * with the last separator replaced by a zero char.
     * <p/>
     * If parameter is of type Method:<br>
     * &lt;class-name&gt;,&lt;method-signature&gt;<br>
     * <p/>
     * If parameter is of type Class:<br>
     * &lt;class-name&gt;,&lt;method-signature1&gt;,&lt;method-signature2&gt;,...,&lt;method-signatureN&gt;<br>
     *
     * @throws java.io.UnsupportedEncodingException
     *
     */
    public
    static byte[] signatureBytes(SimpleList<?> targets,
                                 Class<? extends Annotation> targetAnnotation)
            throws UnsupportedEncodingException {
        if (targets == null || targets.isEmpty())
            return new byte[]{(byte) '\0'};
        else {
            StringBuilder b = new StringBuilder();
            String str;

            for (int i = 0; i < targets.size(); i++)
                if ((str = describeTarget(targets.get(i), targetAnnotation)).length() != 0)
                    b.append(str).append(':');
            int length = b.length();
            if (length == 0)
                return new byte[]{(byte) '\0'};
            b.setCharAt(length - 1, (char) 0);

            return b.toString().getBytes(decodeString(0, '\u1AB3', 5).intern());
        }
    }

    /**
     * Same as {@link #signatureBytes(SimpleList, Class)}, using
     * <a href="Sensitive.html">Sensitive</a> as the target annotation.
     *
     * @throws java.io.UnsupportedEncodingException
     *
     */
    public
    static byte[] signatureBytes(SimpleList<?> targets)
            throws UnsupportedEncodingException {
        return signatureBytes(targets, Sensitive.class);
    }
}
