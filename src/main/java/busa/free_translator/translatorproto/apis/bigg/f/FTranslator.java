package busa.free_translator.translatorproto.apis.bigg.f;

import busa.free_translator.translatorproto.apis.UAWorker.RandomUA;
import busa.free_translator.translatorproto.apis.bigg.f.Model.TranslationModel;
import busa.free_translator.translatorproto.settings.TranslatorServer;
import busa.free_translator.translatorproto.translatorsettings.constant.Language;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Class which is representing a basic translator given by its URL
 * */
public class FTranslator {

    private TranslationParser translationParser;

    public FTranslator() {
        this.translationParser = new TranslationParser();
    }



    /**
     * Translation Method which gives the the ways of executing a translation task
     * @Param: String string,To be translated
     * @Param: Language source, The source language which has to be translatable to the targetlanguage
     * @Param: Language target, The target language which is the Destination Language of the translation
     *
     * @return the parsed translation, or null if the server did not answer with 200
     * */
    public TranslationModel translate(String string, Language source, Language target) throws Exception {


        // "failure" comes back only for a non-200 answer. If the request throws, the result is an
        // empty string, which still goes to the parser.
        String translationAsString = crawlTranslation(string,source,target);
        if (translationAsString.equals("failure")){
            return null;
        }
        else{

            return translationParser.translationModel(translationAsString);
        }
    }
    /**
     * Builds a GET request with the language values as sl, tl and hl. The text is URL-encoded as
     * UTF-8, so "a b&c" becomes "a+b%26c".
     */
    private String crawlTranslation(String string, Language source, Language target) throws Exception{
        String result  ="";
        String url = "";
        try{
            // The translation URL to use
            url = "https://translate.google.com/translate_a/t?client=at&sc=1&v=2.0&sl="+source.getValue()+"&tl="+target.getValue()+"&hl="+target.getValue()+"&ie=UTF-8&oe=UTF-8&text="+ URLEncoder.encode(string,"UTF-8");
        }catch (UnsupportedEncodingException e){
            // UTF-8 is always supported, so this should not happen. If it did, url would stay
            // empty and new URL below would throw.
            e.printStackTrace();
        }
        //Connecting to the URL
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL (TranslatorServer.address(url)).openConnection();
        httpURLConnection.addRequestProperty("User-Agent", RandomUA.getSuperUA());
        httpURLConnection.addRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try {
            // A failed connect is only printed. getResponseCode below tries again, and its
            // exception is caught there, leaving the result empty.
            httpURLConnection.connect();
        }catch (Exception e){
            e.printStackTrace();
        }
        //Reading the response body
        try{
                if(httpURLConnection.getResponseCode()== HttpURLConnection.HTTP_OK){
                    BufferedReader in = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
                    String inputLine;
                    StringBuffer response = new StringBuffer();

                    // readLine drops line breaks, so the lines are joined with no separator.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    return response.toString();
                }
                else {
                    result = "failure";
                }
            }catch (Exception e){
            e.printStackTrace();
            }
        return result;

    }

}
