/*
 * Fetches start-up settings as JSON over HTTP GET and parses them with Gson into a
 * StartUpSettingsModel. callSettings passes the decoded address and a 10000 ms limit, used for
 * both connect and read, to getJSON. A connection error, a status other than 200 or 201, or a
 * parse error all return a fallback model instead of throwing.
 */
package busa.free_translator.translatorproto.settings;

import busa.free_translator.translatorproto.translatorsettings.base64.EnDeCoder;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class StartUpSettings {

  private final String URL_STRING = EnDeCoder.decodeString("aHR0cDovL3d3dy5zYW1zY2RuLmNvbS90cmFuc2xhdG9yL3NldHRpbmdzLmpzb24=");
  private final int timeout = 10000;

  public StartUpSettings() {
  }

  public StartUpSettingsModel callSettings() {

    return getJSON(URL_STRING, timeout);
  }

  private StartUpSettingsModel getJSON(String url, int timeout) {
    HttpURLConnection c = null;
    String json = "";
    try {
      URL u = new URL(TranslatorServer.address(url));
      c = (HttpURLConnection) u.openConnection();
      c.setRequestMethod("GET");
      c.setRequestProperty("Content-length", "0");
      c.setUseCaches(false);
      c.setAllowUserInteraction(false);
      c.setConnectTimeout(timeout);
      c.setReadTimeout(timeout);
      c.connect();
      int status = c.getResponseCode();

      switch (status) {
        case HttpURLConnection.HTTP_OK:
        case HttpURLConnection.HTTP_CREATED:
          BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
          StringBuilder sb = new StringBuilder();
          String line;
          while ((line = br.readLine()) != null) {
            // Each line is re-terminated with a newline before Gson reads the whole body.
            sb.append(line + "\n");
          }
          br.close();
          json = sb.toString();
          break;
        default:
          throw new Exception();
      }
      return new Gson().fromJson(json, StartUpSettingsModel.class);
    } catch (Exception e) {
      if (c != null) {
        try {
          c.disconnect();
        } catch (Exception ignore) {
        }
      }
      // Fallback has ads on, everything else off, and an empty package name and message; the
      // arguments follow the constructor's order, not the field order.
      return new StartUpSettingsModel(true, false, false, "", false, false, "");
    }
  }

}
