package com.dalnolin.mediakit.b6;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The request signer of VipApiClient.createSign: a() and b() each give the lower-case hex MD5 digest
 * of the UTF-8 text.
 */
public final class d {
    public String a(String text) {
        return hex(text);
    }

    public String b(String text) {
        return hex(text);
    }

    private static String hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
