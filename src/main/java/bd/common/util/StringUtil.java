package bd.common.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * String helpers for splitting, field selection, number parsing, key/value encoding and file I/O;
 * all methods are static.
 */
public class StringUtil {

    public static final String EMPTY_STRING = new String();

    /**
     * Left-pads i with zeros to the digit count of largest, e.g. padInt(7, 250) gives "007".
     */
    public static String padInt(int i, int largest) {
        String str = Integer.toString(i);
        int digits = Integer.toString(largest).length();
        if (str.length() < digits) {
            int pad = digits - str.length();
            char[] ch = new char[pad];
            Arrays.fill(ch, '0');
            return new String(ch) + str;
        }
        return str;
    }

    /** take array of strings, and strip out surrounding quotation marks */
    public static String[] stripQuotes(String[] values) {
        String[] result = new String[values.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = stripQuotes(values[i]);
        }
        return result;
    }

    /** take a string, strip out surrounding quotation marks if there are any */
    public static String stripQuotes(String s) {
        if (s != null && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        } else {
            return s;
        }
    }

    /** maps the lower case form of each entry to the original mixed case entry */
    public static Map<String, String> lowerToMixedCase(Collection<String> entries) {
        LinkedHashMap<String, String> hm = new LinkedHashMap<String, String>(2 * entries.size());
        for (String s : entries) {
            hm.put(s.toLowerCase(), s);
        }
        return hm;
    }

    /** maps each mixed case entry to its lower case form */
    public static Map<String, String> mixedToLowerCase(Collection<String> entries) {
        LinkedHashMap<String, String> hm = new LinkedHashMap<String, String>(2 * entries.size());
        for (String s : entries) {
            hm.put(s, s.toLowerCase());
        }
        return hm;
    }

    /** forces all items to lower case */
    public static Set<String> toLower(Set<String> entries) {
        LinkedHashSet<String> hs = new LinkedHashSet<String>(2 * entries.size());
        for (String s : entries) {
            hs.add(s.toLowerCase());
        }
        return hs;
    }

    /** can use instead of the Double.valueOf thing which throws exceptions */
    public static boolean isNum(String s) {
        if (s == null) {
            return false;
        }
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    public static double toDouble(String s) {
        if (s == null) {
            return Double.NaN;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException nfe) {
            return Double.NaN;
        }
    }

    public static float toFloat(String s) {
        if (s == null) {
            return Float.NaN;
        }
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException nfe) {
            return Float.NaN;
        }
    }

    public static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    /**
     * Returns null on a parse failure; a new SimpleDateFormat is made per call, since instances of
     * it are not thread-safe.
     */
    public static Date toDate(String dateStr, String dateFormat) {
        try {
            DateFormat formatter = new SimpleDateFormat(dateFormat);
            return formatter.parse(dateStr);
        } catch (ParseException pex) {
            return null;
        }
    }

    /** stick into a comma for example, print out array values, getting rid of last separate */
    public static String separate(String[] result, String separator) {
        return separate(Arrays.asList(result), separator);
    }

    /**
     * Joins values with the separator between them, not after the last; the capacity guesses about
     * 10 chars per value.
     */
    public static <T> String separate(Collection<T> values, String separator, Fun<T, String> emitter) {
        StringBuilder builder = new StringBuilder(10 * values.size());
        boolean entered = false;
        for (T v : values) {
            if (entered) {
                builder.append(separator);
            }
            builder.append(emitter.eval(v));
            entered = true;
        }
        return builder.toString();
    }

    public static <T> String separate(Collection<T> values, String separator) {
        return separate(values, separator, new Fun<T, String>() {

            @Override
            public String eval(T val) {
                return val.toString();
            }
        });
    }

    /** returns the entry in the collection that matches the given string ignoring case, or null.
     * should use in conjunction with collection of lower cased names, for example
     */
    public static String caseInsensitiveMatch(Collection<String> entries, String toMatch) {
        for (String s : entries) {
            // Calling equalsIgnoreCase on toMatch lets entries hold null; toMatch itself must be
            // non-null.
            if (toMatch.equalsIgnoreCase(s)) {
                return s;
            }
        }
        return null;
    }

