package util.oob;

import android.os.Build;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import com.welrotec.idp.mobile.core.IdpCore;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.core.net.TlsConfiguration;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.Tools;
import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.OobManager;
import com.welrotec.idp.mobile.oob.message.OobMessageManager;
import com.welrotec.idp.mobile.oob.notification.OobNotificationManager;
import com.welrotec.idp.mobile.oob.registration.OobRegistrationManager;
import com.welrotec.idp.mobile.oob.registration.OobUnregistrationManager;

import java.net.URL;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import util.a.y.status.CodecHelper;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import util.crypto.codec.Cache;
import util.id.api.DeviceIdSource;
import util.fingerprint.DeviceFingerprint;
import util.fingerprint.FingerprintCollector;
import util.fingerprint.FingerprintException;
import util.message.OobMessageManagerImpl;
import util.a.y.notification.NotificationManagerImpl;
import util.passwords.IdpCodedException;
import util.passwords.PasswordStore;
import util.oob.registration.ConfigProvider;
import util.oob.registration.OobRegistrationImpl;
import util.oob.registration.OobUnregistrar;
import util.auth.runtime.IdpCoreSession;
import util.session2.DataSource;
import util.session2.SessionException;
import util.session2.SessionManager;
import util.crypto.codec.CipherException;
import util.net.TlsProfile;
import util.tls.pinning.TrustVerifier;
import util.charmix.TeaCharDecipher;

public class OobManagerImpl implements OobManager, Observer, ConfigProvider {

  // Byte table read by decodeBytes
  private static byte[] placeholderBytes;
  private static long xorKey;
  private static char[] charTable;

  private final OobSettings config;
  private final PasswordStore observable;

  private URL url;
  private String clientId;
  private String appSecret;
  private byte[] certificate;
  private byte[] exponent;

  private SessionManager session = null;

  static {
    initConstants();
    initTables();
  }

  public OobManagerImpl(URL url, String clientId, String appSecret, byte[] certificate, byte[] exponent) {
    CodecHelper.checkAllNotNull(url, clientId, appSecret, certificate, exponent);
    if (IdpCoreSession.getInstance().getConfiguration(decodeChars(0, '\u9ddf', 10).intern()) == null) {
      throw new IllegalArgumentException(decodeChars(
              10,
              '\uf0f5',
              43).intern());
    }

    this.url = url;
    this.clientId = clientId;
    this.appSecret = appSecret;
    this.certificate = certificate;
    this.exponent = exponent;

    this.config = (OobSettings) IdpCoreSession.getInstance().getConfiguration(
            decodeChars(
                    0,
                    '\u9ddf',
                    10).intern());
    this.observable = (PasswordStore) IdpCoreSession.getInstance().getPasswordContainer();
    this.observable.addObserver(this);
  }

  private static void initTables() {
    placeholderBytes = new byte[]{};
  }

  public static PasswordStore getObservable(OobManagerImpl manager) {
    return manager.observable;
  }

