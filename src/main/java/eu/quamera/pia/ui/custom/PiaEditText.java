package eu.quamera.pia.ui.custom;

import app.payment.ui.CornerRadiusHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.R;
import eu.quamera.pia.ui.themes.PiaTheme;
import eu.quamera.pia.utils.StringUtils;

/**
 *
 * Enhanced stylized edit text
 */
public class PiaEditText extends AppCompatEditText {

    /**
     * If paste is blocked
     */
    public static boolean pasteBlocked = false;

    /**
     * Styling is applied before the secure attribute is read.
     */
    public PiaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(attrs, 0, context);
        readSecureAttribute(attrs);
    }

    /**
     * Reading the secure attribute
     *
     * @param attrs - the attributes of the XML tag that is inflating the view.
     */
    public final void readSecureAttribute(AttributeSet attrs) {
        // This reads a boolean from the namespace and attribute name given by StringUtils, and it
        // is false when absent. pasteBlocked is static, so one secure field blocks paste for every
        // PiaEditText, and nothing here sets it back to false.
        boolean secure = attrs.getAttributeBooleanValue(StringUtils.getAttributeNamespace(), StringUtils.getSecureAttributeName(), false);
        // Skipped in the layout editor so the preview does not turn the flag on.
        if (secure && !isInEditMode()) {
            pasteBlocked = secure;
        }
    }

    /**
     * Checking if the paste request came from the clipboard copy paste request
     * trying to modify the selection start
     *
     * @return
     */
    @Override
    public int getSelectionStart() {
        // When called from inside a method named canPaste, this returns -1 instead of the real
        // start, so that check sees no valid selection. The whole stack is walked on every call.
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackTraceElement : ste) {
            if (pasteBlocked && stackTraceElement.getMethodName().equals("canPaste")) {
                return -1;
            }
        }
        return super.getSelectionStart();
    }

    /**
     * Applying the default style to the layout if not set from the theme
     *
     * @param attrs    - the attributes of the XML tag that is inflating the view.
     * @param defStyle - the default style to apply to this view. If 0, no style will be applied (beyond what is included in the theme). This may either be an attribute resource, whose value will be retrieved from the current theme, or an explicit style resource.
     * @param context  - the Context the view is running in, through which it can access the current theme, resources, etc.
     */
    public void applyStyle(@Nullable AttributeSet attrs, int defStyle, Context context) {
        TypedArray attributeSet = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.PiaEditText, defStyle, 0);
        attributeSet.getBoolean(R.styleable.PiaEditText_setDefaultShape, false);

        setTextColor(PiaTheme.getInstance(context).getFieldTextColor());
        if (PiaInterfaceConfiguration.getInstance().getFieldFont() != null) {
            setTypeface(PiaInterfaceConfiguration.getInstance().getFieldFont(), Typeface.BOLD);
        }
        // The current background must be a GradientDrawable or null. Any other drawable makes this
        // cast throw ClassCastException.
        GradientDrawable editFieldBackground = (GradientDrawable) getBackground();
        if (editFieldBackground == null) {
            editFieldBackground = new GradientDrawable();
        }

        // The radius is set again below, once the corner configuration is known.
        editFieldBackground.setCornerRadius(3);
        editFieldBackground.setColor(PiaTheme.getInstance(context).getFieldBackgroundColor());

        setBackground(editFieldBackground);
        // The stroke is set after setBackground, but it still shows because it is the same
        // drawable object.
        editFieldBackground.setStroke(3, ContextCompat.getColor(getContext(), R.color.field_border));

        if (PiaInterfaceConfiguration.getInstance().getFieldRoundCorners() != null) {

            // measure(0, 0) asks for an unspecified size so getMeasuredHeight has a value before
            // layout. CornerRadiusHelper is given that height.
            this.measure(0, 0);
            editFieldBackground = CornerRadiusHelper.applyCornerRadius(editFieldBackground, getMeasuredHeight(), PiaInterfaceConfiguration.getInstance().getFieldRoundCorners());

        } else {
            editFieldBackground.setCornerRadius(3);
        }
        setBackground(editFieldBackground);

        setHintTextColor(PiaTheme.getInstance(context).getFieldHintColor());
    }
}
