// Stand-in for the maker's utility library (com.dallenix.util), which no registry serves: only the members the webclient calls.
package com.dallenix.util.string;

/**
 * Reads and writes key strings: a sequence of {@code key=value;} pairs, for example
 * {@code "sort=-3;columns=1,2,5;"}. A value that holds {@code ;}, {@code =} or braces is wrapped in
 * braces, which may nest: {@code "Connection0={IP=10.0.0.1;Port=23;};"}. Reading a value strips one
 * level of braces. Keys are compared exactly; when a key occurs twice the first one counts.
 */
public final class KeyParser {
    private KeyParser() {
    }

    /** One pair found in a key string. */
    private static final class Pair {
        String key;
        String value;
        /** Where the value's text (with its braces, if any) starts and ends. */
        int valueStart;
        int valueEnd;
        /** The index just after the pair, past its ';'. */
        int end;
    }

    /** The value of the first pair with this key, without its braces; null if there is none. */
    public static String get(String str, String key) {
        if (str == null || key == null)
            return null;
        int pos = 0;
        Pair pair;
        while ((pair = parse(str, pos)) != null) {
            if (pair.key.equals(key))
                return pair.value;
            pos = pair.end;
        }
        return null;
    }

    /**
     * The key string with the key set to value: the first pair with the key has its value
     * replaced, otherwise {@code key=value;} is appended. A null value removes the key's first
     * pair. A null string counts as empty.
     */
    public static String set(String str, String key, String value) {
        if (str == null)
            str = "";
        int pos = 0;
        Pair pair;
        while ((pair = parse(str, pos)) != null) {
            if (pair.key.equals(key)) {
                if (value == null)
                    return str.substring(0, pos) + str.substring(pair.end);
                return str.substring(0, pair.valueStart) + quote(value) + str.substring(pair.valueEnd);
            }
            pos = pair.end;
        }
        if (value == null)
            return str;
        StringBuilder sb = new StringBuilder(str);
        if (str.trim().length() > 0 && !str.trim().endsWith(";"))
            sb.append(';');
        return sb.append(key).append('=').append(quote(value)).append(';').toString();
    }

    /** The key of the first pair; null if the string holds no pair. */
    public static String car(String str) {
        if (str == null)
            return null;
        Pair pair = parse(str, 0);
        return pair == null ? null : pair.key;
    }

    /** The string after the first pair; null if nothing follows it (or there is no pair). */
    public static String cdr(String str) {
        if (str == null)
            return null;
        Pair pair = parse(str, 0);
        if (pair == null)
            return null;
        String rest = str.substring(pair.end);
        return rest.trim().length() == 0 ? null : rest;
    }

    /** The value as written in a key string: wrapped in braces if it could not stand bare. */
    private static String quote(String value) {
        boolean plain = value.indexOf(';') < 0 && value.indexOf('{') < 0 && value.indexOf('}') < 0
            && value.indexOf('=') < 0 && value.trim().length() == value.length();
        return plain ? value : "{" + value + "}";
    }

    /** The pair starting at or after pos (blanks before it are skipped); null at the end. */
    private static Pair parse(String str, int pos) {
        int len = str.length();
        while (pos < len && Character.isWhitespace(str.charAt(pos)))
            pos++;
        if (pos >= len)
            return null;
        Pair pair = new Pair();
        int i = pos;
        while (i < len && str.charAt(i) != '=' && str.charAt(i) != ';')
            i++;
        pair.key = str.substring(pos, i).trim();
        if (i >= len || str.charAt(i) == ';') {
            // A key without '=' has an empty value.
            pair.value = "";
            pair.valueStart = pair.valueEnd = i;
            pair.end = i < len ? i + 1 : len;
            return pair;
        }
        i++; // past '='
        pair.valueStart = i;
        if (i < len && str.charAt(i) == '{') {
            int depth = 0;
            int j = i;
            for (; j < len; j++) {
                char c = str.charAt(j);
                if (c == '{')
                    depth++;
                else if (c == '}' && --depth == 0)
                    break;
            }
            if (j < len) {
                pair.value = str.substring(i + 1, j);
                j++;
            } else {
                // No closing brace: the rest of the string is the value.
                pair.value = str.substring(i + 1);
            }
            pair.valueEnd = j;
            // Anything between the closing brace and the ';' is ignored.
            while (j < len && str.charAt(j) != ';')
                j++;
            pair.end = j < len ? j + 1 : len;
        } else {
            int j = str.indexOf(';', i);
            if (j < 0)
                j = len;
            pair.value = str.substring(i, j);
            pair.valueEnd = j;
            pair.end = j < len ? j + 1 : len;
        }
        return pair;
    }
}
