/*
 * Helpers for checking and normalizing phone numbers, generating random ids and producing SHA-1
 * hex digests. The phone and hash methods are static. nextId uses a per-instance Random seeded
 * from the clock.
 */
package org.syrenia.sdk.core.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    private Random random = new Random(System.currentTimeMillis());

    /**
     * Validates the given phone number to match the given pattern
     */
    public static boolean isValidPhone(String phone) {

        //Compile the matchers
        Matcher withPlus = Pattern.compile("\\+989\\d{9}").matcher(phone);
        // Each pattern covers one prefix form of the same 9-plus-nine-digit body.
        Matcher withDoubleZero = Pattern.compile("00989\\d{9}").matcher(phone);
        Matcher withLeadingZero = Pattern.compile("09\\d{9}").matcher(phone);
        Matcher withCountryCode = Pattern.compile("989\\d{9}").matcher(phone);

        // find() matches anywhere in the string, so extra characters around a valid number do not
        // cause rejection.
        return withPlus.find() || withDoubleZero.find() || withLeadingZero.find() || withCountryCode.find();
    }

    public static String normalizePhone(String phone, String projectLocalCode) {
        phone = phone.replaceAll("\\s+", "");
        if (phone.length() >= 2) {
            if (phone.charAt(0) == '+') {
                phone = phone.substring(1);
            }

            // Removes only one zero. For "0098912…" this leaves "098912…", and the next step
            // strips the remaining zero.
            if (phone.startsWith("00")) {
                phone = phone.substring(1);
            }

            // For "09123456789" with code "98", the zero is dropped and the code is then
            // prepended, giving "989123456789".
            if (phone.charAt(0) == '0' && !phone.startsWith("00")) {
                phone = phone.substring(1);
            }

            // Inputs shorter than two characters skip all of this and only lose their whitespace.
            if (!phone.startsWith(projectLocalCode)) {
                phone = projectLocalCode + phone;
            }
        }

        return phone;

    }

    public long nextId() {
        long ret = random.nextLong();
        while (ret == 0) {
            ret = random.nextLong();
        }

        // Java's remainder keeps the sign, so results fall between -(2^48-1) and 2^48-1.
        return ret % (long) Math.pow(2, 48);
    }

    /**
     * Encodes the given String to a sha1 hash digest
     *
     * @return The SHA1 digest as a lowercase hex string
     */
    public static String sha1Hex(String s) {
        try {
            //Retrieves the instance for the given SHA-1 algorithm
            final MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.reset();
            md.update(s.getBytes("UTF-8"));

            // Hex-encode the digest
            final StringBuilder builder = new StringBuilder();
            for (byte b : md.digest()) {
                // Each byte becomes two uppercase hex digits, so the 20-byte digest gives 40
                // characters that are then lowercased.
                builder.append(String.format("%02X", b));
            }

            return builder.toString().toLowerCase(Locale.getDefault());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when the algorithm or encoding is unavailable.
        return null;
    }

}
