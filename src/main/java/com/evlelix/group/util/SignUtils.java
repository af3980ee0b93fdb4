/*
 * Produces a request signature. sign drops null values, sorts the keys and joins them into a
 * key=value& string. encrypt XORs each byte of that string with the app's signing-certificate
 * signature bytes and a single key byte, then Base64-encodes the result without line wraps. The
 * certificate bytes are loaded from the package manager on the first encrypt and cached in a
 * public static field.
 */
package com.evlelix.group.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtils {

    public static byte xorKey(){
        byte[] keyBytes = new byte[]{0, 0, 0, 0};
        byte key = (byte) 0x61;
        for (byte keyByte : keyBytes) {
            key = (byte) (keyByte ^ key);
        }
        return key;
    }

    /**
     * 加密
     * @param text 需要加密的字符串
     */
    public static String encrypt(String text) {
        // Loaded once and reused by every later call.
        if (signatureBytes == null) {
            signatureBytes =   loadSignatureBytes(DMGroupApp.getInstance());
        }
        byte key = xorKey();
        // Empty input returns null, after the certificate bytes have already been loaded.
        if (Fusion.isEmpty(text)){
            return null;
        }
        // Uses the platform default charset, which is UTF-8 on Android.
        byte[] bytes = text.getBytes();
        byte[] encryptedBytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // 加密
            int index = i <= signatureBytes.length - 1 ? i : signatureBytes.length - 1;
            encryptedBytes[i] = (byte) (bytes[i] ^ signatureBytes[index] ^ key);
        }
        return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
    }

    public static byte[] signatureBytes;

    @SuppressLint("PackageManagerGetSignatures")
    public static byte[] loadSignatureBytes(Context context) {
        try {
            Signature[] signs =  context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // With several signers the loop keeps the signature of the last certificate.
            for (int i = 0; i < signs.length; i++) {
                @SuppressLint("PackageManagerGetSignatures") Signature signature = signs[i];
                X509Certificate x509Cert = (X509Certificate)
                        cf.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                signatureBytes = x509Cert.getSignature();
            }
        } catch (Exception e) {
        }
        return signatureBytes;
    }

    /**
     * 按照规定规则对数据签名
     *    参数1=值1&参数2=值2&参数3=值3.......&参数N=值N&
     *
     *    参数务必按顺序排序
     *    值为null的不参与拼接
     *
     */
    public static String sign(Map<String, String> paramMap) {
        // 仅参数不为空时才参与拼接
        List<String> adultParams = new ArrayList<>();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            String value = entry.getValue();
            // Both Java null and the literal string "null" are left out, so keys holding either
            // are not part of the signed text.
            if (entry.getValue() != null && !"null".equals(value)) {
                adultParams.add(entry.getKey());
            }
        }
        // Sorting keys in natural String order makes the output independent of map iteration
        // order, e.g. {b=2, a=1} gives a=1&b=2&.
        Collections.sort(adultParams);
        StringBuilder builder = new StringBuilder();
        for (String param : adultParams) {
            builder.append(param).append("=").append(paramMap.get(param))
                    .append("&");
        }
        // The trailing & stays in and is encrypted with the rest.
        return  encrypt(builder.toString());
    }
}
