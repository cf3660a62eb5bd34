/*
 * Collects what a TLS trust check needs into an immutable TrustVerifier: a context, app and client
 * identifiers, a token, a public key, a trust manager with its profile, a pin list and optional
 * helpers. Callers create a Builder, whose constructor validates the required values and throws on
 * the first that fails, then chain setters and call build. The verifier's constructor copies the
 * Builder fields into final fields, and the getters return them, with getRetryLimit substituting a
 * default. Error messages, the context class name, a method name and the label are held as numeric
 * data and rebuilt as strings at runtime by three private static routines.
 */
package util.tls.pinning;

import android.app.Activity;
import android.content.Context;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import util.id.api.DeviceIdSource;
import util.id.api.KeyProvider;
import util.crypto.codec.Cache;
import util.net.TlsProfile;
import util.session2.DataSource;
import util.session2.SessionException;

public class TrustVerifier {

  /**
   * Required values come through the constructor and optional ones through chained setters; each
   * setter returns this so calls can be strung together before build.
   */
  public static class Builder {

    private static char[] charTable;

    private static final byte[] keyBytes;

    static {
      // charTable must be filled before any decodeText call, and keyBytes before decodeLiteral,
      // which the constructor uses, so both are set when the class loads.
      initCharTable();
      keyBytes = new byte[] {};
    }

    private Context context;

    private String clientId;

    private String appId;

    private String appName;

    private Cache cache;

    private DataSource reporter;

    private List<String> pinnedHosts;

    private X509TrustManager trustManager;

    private DeviceIdSource options;

    private List<String> pins;

    private PublicKey publicKey;

    private String token;

    private TlsProfile trustStore;

    private KeyProvider settings;


    /**
     * The profile and the trust manager are set together, so one is never replaced without the
     * other.
     */
    public Builder setTrustStore(TlsProfile profile, X509TrustManager manager) {
      this.trustManager = manager;
      this.trustStore = profile;
      return this;
    }

    public Builder setPins(List<String> pins) {
      this.pins = pins;
      return this;
    }

    public Builder setReporter(DataSource r) {
      this.reporter = r;
      return this;
    }

    public Builder setOptions(DeviceIdSource r) {
      this.options = r;
      return this;
    }

    /**
     * Starts at 3 and reaches the verifier only through build; getRetryLimit also falls back to 3
     * for values of zero or below.
     */
    private int retryLimit = 3;

    public Builder(
        Context c,
        String appId,
        PublicKey publicKey,
        String clientId,
        String token
    ) throws SessionException {
      // Every failure, including checked reflection exceptions, passes through rethrow and so
      // escapes unwrapped, whatever the declared SessionException.
      try {
        if(publicKey == null) {
          throw new IllegalArgumentException(decodeText(
            new int[]{
            },
            "",
          true
          ).intern());
        }
        // Only RSA keys get the exponent, modulus and size checks; other key types pass through
        // unchecked.
        if(publicKey instanceof RSAPublicKey) {
          RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
          if(rsaPublicKey.getPublicExponent() == null) {
            throw new IllegalArgumentException(decodeText(
            new int[]{
            },
            "",
            false
          ).intern());
          }
          if(rsaPublicKey.getModulus() == null) {
            throw new IllegalArgumentException(decodeText(
            new int[]{
            },
            "",
            false
          ).intern());
          }
          // The modulus is rebuilt from its two's-complement bytes before bitLength is taken; a
          // 2048-bit modulus passes, while a 1024-bit one throws.
          if(new BigInteger((rsaPublicKey.getModulus()).toByteArray()).bitLength() < 2048) {
            throw new IllegalArgumentException(decodeText(
            new int[]{
            },
            "",
            true
          ).intern());
          }
        }
        if(c == null) {
          throw new IllegalArgumentException(decodeText(
            new int[]{
            },
            "",
            true
          ).intern());
        }
        if(c instanceof Activity) {
          byte zero = 0;
          byte minusOne = (byte) (zero - 1);
          byte one = (byte) -minusOne;
          Context application;
          // An activity is replaced by the context returned from a reflectively looked-up method
          try {
            Class<?> contextClass = Class.forName(decodeLiteral(zero, minusOne, one));
            byte[] bytes = keyBytes;
            application = (Context) contextClass.getMethod(decodeLiteral((byte)((bytes[8]) - 1), (byte)(bytes[4]), zero), (Class<?>[]) null).invoke(c, (Object[]) null);
          } catch(Throwable t) {
            // Reflective invoke wraps the called method's own exception, so its cause is rethrown
            // in preference to the wrapper.
            Throwable cause = t.getCause();
            if(cause != null) {
              throw cause;
            } else {
              throw t;
            }
          }
          this.context = application;
        } else {
          byte zero = 0;
          byte minusOne = (byte) (zero - 1);
          // A non-activity context must be an instance of the class named by the same
          // decodeLiteral arguments used for the activity branch, or construction fails.
          if(!Class.forName(decodeLiteral(zero, minusOne, (byte) -minusOne)).isInstance(c)) {
            throw new IllegalArgumentException(decodeText(
            new int[]{
            },
            "",
            true
          ).intern());
          }
          this.context = c;
        }
        // Null and empty identifiers are rejected only after the key and the context are checked,
        // so a bad context is reported first.
        if(appId == null || appId.length() == 0 || clientId == null || clientId.length() == 0 || token == null || token.length() == 0) {
          throw new IllegalArgumentException(decodeText(
            new int[]{
            },
            "",
            true
          ).intern());
        }
        // Fields are assigned only once every check has passed, so a failed construction leaves
        // nothing half set.
        this.token = token;
        this.publicKey = publicKey;
        this.appId = appId;
        this.clientId = clientId;
      } catch(Throwable t) {
        throw rethrow(t);
      }
    }

