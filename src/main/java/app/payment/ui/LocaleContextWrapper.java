package app.payment.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.data.model.PiaLanguage;

import java.util.Locale;

/**
 * A context in the language of the payment screens (PiaInterfaceConfiguration's language), which the
 * screens are attached to.
 */
public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        PiaLanguage language = PiaInterfaceConfiguration.getInstance().getLanguage();
        Locale locale = language == PiaLanguage.SWEDISH ? new Locale("sv", "SE")
                : language == PiaLanguage.FINNISH ? new Locale("fi", "FI") : Locale.ENGLISH;
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new LocaleContextWrapper(context.createConfigurationContext(configuration));
    }
}
