/*
 * A DialogFragment that sizes a SlideView content panel from a TextStyle controller, which it
 * takes when created and holds only weakly. When the controller reports isItalic, onCreateView
 * reads the screen metrics, scales them by the controller's width and height factors, and writes
 * the results back as the controller's ratios. It then lays out the SlideView with those ratios.
 * Layout listeners and configuration changes lead to updateLayoutSize, which either fits the
 * dialog window to a share of the screen or copies the view's measured size back into the
 * controller.
 */
package util.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

import util.charmix.BitPermutation;
import util.idp.listener.ButtonStyleTarget;
import util.text.style.TextStyle;
import util.crypto.keys.StringTable;
import util.pagination.view.SlideView;

public class SizedDialogFragment extends DialogFragment {
    private static int opState = 1; private static int opStateNext;
    /**
     * Key read by decryptString for both the permutation step and the per-character XOR.
     */
    private static long cipherKey;
    /**
     * Byte table read by decodeBytes and by the reflective lookups, which index into it directly.
     */
    private static byte[] encodedData;
    private static int cipherMask;
    private static final String TAG;

    static {
        // Runs before any instance exists, so decryptString and decodeBytes always see an
        // initialized key and table.
        initKey(); initTables();
        TAG = SizedDialogFragment.class.getSimpleName();
        opState = (opStateNext + 19) % 128;
    }

    /**
     * Pixel size of the content panel, first taken from the controller's ratios in onCreateView
     * and later recomputed by updateLayoutSize.
     */
    private int dialogWidth;
    private int dialogHeight;
    private SlideView contentView;
    private ButtonStyleTarget config;
    /**
     * Held weakly so the fragment does not keep the controller alive, which is why every use calls
     * get() again and checks for null.
     */
    private WeakReference<TextStyle> controllerRef;
    /**
     * Set in onCreateView and read by updateLayoutSize for the reflective calls, so sizing depends
     * on onCreateView having run first.
     */
    private Context hostContext;

    /**
     * Stores config before the fragment is attached; onCreateView later passes it to the SlideView
     * constructor.
     */
    public static SizedDialogFragment newInstance(ButtonStyleTarget config) {
        SizedDialogFragment fragment = new SizedDialogFragment();
        fragment.setConfig(config);
        opStateNext = (opState + 75) % 128;
        if (opStateNext % 2 == 0) {
            return fragment;
        }
        throw null;
    }

    private void setConfig(ButtonStyleTarget config) {
        opState = (opStateNext + 65) % 128;
        boolean even = opState % 2 == 0;
        this.config = config;
        if (even) {
            int length = 7 / 0;
        }
    }

    /**
     * Rejects any change while the controller is visible. A centered controller accepts index 0 or
     * 1, and any other controller accepts only 0. Example: centered with index 1 selects item 1,
     * while non-centered with index 1 throws the getText2 message. The check runs even before the
     * view exists, but selection is applied only once contentView has been created.
     */
    public void setMode(int index) {
        if (this.controllerRef.get() != null) {
            opStateNext = (opState + 81) % 128;
            if (opStateNext % 2 != 0) {
                this.controllerRef.get().isVisible();
                throw null;
            } else if (this.controllerRef.get().isVisible()) {
                throw new IllegalArgumentException(StringTable.getInstance().getText4());
            }
        }
        if (this.controllerRef.get() != null && this.controllerRef.get().isCentered()) {
            opState = (opStateNext + 93) % 128;
            if (!(index == 0 || index == 1)) {
                throw new IllegalArgumentException(StringTable.getInstance().getText3());
            }
        } else if (index != 0) {
            throw new IllegalArgumentException(StringTable.getInstance().getText2());
        }
        if (this.contentView != null) {
            opState = (opStateNext + 69) % 128;
            boolean even = opState % 2 == 0;
            this.contentView.selectItem(index);
            if (even) {
                throw null;
            }
        }
        opStateNext = (opState + 95) % 128;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is captured once per creation. Retaining the instance keeps contentView
        // and the computed size across configuration changes, so onConfigurationChanged resizes
        // the panel instead of rebuilding it.
        this.controllerRef = new WeakReference<>(TextStyle.getIndex());
        setRetainInstance(true);
        opState = (opStateNext + 5) % 128;
        if (opState % 2 != 0) {
            return;
        }
        throw null;
    }

