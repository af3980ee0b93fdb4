/*
 * Decrypts Base64 AES ciphertexts with a key derived from a password, and reads the serial number
 * of an installed package's signing certificate. decrypt decodes both ciphertexts and hands them
 * to aesDecryptBytes. That method builds the key through deriveAesKey and picks which ciphertext
 * to decrypt by API level. deriveAesKey in turn chooses the key source and the SecureRandom
 * provider by SDK version.
 */
package com.evlelix.group.crypto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    @SuppressLint("DeletedProvider")
    private static byte[] deriveAesKey(byte[] secret) throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        SecureRandom keyRandom;
        int apiVersion = Build.VERSION.SDK_INT;
        // From API 28 the key comes from KeyDerivation.derive with a length argument of 32. Below
        // that, APIs 24–27 get SHA1PRNG from a CryptoProvider instance, 17–23 look it up by the
        // provider name Crypto, and older releases use the default provider.
        if (apiVersion >= 28) {
            return KeyDerivation.derive(secret, 32);
        }
        if (apiVersion > 23) {
            keyRandom = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        } else if (apiVersion >= 17) {
            keyRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            keyRandom = SecureRandom.getInstance("SHA1PRNG");
        }
        // The generator is seeded with the password bytes before its first draw, and init with 128
        // makes KeyGenerator return a 16-byte key.
        keyRandom.setSeed(secret);
        generator.init(128, keyRandom);
        return generator.generateKey().getEncoded();
    }

    public static String decrypt(String password, String encodedCiphertext, String encodedCiphertextV28) {
        // Null or empty input is returned unchanged, and any decoding or decryption exception is
        // printed and turned into null.
        if (TextUtils.isEmpty(encodedCiphertext)) {
            return encodedCiphertext;
        }
        String output;
        try {
            byte[] ciphertext = Base64.decode(encodedCiphertext, 0);
            byte[] ciphertextV28 = Base64.decode(encodedCiphertextV28, 0);
            output = new String(aesDecryptBytes(password, ciphertext, ciphertextV28));
        } catch (Exception e) {
            e.printStackTrace();
            output = null;
        }
        return output;
    }

    // On API 28+ the key is derived differently, so the second ciphertext is decrypted instead
    private static byte[] aesDecryptBytes(String password, byte[] ciphertext, byte[] ciphertextV28) throws Exception {
        byte[] secret = deriveAesKey(password.getBytes());
        SecretKeySpec key = new SecretKeySpec(secret, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is a zero-filled array the length of the cipher's block size, 16 bytes for AES,
        // so the encrypting side must use the same IV; mode 2 is Cipher.DECRYPT_MODE.
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(2, key, iv);
        return cipher.doFinal(Build.VERSION.SDK_INT >= 28 ? ciphertextV28 : ciphertext);
    }

    public static String getSignatureSerial(Context context, String packageName) {
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES. The first signature's X.509 serial number
            // is returned as a decimal string, and having no signatures or hitting any exception
            // yields null.
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            if (signatures.length > 0) {
                return ((X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()))).getSerialNumber().toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static class CryptoProvider extends Provider {
        public CryptoProvider() {
            super("Crypto", 1.0d, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
