/*
 * Serves posts.tsv as the JSON of wp/v2/posts, filtered by categories, sorted newest first and
 * paged, and counts each posts request in requests.
 */
package site;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.stream.Collectors;

/**
 * Stand-in for the WordPress site, which can't be had here: serves posts.tsv (id, categories,
 * date, title, content, media id or 0) as wp/v2/posts, newest first, filtered by categories, paged
 * (400 past the last), media embedded on _embed, and media.png at /media/.
 */
public class WordPressSite {

    private static final String DIR = "stubs/test/site/";
    private final HttpServer server;
    public volatile int requests;

    public WordPressSite(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wp-json/wp/v2/posts", this::posts);
        server.createContext("/media/", e -> send(e, 200, Files.readAllBytes(Paths.get(DIR + "media.png"))));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void posts(HttpExchange exchange) throws IOException {
        requests++;
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
        int from = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * perPage;
        List<String[]> posts = Files.readAllLines(Paths.get(DIR + "posts.tsv")).stream().map(line -> line.split("\t"))
                .filter(post -> !query.containsKey("categories")
                        || !Collections.disjoint(asList(post[1].split(",")), asList(query.get("categories").split(","))))
                .sorted((a, b) -> b[2].compareTo(a[2])).collect(Collectors.toList());
        if (from >= posts.size() && !posts.isEmpty()) {
            send(exchange, 400, "{\"code\":\"rest_post_invalid_page_number\"}".getBytes());
            return;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] post : posts.subList(from, Math.min(from + perPage, posts.size()))) {
            Map<String, Object> json = new HashMap<>();
            json.put("id", Integer.parseInt(post[0]));
            json.put("date", post[2]);
            json.put("link", url() + "/?p=" + post[0]);
            json.put("title", singletonMap("rendered", post[3]));
            json.put("content", singletonMap("rendered", post[4]));
            // Unlike WordPress, _embed here adds only wp:featuredmedia with thumbnail and medium
            // sizes, and per_page is not capped at 100.
            if (query.containsKey("_embed") && !post[5].equals("0")) {
                Map<String, Object> sizes = new HashMap<>();
                sizes.put("thumbnail", singletonMap("source_url", url() + "/media/" + post[5] + "-150x150.png"));
                sizes.put("medium", singletonMap("source_url", url() + "/media/" + post[5] + "-300x200.png"));
                json.put("_embedded", singletonMap("wp:featuredmedia",
                        singletonList(singletonMap("media_details", singletonMap("sizes", sizes)))));
            }
            out.add(json);
        }
        send(exchange, 200, new Gson().toJson(out).getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
