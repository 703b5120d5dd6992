package hea.iot.smarthome.app.hillstate.common.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 암복호화
 */
public final class SecurityUtils {

    private static final String KEY_ALIAS = "hillstate_pref_key";
    private static final String KEY_PREFS = "prefs_security";
    private static final String KEY_PREFS_ENTRY = "aes_key";
    private static final String GCM = "AES/GCM/NoPadding";
    private static final int GCM_TAG_BITS = 128;

    private SecurityUtils() {}

    /**
     * Decrypts Base64 AES/CBC/PKCS5Padding text with the given key, whose first 16 bytes also
     * serve as the IV. The key length picks AES-128/192/256. Returns "" when the text cannot be
     * decrypted with this key.
     */
    public static String AES_Decode(String b64, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                    new IvParameterSpec(Arrays.copyOf(keyBytes, 16)));
            return new String(cipher.doFinal(Base64.decode(b64, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Encrypts a value kept in the preferences (saved id, password, user key) with this install's
     * key: AES-GCM, stored as Base64 of IV + ciphertext.
     */
    public static String AES_Encode(Context context, String plain) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(GCM);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(context));
        byte[] iv = cipher.getIV();
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        ByteBuffer out = ByteBuffer.allocate(1 + iv.length + encrypted.length);
        out.put((byte) iv.length).put(iv).put(encrypted);
        return Base64.encodeToString(out.array(), Base64.NO_WRAP);
    }

    /**
     * Reverses AES_Encode(Context, String). An empty value (nothing stored) gives "".
     */
    public static String AES_Decode(Context context, String encoded) throws GeneralSecurityException {
        if (encoded == null || encoded.isEmpty()) {
            return "";
        }
        ByteBuffer in = ByteBuffer.wrap(Base64.decode(encoded, Base64.NO_WRAP));
        byte[] iv = new byte[in.get()];
        in.get(iv);
        byte[] encrypted = new byte[in.remaining()];
        in.get(encrypted);
        Cipher cipher = Cipher.getInstance(GCM);
        cipher.init(Cipher.DECRYPT_MODE, getKey(context), new GCMParameterSpec(GCM_TAG_BITS, iv));
        return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }

    /**
     * The install's key: a 256-bit key in the Android Keystore, created on first use. Where there
     * is no Keystore (e.g. a JVM test run) a random key kept in a private preferences file stands
     * in.
     */
    private static synchronized SecretKey getKey(Context context) throws GeneralSecurityException {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (Exception e) {
            return getFallbackKey(context);
        }
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }

    private static SecretKey getFallbackKey(Context context) {
        SharedPreferences pref = context.getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE);
        String stored = pref.getString(KEY_PREFS_ENTRY, "");
        if (stored.isEmpty()) {
            byte[] key = new byte[32];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            pref.edit().putString(KEY_PREFS_ENTRY, stored).commit();
        }
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }
}
