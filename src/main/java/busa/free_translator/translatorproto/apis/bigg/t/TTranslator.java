/*
 * Calls a second translation endpoint with fixed client parameters, no token and a fixed Firefox
 * User-Agent, routing the URL through TranslatorServer.address. It reads and cuts the response
 * exactly as TranslateImpl does, and uses the same "failure" result.
 */
package busa.free_translator.translatorproto.apis.bigg.t;

import busa.free_translator.translatorproto.settings.TranslatorServer;
import busa.free_translator.translatorproto.translatorsettings.constant.Language;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class TTranslator {
    public String translate(String text, Language from, Language to) throws Exception {
        // query stays "" if encoding fails, and that empty string then reaches
        // TranslatorServer.address.
        String query = "";
        if (text.contains(" "))
            text.replace(" ", "+");
        try {
            // URLEncoder turns spaces into '+' and non-ASCII characters into UTF-8 percent
            // escapes, for example "good day" becomes good+day.
            query = "https://translate.googleapis.com/translate_a/single?client=" +
                    "gtx&sl=" + from.getValue() + "&tl=" + to.getValue() + "&dt=t&q=" + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        URLConnection urlConnection = new URL(TranslatorServer.address(query)).openConnection();
        urlConnection.addRequestProperty
                ("User-Agent",
                        "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:221.0)" +
                                " Gecko/20100101 Firefox/31.0");
        urlConnection.addRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try {
            // A connect error is only logged here. getResponseCode connects again, and an error
            // there is caught below.
            urlConnection.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Any status other than 200, or any error while reading, ends in "failure", which
            // TranslateAction checks before falling back.
            if (((HttpURLConnection) urlConnection).getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                String inputLine;
                StringBuffer response = new StringBuffer();

                // readLine drops line breaks, so the body becomes one string before it is cut.
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                // first translated segment: between the leading [[[" and the quote that closes it
                return response.toString().substring(4, response.toString().indexOf("\","));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the body has no ", marker, because substring with an end of -1 throws
        // and that exception is caught above.
        return "failure";
    }
}
