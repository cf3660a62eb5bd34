package util.keystore;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import com.welrotec.idp.mobile.core.util.SecureString;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import util.idp.storage.SecureStorage;

/**
 * SecureStorage in a password-protected java.security.KeyStore file of the application: one secret
 * under the alias. load(password) opens the file and keeps the password for commit().
 */
public class SecureKeyStore implements SecureStorage {

    private final String alias;
    private final File file;
    private final String type;
    private KeyStore keyStore;
    private char[] password;

    public SecureKeyStore(String alias, String file, String type) {
        this.alias = alias;
        this.file = new File(ApplicationContextHolder.getContext().getFilesDir(), file);
        this.type = type;
    }

    @Override
    public byte[] load(String password) throws IOException {
        this.password = password.toCharArray();
        try {
            keyStore = KeyStore.getInstance(type);
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    keyStore.load(in, this.password);
                }
            } else {
                keyStore.load(null, this.password);
            }
            SecretKey secret = (SecretKey) keyStore.getKey(alias, this.password);
            return secret == null ? null : secret.getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void store(SecureString value) {
        try {
            opened().setEntry(alias, new KeyStore.SecretKeyEntry(new SecretKeySpec(value.toByteArray(), "AES")),
                    new KeyStore.PasswordProtection(password));
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void commit() throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            opened().store(out, password);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void clear() throws IOException {
        try {
            for (String name : keys()) {
                opened().deleteEntry(name);
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @Override
    public boolean isEmpty() throws IOException {
        return keys().isEmpty();
    }

    @Override
    public Set<String> keys() throws IOException {
        try {
            return new HashSet<>(Collections.list(opened().aliases()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private KeyStore opened() throws IOException {
        if (keyStore == null) {
            throw new IOException("not loaded: call load(password) first");
        }
        return keyStore;
    }
}
