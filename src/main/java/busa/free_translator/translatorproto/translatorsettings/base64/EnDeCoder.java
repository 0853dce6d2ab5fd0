/*
 * Converts strings to and from Base64 with the Android Base64 class in DEFAULT mode, using UTF-8
 * for the bytes.
 */
package busa.free_translator.translatorproto.translatorsettings.base64;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class EnDeCoder {

  public static String encodeString(String url) throws UnsupportedEncodingException {

    return Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
  }

  /**
   * Base64.decode throws IllegalArgumentException on malformed input, which is not caught here.
   */
  public static String decodeString(String encodedString) {

    byte[] decodedBytes = Base64.decode(encodedString, Base64.DEFAULT);


    return new String(decodedBytes, StandardCharsets.UTF_8);
  }
}
