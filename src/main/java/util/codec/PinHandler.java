package util.codec;

import android.util.Pair;

import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.provisioning.DskppPinPolicy;

import java.util.List;

/**
 * This interface gives access to the means of securely handling a PIN.
 */
public interface PinHandler {
  int verifyPin(SecureString secureString, List<Pair<String, SecureString>> list);
  
  String formatPinPolicy(DskppPinPolicy dskppPinPolicy);
  
  void setPin(String str);
  
  void setPinPolicy(DskppPinPolicy dskppPinPolicy);
}
