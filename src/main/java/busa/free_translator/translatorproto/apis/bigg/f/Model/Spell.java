/*
 * Gson data holder for a JSON object with the keys spell_html_res, correction_type and spell_res,
 * with a getter and setter for each field.
 */
package busa.free_translator.translatorproto.apis.bigg.f.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Spell {

    @SerializedName("spell_html_res")
    @Expose
    private String spellHtmlRes;
    /**
     * Null when correction_type is missing from the JSON. getCorrectionType returns this same
     * list, so changes made through the returned list also change this object.
     */
    @SerializedName("correction_type")
    @Expose
    private List<String> correctionType = null;
    @SerializedName("spell_res")
    @Expose
    private String spellRes;

    public String getSpellHtmlRes() {
        return spellHtmlRes;
    }

    public void setSpellHtmlRes(String spellHtmlRes) {
        this.spellHtmlRes = spellHtmlRes;
    }

    public String getSpellRes() {
        return spellRes;
    }

    public void setSpellRes(String spellRes) {
        this.spellRes = spellRes;
    }

    public List<String> getCorrectionType() {
        return correctionType;
    }

    public void setCorrectionType(List<String> correctionType) {
        this.correctionType = correctionType;
    }

}
