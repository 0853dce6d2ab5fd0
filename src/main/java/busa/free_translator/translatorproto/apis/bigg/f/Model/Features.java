/*
 * Gson data holder for a JSON object of grammatical features, binding degree, grammatical_case,
 * number and gender to string fields. QueryInflection and TargetInflection both nest it under
 * their features key.
 */
package busa.free_translator.translatorproto.apis.bigg.f.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Features {

    @SerializedName("degree")
    @Expose
    private String degree;
    @SerializedName("grammatical_case")
    @Expose
    private String grammaticalCase;
    /**
     * A string like the other three fields. Any of the four is null when its key is absent from
     * the JSON.
     */
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("gender")
    @Expose
    private String gender;

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getGrammaticalCase() {
        return grammaticalCase;
    }

    public void setGrammaticalCase(String grammaticalCase) {
        this.grammaticalCase = grammaticalCase;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

}
