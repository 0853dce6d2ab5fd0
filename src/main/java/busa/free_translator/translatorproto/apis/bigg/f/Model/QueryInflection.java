/*
 * Gson data holder that pairs a written_form string with a nested Features object under the key
 * features. TargetInflection has the same shape.
 */
package busa.free_translator.translatorproto.apis.bigg.f.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueryInflection {

    /**
     * Null when the JSON lacks a features key.
     */
    @SerializedName("features")
    @Expose
    private Features features;
    @SerializedName("written_form")
    @Expose
    private String writtenForm;

    public String getWrittenForm() {
        return writtenForm;
    }

    public void setWrittenForm(String writtenForm) {
        this.writtenForm = writtenForm;
    }

    public Features getFeatures() {
        return features;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }

}
