/*
 * Filled by Gson from the JSON keys pos and entry; entry stays null when the JSON has no such key,
 * so readers must check it.
 */
package busa.free_translator.translatorproto.apis.bigg.f.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Dictionary entries that share one part of speech.
 */
public class Dict {

    @SerializedName("pos")
    @Expose
    private String pos;
    @SerializedName("entry")
    @Expose
    private List<Entry> entry = null;

    public String getPos() {
        return pos;
    }

    public List<Entry> getEntry() {
        return entry;
    }

}
