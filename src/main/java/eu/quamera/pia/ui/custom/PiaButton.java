package eu.quamera.pia.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.R;
import eu.quamera.pia.ui.themes.PiaTheme;

/**
 *
 * Enhanced stylized button
 */
public class PiaButton extends AppCompatButton {

    public PiaButton(Context context) {
        super(context);
    }

    /**
     * Styling runs only in this constructor. A button built with PiaButton(Context) keeps the
     * platform look.
     */
    public PiaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(attrs, 0, context);
    }

    /**
     * Applying the default style to the button if not set from the theme
     *
     * @param attrs    - the attributes of the XML tag that is inflating the view.
     * @param defStyle - the default style to apply to this view. If 0, no style will be applied (beyond what is included in the theme). This may either be an attribute resource, whose value will be retrieved from the current theme, or an explicit style resource.
     * @param context  - the Context the view is running in, through which it can access the current theme, resources, etc.
     */
    public void applyStyle(@Nullable AttributeSet attrs, int defStyle, Context context) {
        TypedArray attributeSet = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.PiaButton, defStyle, 0);
        attributeSet.getBoolean(R.styleable.PiaButton_setDefaultShape, false);

        // The text colour always comes from PiaTheme, whatever the XML sets.
        setTextColor(PiaTheme.getInstance(context).getButtonTextColor());
        // The configured button font is always applied bold.
        if (PiaInterfaceConfiguration.getInstance().getButtonFont() != null) {
            setTypeface(PiaInterfaceConfiguration.getInstance().getButtonFont(), Typeface.BOLD);
        }

        Drawable background;
        // One configured radius is used for all eight values, an x and a y radius for each of the
        // four corners. intValue drops any fraction, so 7.8 becomes 7.0.
        if (PiaInterfaceConfiguration.getInstance().getButtonRoundCorners() != null) {
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            float radius = PiaInterfaceConfiguration.getInstance().getButtonRoundCorners().intValue();
            shapeDrawable.setShape(new RoundRectShape(new float[]{radius, radius, radius,
                    radius, radius, radius, radius,
                    radius}, null, null));
            background = shapeDrawable;
        } else {
            // Without a configured radius, the drawable comes from the PiaButton_background
            // attribute.
            background = attributeSet.getDrawable(R.styleable.PiaButton_background);
        }
        // SRC_IN paints the theme colour only where the drawable is opaque, so the shape stays and
        // only its colour changes.
        if (background != null) {
            background.setColorFilter(PiaTheme.getInstance(getContext()).getButtonBackgroundColor(), PorterDuff.Mode.SRC_IN);
            setBackground(background);
        }
    }
}
