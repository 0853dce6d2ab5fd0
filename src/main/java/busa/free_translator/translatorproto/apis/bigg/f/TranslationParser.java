package busa.free_translator.translatorproto.apis.bigg.f;

import busa.free_translator.translatorproto.apis.bigg.f.Model.TranslationModel;

import com.google.gson.Gson;

public class TranslationParser {
    /**
     * Only classes in this package or subclasses can create a parser.
     */
    protected TranslationParser() {

    }
    /**
     * Malformed JSON gives an empty TranslationModel instead of an exception.
     */
    public TranslationModel translationModel(String translationString){
        TranslationModel translationModel;
        try {
            Gson g = new Gson();
            translationModel = g.fromJson(translationString, TranslationModel.class);
        }catch (Exception e){
            //Let the software know that there is no translationModel to get inside the class.
            //To avoid Null pointer exceptions
            translationModel = new TranslationModel();
        }
        return translationModel;
    }
}
