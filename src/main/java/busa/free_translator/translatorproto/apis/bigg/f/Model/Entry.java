/*
 * Gson data holder for one JSON object with the keys word, reverse_translation, synset_id and
 * score. SerializedName binds each snake_case key to its camelCase field, and getters and setters
 * expose the fields.
 */
package busa.free_translator.translatorproto.apis.bigg.f.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Entry {

    @SerializedName("word")
    @Expose
    private String word;
    /**
     * Null when the JSON object has no reverse_translation key, so check it before iterating;
     * synset_id behaves the same.
     */
    @SerializedName("reverse_translation")
    @Expose
    private List<String> reverseTranslation = null;
    @SerializedName("synset_id")
    @Expose
    private List<String> synsetId = null;
    /**
     * Held as a string, so convert it before comparing scores.
     */
    @SerializedName("score")
    @Expose
    private String score;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public List<String> getReverseTranslation() {
        return reverseTranslation;
    }

    public void setReverseTranslation(List<String> reverseTranslation) {
        this.reverseTranslation = reverseTranslation;
    }

    public List<String> getSynsetId() {
        return synsetId;
    }

    public void setSynsetId(List<String> synsetId) {
        this.synsetId = synsetId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
