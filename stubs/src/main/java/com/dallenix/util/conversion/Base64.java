// Stand-in for the maker's utility library (com.dallenix.util), which no registry serves: only the members the webclient calls.
package com.dallenix.util.conversion;

/** Standard Base64 (RFC 4648, with padding, no line breaks). */
public final class Base64 {
    private Base64() {
    }

    /** The Base64 text of the bytes. */
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * The bytes of Base64 text. Line breaks and other characters outside the Base64 alphabet are
     * skipped, so text that passed through a line-by-line copy still decodes.
     */
    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
