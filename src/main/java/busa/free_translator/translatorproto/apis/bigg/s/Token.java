package busa.free_translator.translatorproto.apis.bigg.s;

/**
 * Computes the tk value that the translation service expects for a text.
 */
public interface Token {
    public String getToken(String text);
}
