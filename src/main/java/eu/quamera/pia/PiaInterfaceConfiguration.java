package eu.quamera.pia;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

import eu.quamera.pia.data.model.PiaLanguage;

/**
 * The app-wide look and language of the payment screens, set once by the host app. One instance per
 * process.
 */
public class PiaInterfaceConfiguration {

    private static PiaInterfaceConfiguration instance;

    private PiaLanguage language;
    private GradientDrawable buttonShape;
    private Typeface fieldFont;
    private Typeface labelFont;
    private Typeface font;
    private Typeface titleFont;
    private Typeface buttonFont;

    public static synchronized PiaInterfaceConfiguration getInstance() {
        if (instance == null) {
            instance = new PiaInterfaceConfiguration();
        }
        return instance;
    }

    /** Language of the payment screens. */
    public void B(PiaLanguage language) {
        this.language = language;
    }

    public PiaLanguage o() {
        return language;
    }

    /** Shape (and colour) of the pay button. */
    public void v(GradientDrawable buttonShape) {
        this.buttonShape = buttonShape;
    }

    /** Font of the input fields. */
    public void u(Typeface fieldFont) {
        this.fieldFont = fieldFont;
    }

    /** Font of the labels and the toolbar. */
    public void w(Typeface labelFont) {
        this.labelFont = labelFont;
    }

    /** Font of the dialogs. */
    public void x(Typeface font) {
        this.font = font;
    }

    /** Font of the screen titles. */
    public void y(Typeface titleFont) {
        this.titleFont = titleFont;
    }

    /** Font of the pay button, which it shows bold. */
    public void z(Typeface buttonFont) {
        this.buttonFont = buttonFont;
    }

    public Typeface getButtonFont() {
        return buttonFont;
    }

    public Typeface getFieldFont() {
        return fieldFont;
    }

    public Typeface getLabelFont() {
        return labelFont;
    }

    public Typeface getFont() {
        return font;
    }
}
