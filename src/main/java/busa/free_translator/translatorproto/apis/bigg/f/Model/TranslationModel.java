package busa.free_translator.translatorproto.apis.bigg.f.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The translator's answer: the translated sentences and, for known words, dictionary entries
 * grouped by part of speech. A missing key leaves its list null.
 */
public class TranslationModel {

    @SerializedName("sentences")
    @Expose
    private List<Sentence> sentences = null;
    @SerializedName("dict")
    @Expose
    private List<Dict> dict = null;

    public List<Sentence> getSentences() {
        return sentences;
    }

    public List<Dict> getDict() {
        return dict;
    }

}
