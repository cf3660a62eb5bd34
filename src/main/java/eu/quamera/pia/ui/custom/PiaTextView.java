package eu.quamera.pia.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.R;
import eu.quamera.pia.ui.themes.PiaTheme;

/**
 *
 * Enhanced stylized text view
 */
public class PiaTextView extends AppCompatTextView {

    public PiaTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStyle(attrs, 0);
    }

    /**
     * Applying the default style to the layout if not set from the theme
     *
     * @param attrs    - the attributes of the XML tag that is inflating the view.
     * @param defStyle - the default style to apply to this view. If 0, no style will be applied (beyond what is included in the theme). This may either be an attribute resource, whose value will be retrieved from the current theme, or an explicit style resource.
     */
    public void applyStyle(@Nullable AttributeSet attrs, int defStyle) {
        TypedArray attributeSet = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.PiaTextView, defStyle, 0);
        attributeSet.getBoolean(R.styleable.PiaTextView_setDefaultShape, false);
        // isBold only picks the style value and defaults to NORMAL.
        boolean theme_pia_isBold = attributeSet.getBoolean(R.styleable.PiaTextView_isBold, false);

        int style = Typeface.NORMAL;
        if (theme_pia_isBold) {
            style = Typeface.BOLD;
        }

        // The label colour always comes from PiaTheme.
        setTextColor(PiaTheme.getInstance(getContext()).getLabelTextColor());
        // The style is applied only together with a configured label font. Without one, isBold has
        // no effect here.
        if (PiaInterfaceConfiguration.getInstance().getLabelFont() != null) {
            setTypeface(PiaInterfaceConfiguration.getInstance().getLabelFont(), style);
        }
    }
}
