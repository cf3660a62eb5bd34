/*
 * Holds one app-wide private SharedPreferences instance, created on first initialization.
 */
package no.st1.snarveien.Data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This is thread safe.
 */

public class PiaSharedPreferences {

    public static SharedPreferences preferences;
 
    /**
     * preferences stays null until this runs; later calls keep the first instance and ignore their
     * context.
     */
    public static synchronized void initPreferences(Context context){
        if(preferences == null) {
            preferences = context.getSharedPreferences("PiaSampleSharedPreferences", Context.MODE_PRIVATE);
        }
    }
}