    @Override
    public void onDestroy() {
        opStateNext = (opState + 7) % 128;
        // Lets the SlideView release its own resources before the reference is dropped.
        if (this.contentView != null) {
            this.contentView.recycle();
        }
        this.contentView = null;
        super.onDestroy();
        opStateNext = (opState + 23) % 128;
    }

    @Override
    @TargetApi(11)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            this.hostContext = getActivity();
            TextStyle controller = this.controllerRef.get();
            // Without a live controller there is nothing to size, so the fragment supplies no
            // view.
            if (controller == null) {
                return null;
            }
            // Only in this mode does the size come from the screen; otherwise the ratios already
            // stored in the controller are used unchanged.
            if (controller.isItalic()) {
                Context host = this.hostContext;
                String serviceName = decryptString("").intern();
                opStateNext = (opState + 45) % 128;
                // Obtains the WindowManager through reflection
                Object service;
                try {
                    byte classKey = (byte) (encodedData[8] - 1);
                    service = Class.forName(decodeBytes(classKey, (byte) (classKey | 0x24), (byte) (encodedData[37] - 1)))
                            .getMethod(decodeBytes(0, (byte) 0x0f, encodedData[25]), String.class)
                            .invoke(host, new Object[]{serviceName});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The invoked method's result is cast to WindowManager, so the reflective lookup
                // has to resolve to a method that returns one.
                WindowManager wm = (WindowManager) service;
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                int dialogHeight = metrics.heightPixels;
                double dialogWidth = metrics.widthPixels;
                try {
                    // Truncates toward zero: a 1080 px wide screen with a width factor of 0.8
                    // stores 864. If the controller throws IllegalArgumentException the old ratios
                    // stay in place, and the next lines read those.
                    controller.setWidthRatio((float) (int) (dialogWidth * controller.getWidthFactor()));
                    controller.setHeightRatio((float) (int) (dialogHeight * controller.getHeightFactor()));
                } catch (IllegalArgumentException e) {
                }
            }
            // The ratios are read back after being stored, so both modes lay out with whatever the
            // controller accepted.
            this.dialogWidth = (int) controller.getWidthRatio();
            this.dialogHeight = (int) controller.getHeightRatio();
            this.contentView = new SlideView(getActivity(), this.config);
            this.contentView.setOrientation(1);
            this.contentView.layoutViews(this.dialogWidth, this.dialogHeight);
            Dialog dialog = getDialog();
            if (dialog != null) {
                // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before the
                // dialog's content is set; that is why it happens here.
                dialog.getWindow().requestFeature(1);
            }
            // Adds a one-shot listener that calls relayout when the panel's size differs from its
            // size at this moment.
            installLayoutListener();
            opStateNext = (opState + 117) % 128;
            if (opStateNext % 2 == 0) {
                if (this.contentView == null) {
                    return this.contentView;
                }
            } else {
                SlideView view = this.contentView;
                int trap = 82 / 0;
                if (view == null) {
                    return this.contentView;
                }
            }
            // Each layout change installs another one-shot global layout listener, so every new
            // size leads to one more updateLayoutSize pass.
            this.contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    refreshLayout(SizedDialogFragment.this);
                }
            });
            opState = (opStateNext + 13) % 128;
            return this.contentView;
        } catch (Throwable thrown) {
            // Checked exceptions from the reflective calls are rethrown unchanged instead of being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @TargetApi(16)
    private void installLayoutListener() {
        opStateNext = (opState + 65) % 128;
        if (opStateNext % 2 == 0) {
            if (this.contentView != null) {
                // Captured at install time; the listener compares every later layout against these
                // values.
                final int height = this.contentView.getHeight();
                final int width = this.contentView.getWidth();
                this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (SizedDialogFragment.getContentView(SizedDialogFragment.this) != null) {
                            int currHeight = SizedDialogFragment.getContentView(SizedDialogFragment.this).getHeight();
                            int currWidth = SizedDialogFragment.getContentView(SizedDialogFragment.this).getWidth();
                            int oldHeight = height;
                            // The three cases together amount to "height or width changed".
                            // Example: installed at 0x0, then laid out at 864x1536, so the
                            // listener removes itself and calls relayout.
                            if (currHeight != oldHeight && currWidth != width || currHeight != oldHeight && currWidth == width
                                    || currHeight == oldHeight && currWidth != width) {
                                // Removed before relayout so one size change triggers exactly one
                                // resize from this listener.
                                SizedDialogFragment.getContentView(SizedDialogFragment.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                SizedDialogFragment.relayout(SizedDialogFragment.this);
                            }
                        }
                    }
                });
                opState = (opStateNext + 113) % 128;
            }
            return;
        }
        throw null;
    }

    // Builds a string from the encoded byte table
    private static String decodeBytes(int keyA, byte keyB, byte keyC) {
        // The output length is keyC + 12 and the first character is 103 - 6*keyA. Each later
        // character is the previous value plus the next table byte minus 8, and reading starts at
        // index 41 - keyB. The two-argument String constructor turns each byte into a char with a
        // zero high byte.
        byte[] data = encodedData;
        int value = 103 - keyA * 6;
        int index = 40 - keyB;
        int length = keyC + 12;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (data == null) {
            opStateNext = (opState + 29) % 128;
            value = last + value - 8;
        }
        while (true) {
            index++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            pos++;
            byte next = data[index];
            opState = (opStateNext + 65) % 128;
            value = value + next - 8;
        }
    }

    private static void initTables() {
        opState = (opStateNext + 25) % 128;
        encodedData = new byte[0];
        cipherMask = 190;
        opStateNext = (opState + 73) % 128;
    }

    public static void initKey() {
        cipherKey = -3781087350075035787L;
    }

    // Decodes an obfuscated string with the static key
    private static String decryptString(String input) {
        // The input is permuted with cipherKey first. From index 4 on, each char is XORed with one
        // of the first four chars (i % 4) and with (i - 4) * cipherKey cut down to a char. Those
        // first four chars act as a prefix and are left out of the result.
        int previous = opState;
        opStateNext = (previous + 111) % 128;
        if (opStateNext % 2 != 0) {
            throw null;
        }
        char[] source = null;
        if (input != null) {
            opStateNext = (previous + 15) % 128;
            if (opStateNext % 2 != 0) {
                input.toCharArray();
                throw null;
            }
            source = input.toCharArray();
        }
        char[] chars = BitPermutation.permuteChars(cipherKey, source);
        int i = 4;
        while (i < chars.length) {
            chars[i] = (char) (int) (chars[i] ^ chars[i % 4] ^ (i - 4) * cipherKey);
            i++;
        }
        String result = new String(chars, 4, chars.length - 4);
        opStateNext = (opState + 103) % 128;
        return result;
    }

    /**
     * Static accessor that the global layout listener uses to reach the current contentView, so it
     * sees a view set after the listener was installed.
     */
    public static SlideView getContentView(SizedDialogFragment instance) {
        int previous = opStateNext;
        opState = (previous + 125) % 128;
        boolean even = opState % 2 == 0;
        SlideView view = instance.contentView;
        if (!even) {
            opState = (previous + 67) % 128;
            if (opState % 2 == 0) {
                int trap = 15 / 0;
            }
            return view;
        }
        throw null;
    }

    /**
     * Called from the layout-change listener; it arms a fresh one-shot size check.
     */
    public static void refreshLayout(SizedDialogFragment instance) {
        opStateNext = (opState + 5) % 128;
        boolean odd = opStateNext % 2 != 0;
        instance.installLayoutListener();
        if (odd) {
            throw null;
        }
        opStateNext = (opState + 103) % 128;
    }

    /**
     * Entry point the one-shot listener uses to run updateLayoutSize on the fragment.
     */
    public static void relayout(SizedDialogFragment instance) {
        opState = (opStateNext + 49) % 128;
        instance.updateLayoutSize();
        opStateNext = (opState + 43) % 128;
        if (opStateNext % 2 == 0) {
            return;
        }
        throw null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In the measured-size mode a fresh one-shot listener is needed to catch the view's new
        // size after the change. Both modes then resize at once.
        if (this.controllerRef.get() != null && !this.controllerRef.get().isItalic()) {
            opStateNext = (opState + 59) % 128;
            installLayoutListener();
            opStateNext = (opState + 107) % 128;
        }
        updateLayoutSize();
    }

    /**
     * Two modes: when the controller is italic and a dialog exists, the window is fitted to a
     * scaled screen size. Otherwise the panel's measured size is copied into the controller.
     * Either way the panel is shown and redrawn at the end.
     */
    private void updateLayoutSize() {
        try {
            TextStyle controller = this.controllerRef.get();
            if (controller == null) {
                return;
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Dialog dialog = getDialog();
            if (controller.isItalic() && dialog != null) {
                Window window = dialog.getWindow();
                params.copyFrom(window.getAttributes());
                // -2 is WRAP_CONTENT, so the window follows the content panel's explicit size;
                // gravity 17 is Gravity.CENTER.
                params.width = -2;
                params.height = -2;
                window.setAttributes(params);
                window.setGravity(17);
                Context host = this.hostContext;
                String serviceName = decryptString("").intern();
                // Obtains the WindowManager through reflection
                Object service;
                try {
                    byte classKey = (byte) (encodedData[8] - 1);
                    service = Class.forName(decodeBytes(classKey, (byte) (classKey | 0x24), (byte) (encodedData[37] - 1)))
                            .getMethod(decodeBytes(0, (byte) 0x0f, encodedData[25]), String.class)
                            .invoke(host, new Object[]{serviceName});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                WindowManager wm = (WindowManager) service;
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                double dialogHeight = metrics.heightPixels;
                double dialogWidth = metrics.widthPixels;
                // Same scaling as onCreateView, but kept in the fields rather than read back from
                // the controller.
                this.dialogWidth = (int) (dialogWidth * controller.getWidthFactor());
                this.dialogHeight = (int) (dialogHeight * controller.getHeightFactor());
                host = this.hostContext;
                opState = (opStateNext + 89) % 128;
                // Obtains the host's Resources through reflection
                Resources resources;
                try {
                    byte classKey = (byte) (encodedData[8] - 1);
                    resources = (Resources) Class.forName(decodeBytes(classKey, (byte) (classKey | 0x24), (byte) (encodedData[37] - 1)))
                            .getMethod(decodeBytes(0, (byte) 0, (byte) 0), (Class<?>[]) null)
                            .invoke(host, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Density 0.75 is the low-density bucket. In portrait (orientation 1) the factors
                // are replaced by a fixed 70%, so a 240x320 screen gives 168x224.
                if (resources.getDisplayMetrics().density == 0.75) {
                    host = this.hostContext;
                    Resources currentResources;
                    try {
                        byte classKey = (byte) (encodedData[8] - 1);
                        currentResources = (Resources) Class.forName(decodeBytes(classKey, (byte) (classKey | 0x24), (byte) (encodedData[37] - 1)))
                                .getMethod(decodeBytes(0, (byte) 0, (byte) 0), (Class<?>[]) null)
                                .invoke(host, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (currentResources.getConfiguration().orientation == 1) {
                        this.dialogWidth = (int) (dialogWidth * 0.7);
                        this.dialogHeight = (int) (dialogHeight * 0.7);
                    }
                }
                // Assumes contentView was built by onCreateView; the explicit size set here is
                // what the wrap-content window adopts.
                ViewGroup.LayoutParams sub = this.contentView.getLayoutParams();
                sub.width = this.dialogWidth;
                sub.height = this.dialogHeight;
                this.contentView.setLayoutParams(sub);
                try {
                    // Keeps the controller in step with the applied size; a rejected value is
                    // ignored and the panel still resizes.
                    controller.setHeightRatio((float) this.dialogHeight);
                    controller.setWidthRatio((float) this.dialogWidth);
                } catch (IllegalArgumentException e) {
                }
                this.contentView.resize(this.dialogWidth, this.dialogHeight);
                // Replaced on every sizing pass. Key code 4 is KEYCODE_BACK, and it finishes the
                // whole host activity; returning true consumes the key so the dialog is not
                // cancelled on its own.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode != 4) {
                            return false;
                        }
                        SizedDialogFragment.this.getActivity().finish();
                        return true;
                    }
                });
            } else {
                try {
                    // A view that has not been measured reports 0, and the positive check keeps
                    // that from overwriting the stored ratios.
                    if (this.contentView.getHeight() > 0) {
                        opState = (opStateNext + 33) % 128;
                        if (opState % 2 != 0) {
                            controller.setHeightRatio((float) this.contentView.getHeight());
                        } else {
                            controller.setHeightRatio((float) this.contentView.getHeight());
                            throw null;
                        }
                    }
                    if (this.contentView.getWidth() > 0) {
                        controller.setWidthRatio((float) this.contentView.getWidth());
                    }
                    // Resizes to the current measured size, which may still be 0 on the first
                    // pass.
                    this.contentView.resize(this.contentView.getWidth(), this.contentView.getHeight());
                    opStateNext = (opState + 5) % 128;
                } catch (IllegalArgumentException ex) {
                }
            }
            this.contentView.show();
            this.contentView.invalidate();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