    public Builder setConnectionMode(Cache cache) {
      this.cache = cache;
      return this;
    }

    public Builder setAppName(String appName) {
      this.appName = appName;
      return this;
    }

    public TrustVerifier build() throws SessionException {
      return new TrustVerifier(this);
    }

    public static void initCharTable() {
      charTable = new char[] {};
    }

    /**
     * Rebuilds an obfuscated string from a slice of the char table.
     */
    private static String decodeText(int[] bs, String t, boolean justReverse) {
      try {
        byte[] flags = t != null ? t.getBytes("") : null;
        // bs holds, in order, the start offset in charTable, the output length, an amount
        // subtracted from every char, and a rotation count.
        int rand = bs[0];
        int length = bs[1];
        int mins = bs[2];
        int skip = bs[3];
        char[] destStr = new char[length];
        System.arraycopy(charTable, rand, destStr, 0, length);
        // When flags are given, each char is doubled, increased by one if its flag is 1, and
        // reduced by the previous output char; stored 65 with flag 1 after a previous 0 gives 131.
        if (flags != null) {
          char[] wholeData = new char[length];
          char lastData = 0;
          for (int i = 0; i < length; i++) {
            if (flags[i] == 1) {
              wholeData[i] = (char) ((destStr[i] << 1) + 1 - lastData);
            } else {
              wholeData[i] = (char) ((destStr[i] << 1) - lastData);
            }
            lastData = wholeData[i];
          }
          destStr = wholeData;
        }

        if (skip > 0) {
          char[] noise = new char[length];
          System.arraycopy(destStr, 0, noise, 0, length);
          // Rotates left by skip, so with length 5 and skip 2 the chars "abcde" become "cdeab".
          int offset = length - skip;
          System.arraycopy(noise, 0, destStr, offset, skip);
          System.arraycopy(noise, skip, destStr, 0, offset);
        }

        if (justReverse) {
          char[] charData = new char[length];
          for (int i = 0; i < length; i++) {
            charData[i] = destStr[length - i - 1];
          }
          destStr = charData;
        }

        if (mins > 0) {
          for (int i = 0; i < length; i++) {
            destStr[i] -= bs[2];
          }
        }

        return new String(destStr);
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }

    /**
     * Rebuilds an obfuscated string from running sums over keyBytes.
     */
    private static String decodeLiteral(byte b, int t, short s) {
      // Output length is 23 minus twice b and the first value is 103 minus six times s; each later
      // value adds keyBytes[index] minus 8 to the one before, with index starting at t plus 5.
      int index = t + 4;
      byte[] bytes = keyBytes;
      int length = 23 - b * 2;
      int num = 103 - s * 6;
      byte[] sText = new byte[length];
      int last = length - 1;
      int pos = 0;
      int delta;
      if (bytes == null) {
        delta = last;
      } else {
        sText[pos] = (byte) num;
        index++;
        if (pos == last) {
          // The hibyte argument 0 turns each byte into a char whose high byte is zero.
          return new String(sText, 0);
        }
        delta = bytes[index];
        pos++;
      }
      while (true) {
        num = num + delta - 8;
        sText[pos] = (byte) num;
        index++;
        if (pos == last) {
          break;
        }
        delta = bytes[index];
        pos++;
      }
      return new String(sText, 0);
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, leave without wrapping, and
     * the RuntimeException return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
      throw (T) ex;
    }

  }

