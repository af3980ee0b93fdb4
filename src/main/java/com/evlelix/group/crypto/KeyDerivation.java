package com.evlelix.group.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Key derivation of CryptoUtils from API 28 on, where the SHA1PRNG provider it used before is
 * gone: SHA-256 over a 4-byte big-endian block counter (from 1) followed by the secret, the blocks
 * joined and cut to the length asked for. The same secret always gives the same key.
 */
public class KeyDerivation {

    public static byte[] derive(byte[] secret, int len) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] key = new byte[len];
        int filled = 0;
        for (int counter = 1; filled < len; counter++) {
            digest.reset();
            digest.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
            digest.update(secret);
            byte[] block = digest.digest();
            int n = Math.min(block.length, len - filled);
            System.arraycopy(block, 0, key, filled, n);
            filled += n;
        }
        return key;
    }
}
