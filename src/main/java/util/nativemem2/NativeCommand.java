package util.nativemem2;

import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the JNA command objects written from their callers (here, in util.memory3, util.nativemem
 * and beside them): a command gathers the arguments of one call into the native library idp-shared
 * in the order its caller sets them (pointers, Java arrays that JNA copies back after the call,
 * strings, numbers, callbacks), makes the call, and hands back its status, the arrays and the
 * pointer the call creates.
 * <p>
 * The library is not in the tree, and neither is which of its exports each of these commands calls
 * (their siblings, NativeBufferManager4 and the like, name theirs in code). So call() loads idp-shared
 * as the siblings' bindings do, which stops with UnsatisfiedLinkError where the library is missing,
 * and stops there too where it is present.
 */
public abstract class NativeCommand {

    private static final String LIBRARY = "idp-shared";

    private final List<Object> arguments = new ArrayList<>();
    private final PointerByReference created = new PointerByReference();

    /**
     * Appends the next argument of the call and gives it back.
     */
    protected <T> T add(T argument) {
        arguments.add(argument);
        return argument;
    }

    /**
     * Appends the out-argument that receives the pointer the call creates (see getPointer()).
     */
    protected void addPointerResult() {
        add(created);
    }

    /**
     * Calls the command's export with the arguments and gives back its status.
     */
    protected int call() throws IOException {
        return invoke(getClass(), arguments.toArray());
    }

    /**
     * Calls the export of idp-shared that the given class calls.
     */
    public static int invoke(Class<?> caller, Object... args) {
        NativeLibrary.getInstance(LIBRARY);
        throw new UnsatisfiedLinkError(caller.getName() + ": the export of " + LIBRARY + " it calls with "
                + args.length + " arguments is not in the tree");
    }

    /**
     * @return the pointer the call created
     */
    public Pointer getPointer() {
        return created.getValue();
    }
}
