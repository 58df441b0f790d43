/*
 * Appends an MD5 sign field to a text, so "a=1" becomes "a=1&sign=" plus 32 hex digits; %032x
 * restores the leading zeros that BigInteger drops.
 */
package com.calvevia.sdk.net;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    public static String sign(String text) {
        try {
            return text + "&sign=" + String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
