/*
 * Turns a count into a short display string. Counts below 100 are shown exactly, hundreds and
 * thousands are rounded down with a "+", and larger counts are scaled to K or M with up to two
 * decimals.
 */
package org.syrenia.sdk.core.util;

import java.text.DecimalFormat;

public class CountFormatter {

    public static String format(long n) {

        String retVal = "";
        // Negative counts also take this branch, so -5 gives "-5".
        if (n < 100) {
            retVal = String.valueOf(n);
            retVal = new StringBuilder(retVal).toString();
        } else if (n >= 100 && n < 1000) {
            // Integer division truncates, so 345 becomes "300+" and 4567 becomes "4000+".
            retVal = String.valueOf((n / 100) * 100);
            retVal = new StringBuilder(retVal).append("+").toString();
        } else if (n >= 1000 && n < 10000) {
            retVal = String.valueOf((n / 1000) * 1000);
            retVal = new StringBuilder(retVal).append("+").toString();
        } else if (n >= 10000 && n < 1000000) {
            // For example, 12300 gives 12.3, which formats as "12.3K+", and 2500000 gives "2.5M+".
            float var = n / 1000.0F;
            retVal = String.valueOf(new DecimalFormat("#.##").format(var));
            retVal = new StringBuilder(retVal).append("K+").toString();
        } else if (n >= 1000000) {
            float var = n / 1000000.0F;
            retVal = String.valueOf(new DecimalFormat("#.##").format(var));
            retVal = new StringBuilder(retVal).append("M+").toString();
        }

        return retVal;
    }

}