  /**
   * Tables and constants read only by decode, which getLabel calls.
   */
  private static short[] shortTable;

  private static byte[] byteTable = {};

  /**
   * Added to decode's t to get the output length; getLabel passes -28, giving 7.
   */
  private static int Type = 35;

  /**
   * Added to decode's rand to index the table; getLabel passes its negation, so the walk starts at
   * length minus 2.
   */
  private static int r = 1686407729;

  /**
   * The first output char is num plus this value; later chars are built from it.
   */
  private static int Name = 1949557089;

  final private DeviceIdSource options;

  final private DataSource reporter;

  final private String clientId;

  final private String appId;

  final private String appName;

  final private PublicKey publicKey;

  final private Context context;

  /**
   * token
   */
  final private String token;
  final private TlsProfile trustStore;

  final private X509TrustManager trustManager;

  final private List<String> pins;

  public List<String> getPins() {
    return this.pins;
  }

  final private List<String> pinnedHosts;

  final private KeyProvider settings;

  final private Cache cache;

  final private int retryLimit;

  /**
   * Values are assigned by reference, so a list later changed through the one passed to setPins
   * also changes what getPins returns.
   */
  private TrustVerifier(Builder builder) {
    super();
    this.publicKey = builder.publicKey;
    this.context = builder.context;
    this.clientId = builder.clientId;
    this.appName = builder.appName;
    this.appId = builder.appId;
    this.reporter = builder.reporter;
    this.options = builder.options;
    this.settings = builder.settings;
    this.token = builder.token;
    this.trustStore = builder.trustStore;
    this.trustManager = builder.trustManager;
    this.pins = builder.pins;
    this.pinnedHosts = builder.pinnedHosts;
    this.cache = builder.cache;
    this.retryLimit = builder.retryLimit;
  }

  public String getAppId() {
    return appId;
  }

  public Cache getCache() {
    return cache;
  }

  public Context getContext() {
    return context;
  }

  public DeviceIdSource getOptions() {
    return options;
  }

  public KeyProvider getSettings() {
    return settings;
  }

  public X509TrustManager getTrustManager() {
    return trustManager;
  }

  public TlsProfile getTrustStore() {
    return trustStore;
  }

  public String getClientId() {
    return clientId;
  }

  /**
   * Returns a fixed string that is decoded at runtime.
   */
  public String getLabel() {
    return decode(-1686407729, -28, (short) 0, (byte) 89, -1949556992).intern();
  }

  public PublicKey getPublicKey() {
    return publicKey;
  }

  public String getToken() {
    return token;
  }

  public String getAppName() {
    return appName;
  }

  public int getRetryLimit() {
    // A stored limit of zero or below is reported as 3.
    return (retryLimit > 0 ? retryLimit : 3);
  }

  public List<String> getPinnedHosts() {
    return pins;
  }

  public DataSource getReporter() {
    return reporter;
  }

  /**
   * Rebuilds an obfuscated string by accumulating entries of the byte or short table.
   */
  private static String decode(int rand, int t, short s, byte b, int num) {
    StringBuilder builder = new StringBuilder();
    // A length of -1 means the real length is read from the table at r plus rand, plus Type.
    int length = t + Type;
    boolean negative = length == -1;
    if (negative) {
      if (byteTable != null) {
        length = (byte) (byteTable[r + rand] + Type);
      } else {
        length = (short) (shortTable[r + rand] + Type);
      }
    }
    if (length > 0) {
      // n walks backward through the table, and each further char adds (entry plus s) xor b to the
      // previous char, using the byte table whenever it is present and the short table otherwise.
      int n = rand + length - 2 + r + (negative ? 1 : 0);
      char ch = (char) (num + Name);
      builder.append(ch);
      for (int i = 1; i < length; i++) {
        if (byteTable != null) {
          ch += (byte) (byteTable[n] + s) ^ b;
        } else {
          ch += (short) (shortTable[n] + s) ^ b;
        }
        n--;
        builder.append(ch);
      }
    }
    return builder.toString();
  }
}
