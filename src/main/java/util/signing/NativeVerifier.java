package util.signing;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeMemoryHandler;
import util.nativemem2.SignatureComputer;

/**
 * Zugriff auf native Pruef- und Rechenfunktionen ueber Zeiger.
 */
public class NativeVerifier {
    // Singleton-Instanz
    public static NativeVerifier INSTANCE = new NativeVerifier();

    public int computeResult(Pointer arg1, Pointer arg2, Pointer arg3) {
        int val = -100; // Default-Wert, wenn nichts veraendert wird
        try {
            SignatureComputer sc = new SignatureComputer();
            sc.setFirst(arg1);
            sc.setSecond(arg2);
            sc.setThird(arg3);
            val = sc.compute();
        } catch (IOException ex) {
            // bei Fehler bleibt der Default-Wert
        }
        return val;
    }

    public boolean checkCertificate(Pointer zertificat) {
        boolean res = false;
        try {
            NativeMemoryHandler nmh = new NativeMemoryHandler();
            nmh.release(zertificat);
            res = nmh.isReady();
        } catch (IOException ex) {
            // bei Fehler bleibt false
        }
        return res;
    }

    private NativeVerifier() {}
}
