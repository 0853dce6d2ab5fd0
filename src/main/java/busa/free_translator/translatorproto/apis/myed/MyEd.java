/*
 * Gson target for the MyMemory answer: only responseData.translatedText is mapped, other keys are
 * skipped, and a missing object or key leaves the getter's value null.
 */
package busa.free_translator.translatorproto.apis.myed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of the MyMemory translation service.
 */
public class MyEd {

    @SerializedName("responseData")
    @Expose
    private ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }

    public static class ResponseData {

        @SerializedName("translatedText")
        @Expose
        private String translatedText;

        public String getTranslatedText() {
            return translatedText;
        }
    }
}