    /** move fields out of string */
    public static String[] selectedFieldsOnly(String s, char del, int[] indexes, boolean copy) {
        String[] result = new String[indexes.length];

        // prepare
        char[] buffer = s.toCharArray();
        int start = 0;
        int currentPos = 0;
        int currentField = 0;

        // extract
        int i = 0;
        while (i < indexes.length) {

            // skip to next delimiter
            while (currentPos < buffer.length && buffer[currentPos] != del) {
                currentPos++;
            }

            // if at the right field
            if (currentField == indexes[i]) {

                // get string
                int len = currentPos - start;
                // Empty fields share EMPTY_STRING rather than getting a new string each.
                if (len == 0) {
                    while (i < indexes.length && currentField == indexes[i]) {
                        result[i++] = EMPTY_STRING;
                    }
                } else {
                    String element = null;

                    // copy builds a string from its own char array; otherwise substring is used.
                    if (copy) {
                        char[] fieldBuffer = new char[len];
                        System.arraycopy(buffer, start, fieldBuffer, 0, len);
                        element = new String(fieldBuffer);
                    } else {
                        element = s.substring(start, start + len);
                    }

                    // get all that want this field
                    while (i < indexes.length && currentField == indexes[i]) {
                        result[i++] = element;
                    }
                }
            }

            // Stops at the last char, so a trailing delimiter does not open an extra field;
            // indexes past the last field get EMPTY_STRING below.
            if (currentPos >= buffer.length - 1) {
                break;
            }

            // prepare for next field
            currentField++;
            currentPos++;
            start = currentPos;
        }

        // collect if got to end
        while (i < indexes.length) {
            result[i++] = EMPTY_STRING;
        }

        return result;
    }

    public static String[] split(String s, char ch) {
        return split(s, ch, false);
    }

    public static String[] split(String s, char ch, boolean trimWhiteSpace) {
        return copy(splitNoCopy(s, ch, trimWhiteSpace));
    }

    /**
     * Copies each entry into a new String so the result holds its own strings.
     */
    private static String[] copy(String[] values) {
        String[] result = new String[values.length];
        for (int i = 0; i < result.length; i++) {
            if (values[i] != null) {
                result[i] = new String(values[i]);
            }
        }
        return result;
    }

    /** split only, no creation of new strings, nulls not possible,
     * note that the trimWhiteSpace only works on ends of each split
     */
    public static String[] splitNoCopy(String s, char ch) {
        return splitNoCopy(s, ch, false);
    }

    /** split only, no creation of new strings, nulls not possible,
     * note that the trimWhiteSpace only works on ends of each split
     */
    public static String[] splitNoCopy(String s, char ch, boolean trimWhiteSpace) {
        if (s == null) {
            return new String[0];
        }
        int bins = 1 + countOccurences(s, ch);
        String[] result = new String[bins];

        int currentIndex = 0;
        for (int i = 0; i < bins; i++) {
            int next = s.indexOf(ch, currentIndex);
            if (next < 0) {
                next = s.length();
            }
            String sub = s.substring(currentIndex, next);
            if (trimWhiteSpace) {
                sub = sub.trim();
            }
            result[i] = sub;
            // Skips past the delimiter; on the last bin next is s.length(), so currentIndex lands
            // past the end but is never read again.
            currentIndex = next + 1;
        }
        return result;
    }

