package busa.free_translator.translatorproto.apis.bigg.s.impl;

import busa.free_translator.translatorproto.apis.bigg.s.Token;

import java.nio.charset.StandardCharsets;

/**
 * The service's tk: the UTF-8 bytes of the text folded into a 32-bit value seeded with the two
 * halves of the key, given as "a.b" where b is the first half mixed with the result.
 */
public class TokenImpl implements Token {
    private static final int KEY_FIRST = 406644;
    private static final int KEY_SECOND = (int) 3293161072L;

    @Override
    public String getToken(String text) {
        int a = KEY_FIRST;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            a = mix(a + (b & 0xff), "+-a^+6");
        }
        a = mix(a, "+-3^+b+-f") ^ KEY_SECOND;
        long value = (a & 0xffffffffL) % 1000000;
        return value + "." + (value ^ KEY_FIRST);
    }

    /**
     * Applies each step of three characters: the operation (+ adds, ^ xors), the direction of the
     * shift (+ right, - left) and the shift as a base-36 digit.
     */
    private static int mix(int a, String steps) {
        for (int i = 0; i < steps.length() - 2; i += 3) {
            int shift = Character.digit(steps.charAt(i + 2), 36);
            int d = steps.charAt(i + 1) == '+' ? a >>> shift : a << shift;
            a = steps.charAt(i) == '+' ? a + d : a ^ d;
        }
        return a;
    }
}
