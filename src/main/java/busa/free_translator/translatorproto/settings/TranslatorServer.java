package busa.free_translator.translatorproto.settings;

/**
 * Points the outside addresses at one server when the system property translator.server is set
 * (for example http://127.0.0.1:8089): the address keeps its path and query and takes the
 * server's scheme and host. Unset, or for an address with no host, it is left as it is.
 */
public class TranslatorServer {

  public static String address(String url) {
    String server = System.getProperty("translator.server");
    int host = url.indexOf("//");
    if (server == null || server.isEmpty() || host < 0) {
      return url;
    }
    int path = url.indexOf('/', host + 2);
    return server + (path < 0 ? "" : url.substring(path));
  }
}