  public static DeviceIdSource buildFingerprintFetcher(final DeviceFingerprintSource source) {
    DeviceIdSource fetcher = new DeviceIdSource() {
      private static long keyValue;

      static {
        initKeys();
      }

      @Override
      public byte[] getDeviceIdBytes() {
        try {
          try {
            return new DeviceFingerprint(source).getData();
          } catch (DeviceFingerprintException e) {
            int code = e.getCode();
            String message;
            try {
              message = (String) DeviceFingerprintException.class
                      .getMethod(decodeString("").intern(), (Class<?>[]) null)
                      .invoke(e, (Object[]) null);
            } catch (Throwable t) {
              Throwable cause = t.getCause();
              if (cause != null) {
                throw cause;
              }
              throw t;
            }
            Throwable original;
            try {
              original = (Throwable) DeviceFingerprintException.class
                      .getMethod(decodeString("").intern(), (Class<?>[]) null)
                      .invoke(e, (Object[]) null);
            } catch (Throwable t) {
              Throwable cause = t.getCause();
              if (cause != null) {
                throw cause;
              }
              throw t;
            }
            throw new FingerprintException(code, message, original);
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }

      // The first char is the key for the remaining chars
      private static String decodeString(String value) {
        char[] chars = value != null ? value.toCharArray() : null;
        char key = chars[0];
        char[] out = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
          out[i - 1] = (char) (chars[i] ^ i * key ^ keyValue);
        }
        return new String(out);
      }

      public static void initKeys() {
        keyValue = 4816519010646625939L;
      }

      private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    };
    return fetcher;
  }

  public static DeviceIdSource buildModeFingerprintFetcher(final DeviceFingerprintSource source, final boolean fallback, final int mode) {
    DeviceIdSource fetcher = new DeviceIdSource() {
      private static char keyA;
      private static char keyB;
      private static char keyC;
      private static char keyD;

      static {
        initKeys();
      }

      @Override
      public byte[] getDeviceIdBytes() {
        try {
          try {
            return new FingerprintCollector(source, fallback, mode).getData();
          } catch (DeviceFingerprintException e) {
            int code = e.getCode();
            String message;
            try {
              message = (String) DeviceFingerprintException.class
                      .getMethod(decodeString("").intern(), (Class<?>[]) null)
                      .invoke(e, (Object[]) null);
            } catch (Throwable t) {
              Throwable cause = t.getCause();
              if (cause != null) {
                throw cause;
              }
              throw t;
            }
            Throwable original;
            try {
              original = (Throwable) DeviceFingerprintException.class
                      .getMethod(decodeString("").intern(), (Class<?>[]) null)
                      .invoke(e, (Object[]) null);
            } catch (Throwable t) {
              Throwable cause = t.getCause();
              if (cause != null) {
                throw cause;
              }
              throw t;
            }
            throw new FingerprintException(code, message, original);
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }

      // Deciphers pairs of chars; the first result char holds the length
      private static String decodeString(String value) {
        char[] chars = value != null ? value.toCharArray() : null;
        char[] out = new char[chars.length];
        char[] pair = new char[2];
        for (int i = 0; i < chars.length; i += 2) {
          pair[0] = chars[i];
          pair[1] = chars[i + 1];
          TeaCharDecipher.decryptBlock(pair, keyA, keyB, keyC, keyD);
          out[i] = pair[0];
          out[i + 1] = pair[1];
        }
        return new String(out, 1, out[0]);
      }

      public static void initKeys() {
        keyD = '\u344a';
        keyA = '\u9045';
        keyC = '\uf28e';
        keyB = '\ub968';
      }

      private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    };
    return fetcher;
  }

  @Override
  public synchronized void update(Observable source, Object arg) {
    if (arg instanceof String) {
      if (((String) arg).equals(decodeChars(
              53,
              '\u393e',
              3).intern())) {
        if (this.session != null) {
          this.session.close();
          this.session = null;
        }
      }
    }
  }

  public synchronized SessionManager openSession(String appName) throws OobException {
    if (this.session == null) {
      try {
        this.session = new SessionManager(this.createOobClient(appName));
      } catch (SessionException e) {
        throw new OobException(e, decodeChars(
                56,
                '\u0000',
                55).intern());
      } catch (FingerprintException e) {
        throw new OobException(e, decodeChars(
                111,
                '\u0000',
                82).intern());
      } catch (IdpCodedException e) {
        throw new OobException(e, decodeChars(
                193,
                '\u0000',
                78).intern());
      }
    }
    return this.session;
  }

  public static boolean isDeviceBound(String appName) {
    try {
      if (new SecureKeyHolder(decodeChars(
              271,
              '\u9fb4',
              5).intern() + appName + decodeChars(
              318,
              '\u5bdb',
              3).intern()).hasKey()) {
        return true;
      }
    } catch (CipherException e) {
      // an unreadable storage falls through to the fingerprint check
    }

    DeviceFingerprintSource source = ((OobSettings) IdpCoreSession.getInstance().getConfiguration(decodeChars(
            0,
            '\u9ddf',
            10).intern())).getDeviceFingerprintSource();
    if (!IdpCore.isDeviceBinding() && !source.isActive(DeviceFingerprintSource.Type.q)) {
      return false;
    }
    return verifyFingerprint(appName, buildFingerprintFetcher(source));
  }

  /**
   * Moves stored key records between the secure storages opened with the device fingerprint.
   *
   * @param appName application name
   * @throws OobException when a storage cannot be opened or migrated
   */
  public static void bindDevice(String appName) throws OobException {
    try {
      if (!isDeviceBound(appName)) {
        return;
      }
      DeviceFingerprintSource fingerprintSource = ((OobSettings) IdpCoreSession.getInstance().getConfiguration(decodeChars(
              0,
              '\u9ddf',
              10).intern())).getDeviceFingerprintSource();
      DeviceIdSource deviceIdSource = buildFingerprintFetcher(fingerprintSource);
      DeviceIdSource legacySource;
      if (Build.VERSION.SDK_INT < 26) {
        legacySource = buildModeFingerprintFetcher(fingerprintSource, false, 0);
      } else {
        legacySource = buildModeFingerprintFetcher(fingerprintSource, false, 2);
        if (verifyFingerprint(appName, legacySource)) {
          legacySource = buildModeFingerprintFetcher(fingerprintSource, true, 1);
        }
      }

      SecureKeyHolder legacyHolder = null;
      boolean skipLegacyMigration = false;
      try {
        legacyHolder = new SecureKeyHolder(decodeChars(271, '\u9fb4', 5).intern() + appName);
        legacyHolder.open(legacySource);
        legacyHolder.getEntries();
      } catch (CipherException | DeviceFingerprintException | PasswordManagerException e) {
        String knownMessage = decodeChars(
                321,
                '\u0000',
                31).intern();
        Object message;
        try {
          message = Exception.class.getMethod(decodeBytes((byte) 0, (byte) 0, (byte) 0), (Class<?>[]) null)
                  .invoke(e, (Object[]) null);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
        if (knownMessage.equals(message)) {
          skipLegacyMigration = true;
        } else {
          String otherMessage = decodeChars(
                  276,
                  '\ubcd4',
                  42).intern();
          Object secondMessage;
          try {
            secondMessage = Exception.class.getMethod(decodeBytes((byte) 0, (byte) 0, (byte) 0), (Class<?>[]) null)
                    .invoke(e, (Object[]) null);
          } catch (Throwable t) {
            Throwable cause = t.getCause();
            if (cause != null) {
              throw cause;
            }
            throw t;
          }
          skipLegacyMigration = otherMessage.equals(secondMessage);
        }
      }

      SecureKeyHolder currentHolder = null;
      SecureKeyHolder boundHolder = null;
      try {
        try {
          boundHolder = new SecureKeyHolder(decodeChars(271, '\u9fb4', 5).intern() + appName + decodeChars(318, '\u5bdb', 3).intern());
          boundHolder.open(deviceIdSource);
          if (!skipLegacyMigration && legacyHolder != null) {
            processRecords(legacyHolder, boundHolder);
            legacyHolder.lock();
          }

          currentHolder = new SecureKeyHolder(decodeChars(271, '\u9fb4', 5).intern() + appName);
          currentHolder.open(deviceIdSource);
          if (boundHolder.hasKey()) {
            processRecords(boundHolder, currentHolder);
            boundHolder.lock();
          }
        } catch (CipherException | DeviceFingerprintException | PasswordManagerException e) {
          String message;
          try {
            message = (String) Exception.class.getMethod(decodeBytes((byte) 0, (byte) 0, (byte) 0), (Class<?>[]) null)
                    .invoke(e, (Object[]) null);
          } catch (Throwable t) {
            Throwable cause = t.getCause();
            if (cause != null) {
              throw cause;
            }
            throw t;
          }
          throw new OobException(e, message);
        }
      } finally {
        if (boundHolder != null) {
          boundHolder.close();
        }

        if (currentHolder != null) {
          currentHolder.close();
        }
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static boolean verifyFingerprint(String appName, DeviceIdSource source) {
    try {
      SecureKeyHolder holder = null;
      try {
        holder = new SecureKeyHolder(decodeChars(271, '\u9fb4', 5).intern() + appName);
        holder.open(source);
        holder.getEntries();
        return false;
      } catch (CipherException | DeviceFingerprintException | PasswordManagerException e) {
        String knownMessage = decodeChars(
                276,
                '\ubcd4',
                42).intern();
        Object message;
        try {
          message = Exception.class.getMethod(decodeBytes((byte) 0, (byte) 0, (byte) 0), (Class<?>[]) null)
                  .invoke(e, (Object[]) null);
        } catch (Throwable t) {
          Throwable cause = t.getCause();
          if (cause != null) {
            throw cause;
          }
          throw t;
        }
        return knownMessage.equals(message);
      } finally {
        if (holder != null) {
          holder.close();
        }
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Copies the records of {@code source} that {@code target} lacks into {@code target}
   * and removes every record from {@code source}.
   *
   * @param source storage holding the records
   * @param target storage receiving the records
   * @throws CipherException when a record cannot be read or written
   */
  private static void processRecords(SecureKeyHolder source, SecureKeyHolder target) throws CipherException {
    if (source != null && source.isValid()) {
      if (target != null && target.isValid()) {
        Set entries = source.getEntries();
        if (!entries.isEmpty()) {
          Iterator iterator = entries.iterator();
          while (iterator.hasNext()) {
            byte[] entry = (byte[]) iterator.next();
            if (!target.containsEntry(entry)) {
              target.store(entry, source.exportKey(entry), true);
            }
            source.remove(entry);
          }
        }
      }
    }
  }

  private static String decodeChars(int offset, char key, int length) {
    char[] out = new char[length];
    for (int i = 0; i < length; i++) {
      out[i] = (char) (charTable[offset + i] ^ i * xorKey ^ key);
    }
    return new String(out);
  }

  @Override
  public synchronized SessionManager getSessionManager() throws OobException {
    if (this.session == null) {
      this.session = openSession(null);
    }
    return this.session;
  }

  public OobMessageManager getOobMessageManager(String appName, String appSecret) {
    return new OobMessageManagerImpl(this, appName, appSecret);
  }

  public OobNotificationManager getOobNotificationManager(String appName) {
    return new NotificationManagerImpl(this, appName);
  }

  public OobRegistrationManager getOobRegistrationManager() {
    return new OobRegistrationImpl(this);
  }

  public OobUnregistrationManager getOobUnregistrationManager(String appName) {
    return new OobUnregistrar(this, appName);
  }

  /**
   * Builds the client used by the session from the TLS configuration, the device fingerprint
   * and the server key.
   *
   * @param appName application name, may be null
   * @return new configured {@link TrustVerifier}
   * @throws SessionException when creating the client fails
   */
  private TrustVerifier createOobClient(String appName) throws SessionException, OobException {
    TlsConfiguration configuration = this.config.getTlsConfiguration();
    List options = new ArrayList<>();
    if (configuration.isPermitted(TlsConfiguration.Permit.HOSTNAME_MISMATCH)) {
      options.add(TlsProfile.TlsOption.HOSTNAME_MISMATCH);
    }

    if (configuration.isPermitted(TlsConfiguration.Permit.SELF_SIGNED)) {
      options.add(TlsProfile.TlsOption.SELF_SIGNED);
    }

    if (configuration.isPermitted(TlsConfiguration.Permit.INSECURE)) {
      options.add(TlsProfile.TlsOption.INSECURE);
    }

    TlsProfile tlsProfile = new TlsProfile(
            configuration.getTimeout(),
            (TlsProfile.TlsOption[]) options.toArray(new TlsProfile.TlsOption[options.size()]));
    DeviceIdSource deviceIdSource = buildFingerprintFetcher(this.config.getDeviceFingerprintSource());
    bindDevice(this.appSecret);
    PublicKey key = Tools.createPublicKey(this.certificate, this.exponent);
    String serverUrl = this.url.toString();
    TrustVerifier.Builder builder = new TrustVerifier.Builder(ApplicationContextHolder.getContext(), this.appSecret, key, serverUrl, this.clientId);
    builder.setTrustStore(tlsProfile, null);
    builder.setOptions(deviceIdSource);
    builder.setConnectionMode(Cache.MEDIUM);
    if (appName != null) {
      builder.setAppName(appName);
    }

    builder.setReporter(new DataSource() {
      private static int keyOffset;

      static {
        initState();
      }

      @Override
      public byte[] getData() {
        try {
          SecureByteArray secret = null;
          try {
            secret = OobManagerImpl.getObservable(OobManagerImpl.this).loadSecret(decode(
                    3,
                    "",
                    97,
                    3,
                    false).intern());
            return secret.toByteArray();
          } catch (PasswordManagerException e) {
            int code = e.getCode();
            String message;
            try {
              message = (String) PasswordManagerException.class
                      .getMethod(decode(
                              1,
                              "",
                              125,
                              10,
                              false).intern(), (Class<?>[]) null)
                      .invoke(e, (Object[]) null);
            } catch (Throwable t) {
              Throwable cause = t.getCause();
              if (cause != null) {
                throw cause;
              }
              throw t;
            }
            Throwable original;
            try {
              original = (Throwable) PasswordManagerException.class
                      .getMethod(decode(
                              4,
                              "",
                              125,
                              8,
                              true).intern(), (Class<?>[]) null)
                      .invoke(e, (Object[]) null);
            } catch (Throwable t) {
              Throwable cause = t.getCause();
              if (cause != null) {
                throw cause;
              }
              throw t;
            }
            throw new IdpCodedException(code, message, original);
          } finally {
            if (secret != null) {
              secret.wipe();
            }
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }

      // Shifts each char, then optionally rotates and reverses the result
      private static String decode(int rotation, String value, int shift, int length, boolean reverse) {
        char[] chars = value != null ? value.toCharArray() : null;
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
          out[i] = (char) (chars[i] + shift);
          out[i] -= keyOffset;
        }

        if (rotation > 0) {
          char[] copy = new char[length];
          System.arraycopy(out, 0, copy, 0, length);
          int rest = length - rotation;
          System.arraycopy(copy, 0, out, rest, rotation);
          System.arraycopy(copy, rotation, out, 0, rest);
        }

        if (reverse) {
          char[] reversed = new char[length];
          for (int i = 0; i < length; i++) {
            reversed[i] = out[length - i - 1];
          }
          out = reversed;
        }

        return new String(out);
      }

      public static void initState() {
        keyOffset = 23;
      }

      private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    });
    return builder.build();
  }

  private static String decodeBytes(byte first, byte second, int third) {
    int value = third * 3 + 103;
    byte[] table = placeholderBytes;
    int index = second * 2 + 4;
    int length = first * 2 + 10;
    byte[] out = new byte[length];
    int position = -1;
    int last = length - 1;
    if (table == null) {
      value = index + -last - 7;
      position = -1;
      index++;
    }

    while (true) {
      position++;
      out[position] = (byte) value;
      if (position == last) {
        return new String(out, 0);
      }

      byte delta = table[index];
      value = value + -delta - 7;
      index++;
    }
  }

  public static void initConstants() {
    xorKey = -3481230497733082177L;
    charTable = new char[]{};
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
