// Stand-in for the outside servers that the app talks to (not the real services): one HTTP server
// on 127.0.0.1 for the start and the tests, which the app reaches through the translator.server
// setting. It routes by what the app's visible code sends: client=at (the JSON with sentences and
// dict), client=t with tk and client=gtx (the array answer), MyMemory's langpair query, the
// translate_tts path (audio made from q and tl); any other GET gets the start-up settings file.
// Translations are computed word by word from the word list stubs/server/ar-fa.tsv, both ways;
// unknown words come back unchanged. Services named in down() answer 503; those named in garble()
// answer 200 with an HTML page instead of their own format.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final List<String> columns;
    private final List<String[]> words = new ArrayList<>();
    private final Set<String> down = ConcurrentHashMap.newKeySet();
    private final Set<String> garbled = ConcurrentHashMap.newKeySet();
    private final Path settings;

    /**
     * @param settings the start-up settings file, read on each request
     */
    public StandInServer(Path settings) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/ar-fa.tsv"));
        columns = Arrays.asList(lines.get(0).split("\t"));
        for (String line : lines.subList(1, lines.size())) {
            words.add(line.split("\t", -1));
        }
        this.settings = settings;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Takes these services down, the others up: at, t, gtx, mymemory, tts, settings.
     */
    public void down(String... services) {
        down.clear();
        down.addAll(Arrays.asList(services));
    }

    /**
     * These services answer 200 with an HTML page, the others in their own format.
     */
    public void garble(String... services) {
        garbled.clear();
        garbled.addAll(Arrays.asList(services));
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String client = String.valueOf(query.get("client"));
        String service = exchange.getRequestURI().getPath().endsWith("/translate_tts") ? "tts"
                : query.containsKey("langpair") ? "mymemory"
                : client.equals("at") ? "at"
                : client.equals("t") && query.containsKey("tk") ? "t"
                : client.equals("gtx") ? "gtx" : "settings";
        byte[] body = new byte[0];
        if (!down.contains(service)) {
            body = garbled.contains(service) ? "<html><body>Service unavailable</body></html>"
                    .getBytes(StandardCharsets.UTF_8) : body(service, query);
        }
        exchange.sendResponseHeaders(down.contains(service) ? 503 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] body(String service, Map<String, String> query) throws IOException {
        if (service.equals("settings")) {
            return Files.readAllBytes(settings);
        }
        if (service.equals("tts")) {
            return wave(query.get("tl") + ":" + query.get("q"));
        }
        String text = query.getOrDefault("q", query.get("text"));
        String[] pair = service.equals("mymemory") ? query.get("langpair").split("\\|")
                : new String[]{query.get("sl"), query.get("tl")};
        Map<String, Object> translation = translate(text, pair[0], pair[1]);
        Object answer;
        if (service.equals("mymemory")) {
            answer = Map.of("responseData", Map.of("translatedText", translation.get("trans")),
                    "responseStatus", 200);
        } else if (service.equals("at")) {
            List<Object> sentences = new ArrayList<>();
            sentences.add(Map.of("trans", translation.get("trans"), "orig", text));
            if (translation.get("translit") != null) {
                sentences.add(Map.of("translit", translation.get("translit")));
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("sentences", sentences);
            if (!((List<?>) translation.get("dict")).isEmpty()) {
                json.put("dict", translation.get("dict"));
            }
            answer = json;
        } else {
            answer = Arrays.asList(List.of(Arrays.asList(translation.get("trans"), text, null, null, 1)),
                    null, pair[0]);
        }
        return GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Word by word: trans, translit (only when every word has one) and one dict item a known word,
     * whose entry lists the words that the list translates to the same word.
     */
    private Map<String, Object> translate(String text, String from, String to) {
        int source = columns.indexOf(from);
        int target = columns.indexOf(to);
        List<String> out = new ArrayList<>();
        List<String> translits = new ArrayList<>();
        List<Object> dict = new ArrayList<>();
        for (String word : text.trim().split("\\s+")) {
            String[] row = source < 0 || target < 0 ? null : words.stream()
                    .filter(r -> r[source].equals(word)).findFirst().orElse(null);
            if (row == null) {
                out.add(word);
                continue;
            }
            out.add(row[target]);
            String translit = row[columns.indexOf("translit-" + to)];
            if (!translit.isEmpty()) {
                translits.add(translit);
            }
            List<String> reverse = words.stream().filter(r -> r[target].equals(row[target]))
                    .map(r -> r[source]).toList();
            dict.add(Map.of("pos", row[columns.indexOf("pos")],
                    "entry", List.of(Map.of("word", row[target], "reverse_translation", reverse))));
        }
        Map<String, Object> translation = new HashMap<>();
        translation.put("trans", String.join(" ", out));
        translation.put("translit", translits.size() == out.size() ? String.join(" ", translits) : null);
        translation.put("dict", dict);
        return translation;
    }

    /**
     * A WAV file (8 kHz, 8 bit, mono) whose samples are the bytes of the text.
     */
    private static byte[] wave(String text) {
        byte[] samples = text.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(44 + samples.length).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples.length)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples.length)
                .put(samples).array();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(rawQuery).split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        return query;
    }
}