    private static int countOccurences(String s, char ch) {
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ch) {
                count++;
            }
        }
        return count;
    }

    /** reads the whole file into a string */
    public static String loadFile(File f) throws IOException {

        char[] buf = new char[(int) f.length()];
        BufferedReader in = new BufferedReader(new FileReader(f), 7);
        int position = 0;
        int count = 0;
        // Reads until the buffer is full or read returns -1 or 0; the first pass adds 0 to
        // position.
        try {
            do {
                position += count;
                count = in.read(buf, position, buf.length - position);
            } while (count > 0 && position < buf.length);
        } finally {
            in.close();
        }

        return new String(buf, 0, position);
    }

    public static void toFile(File f, String s) {
        try {
            BufferedWriter w = new BufferedWriter(new FileWriter(f));
            try {
                w.write(s);
            } finally {
                w.close();
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /** return true if str is all numerals */
    public static boolean allDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || '9' < c) {
                return false;
            }
        }
        return true;
    }

    /** get the first item within nth occurence of a delimiter */
    public static String getNth(String s, char delimiter, int ind) {
        int count, pos;

        // find ind
        count = pos = 0;
        while (pos < s.length() && count < ind) {
            if (s.charAt(pos) == delimiter) {
                count++;
            }
            pos++;
        }
        if (count == ind) {
            int lastInd = s.indexOf(delimiter, pos);
            if (lastInd < 0) {
                lastInd = s.length();
            }
            return s.substring(pos, lastInd);
        } else {
            return null;
        }
    }

    /** abbreviates a byte count as KB, MB or GB */
    public static String getAbbreviatedLongString(long value) {

        double dVal = value;

        // if in kilobytes
        if (((value / 1000) < 1000) && ((value / 1000) > 0)) {
            return Double.toString((dVal / 1000)) + "KB";
        } // if in megabytes
        else if (((value / 1000000) < 1000) && ((value / 1000000) > 0)) {
            return Double.toString((dVal / 1000000)) + "MB";
        } // if in gigabytes
        else if (((value / 1000000000) < 1000) && ((value / 1000000000) > 0)) {
            return Double.toString((dVal / 1000000000)) + "GB";
        } else {
            return Double.toString(value);
        }
    }

    /** for instance to line up stuff easily, esp. in a table view */
    public static String repeat(String orig, int times) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times; i++) {
            sb.append(orig);
        }
        return sb.toString();
    }

    /** makes sure no empty deliminators */
    public static String concatenate(Collection<String> values, String del) {
        StringBuilder sb = new StringBuilder();
        for (String s : values) {
            if (sb.length() > 0) {
                sb.append(del);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /** takes in a mapping and outputs a string of key/value pairs */
    public static String mapToString(Map<String, String> map) {
        boolean first = true;
        StringBuilder builder = new StringBuilder();
        for (String key : map.keySet()) {
            String value = map.get(key);
            value = value.replace("\\", "\\\\");
            value = value.replace("\"", "\\\"");
            if (!first) {
                builder.append(",");
            }
            first = false;
            builder.append(key);
            builder.append("=");
            builder.append('"');
            builder.append(value);
            builder.append('"');
        }
        return builder.toString();
    }

    /** takes a string of key/value pairs and returns a mapping */
    public static Map stringToMap(String s) {
        String value;
        Map map = new HashMap();
        StringBuilder builder = new StringBuilder();
        String key = "";
        boolean inside = false;
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (inside) {
                if (c == '\\') {
                    // A backslash takes the next char literally; a backslash as the final char
                    // throws ArrayIndexOutOfBoundsException.
                    builder.append(chars[++i]);
                } else if (c == '"') {
                    inside = false;
                } else {
                    builder.append(c);
                }
            } else if (c == '"') {
                inside = true;
            } else if (c == '=') {
                key = builder.toString();
                builder.delete(0, builder.length());
            } else if (c == ',') {
                value = builder.toString();
                builder.delete(0, builder.length());
                map.put(key, value);
            } else {
                builder.append(c);
            }
        }
        value = builder.toString();
        map.put(key, value);
        return map;
    }

    /**
     * Drops the quotes and escapes of a mapToString result and puts each pair on its own line, or
     * its own html line.
     */
    public static String formatKeyValueString(String s, boolean html) {
        StringBuilder builder = new StringBuilder();
        boolean inside = false;
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (inside) {
                if (c == '\\') {
                    builder.append(chars[++i]);
                } else if (c == '"') {
                    inside = false;
                } else {
                    builder.append(c);
                }
            } else if (c == '"') {
                inside = true;
            } else if (c == ',') {
                builder.append(html ? "<br>" : "\n");
            } else {
                builder.append(c);
            }
        }
        String result = builder.toString();
        return html ? "<html>" + result + "</html>" : result;
    }

    /** returns ind of a[i] if found */
    public static int find(String[] a, String s) {
        for (int i = 0; i < a.length; i++) {
            if (a[i].equals(s)) {
                return i;
            }
        }
        return -1;
    }

    /** converts a byte array to hex str */
    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int j = 0;
        int v = 0;
        for (j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /** Creates a pattern instance for the given string
     * First escapes any special characters in the string (e.g. (), ., etc.)
     * then turns each * into a wildcard matching any characters; matching ignores case
     * @param str a string that may contain * wildcards
     * @return Pattern
     */
    public static Pattern patternWithWildcards(String str) {
        String quoted = Pattern.quote(str);
        quoted = quoted.replaceAll("\\*", "\\\\E.*\\\\Q");
        quoted = "^" + quoted + "$";
        return Pattern.compile(quoted, Pattern.CASE_INSENSITIVE);
    }

    /** replaces html tags with empty strings */
    public static String stripHtmlTags(String input) {
        // The lazy .*? ends each tag at the first '>'.
        String parsedContent = input.replaceAll("\\<.*?>", "");
        return parsedContent;
    }

    /** Looks to see whether there is any content between the html
     tags.  If there is nothing between the tags, this returns false.
     */
    public static boolean htmlContainsContentBetweenTags(String htmlInput) {
        String parsedContent = htmlInput.replaceAll("<[^>]*>", "");
        return !parsedContent.isEmpty();
    }
    
    /** strips whitespace, tabs, and line breaks, from the input string */
    public static String stripIllegalReportWhitespace(String input) {
        // Splits on tab, CR and LF, trims each piece and joins non-empty pieces with one space;
        // runs of spaces inside a piece stay.
        String[] intermediate = input.split("\t|\r|\n");
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (String s : intermediate) {
            s = s.trim();
            if (!s.isEmpty()) {
                if (!first) {
                    result.append(' ');
                }
                result.append(s);
                first = false;
            }
        }

        return result.toString();
    }

    public static boolean emptyOrNull(String str) {
        return str == null || str.isEmpty();
    }

    public static String nullAsEmpty(String str) {
        if (str == null) {
            return EMPTY_STRING;
        } else {
            return str;
        }
    }
}
