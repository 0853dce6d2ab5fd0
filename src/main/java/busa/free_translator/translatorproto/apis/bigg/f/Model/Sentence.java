package busa.free_translator.translatorproto.apis.bigg.f.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One part of the translation. A part may hold the translated text, its transliteration, or both.
 */
public class Sentence {

    @SerializedName("trans")
    @Expose
    private String trans;
    @SerializedName("translit")
    @Expose
    private String translit;

    public String getTrans() {
        return trans;
    }

    public String getTranslit() {
        return translit;
    }

}
