/*
 * Translates text between two Language values and returns the result as a string.
 */
package busa.free_translator.translatorproto.apis.bigg.s;

import busa.free_translator.translatorproto.translatorsettings.constant.Language;

public interface Translate {
    public String translate(String string,Language source,Language target)throws Exception;
}
