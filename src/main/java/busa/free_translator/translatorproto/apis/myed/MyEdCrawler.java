/*
 * Builds a GET request to the MyMemory endpoint with the text and the language pair encoded as
 * query values, sends it with a random browser User-Agent and returns the body as one string. The
 * body is not parsed here; "failure" is not JSON, so it has to be tested before the text is read
 * as a MyEd.
 */
package busa.free_translator.translatorproto.apis.myed;

import busa.free_translator.translatorproto.apis.UAWorker.RandomUA;
import busa.free_translator.translatorproto.settings.TranslatorServer;
import busa.free_translator.translatorproto.translatorsettings.constant.Language;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Asks the MyMemory service for a translation of the language pair.
 */
public class MyEdCrawler {

    /**
     * @return the service's JSON answer, or "failure" when it does not answer with 200
     */
    public String translate(String text, Language from, Language to) throws Exception {
        // The pair is joined with a bar and encoded whole, so values a and b travel as a%7Cb.
        String url = "https://api.mymemory.translated.net/get?q=" + URLEncoder.encode(text, "UTF-8")
                + "&langpair=" + URLEncoder.encode(from.getValue() + "|" + to.getValue(), "UTF-8");
        // Exceptions from encoding, building the URL or opening the connection reach the caller,
        // because they happen before the try block.
        HttpURLConnection connection =
                (HttpURLConnection) new URL(TranslatorServer.address(url)).openConnection();
        connection.addRequestProperty("User-Agent", RandomUA.getRandomUserAgent());
        try {
            // getResponseCode sends the request; network errors here are caught below and end in
            // "failure", as do codes other than 200.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line breaks, so a body spread over several lines comes back
                // joined into one line.
                while ((line = in.readLine()) != null) {
                    response.append(line);
                }
                in.close();
                return response.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "failure";
    }
}
