package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the article server, which can't be had here, on the JDK alone: searches and pages
 * of the articles in articles.tsv (id, first and second classify id, title, text), and the covers
 * in images/, sized to a "size=WxH" parameter. From the project root:
 * java stubs/server/ArticleServer.java [port]
 */
public class ArticleServer {

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public static HttpServer start(int port) throws IOException {
        List<String[]> articles = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/server/articles.tsv"), UTF_8)) {
            articles.add(line.split("\t"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/article/search", exchange -> {
            Map<String, String> q = query(exchange);
            String keyword = q.get("keyword"), first = q.get("firstClassifyId"), second = q.get("secondClassifyId");
            if (keyword == null || keyword.isEmpty()) {
                send(exchange, 400, "text/plain", "keyword is required".getBytes(UTF_8));
                return;
            }
            List<String> found = new ArrayList<>();
            for (String[] a : articles) {
                if (a[3].contains(keyword) && ("0".equals(first) || a[1].equals(first))
                        && ("0".equals(second) || a[2].equals(second))) {
                    found.add("{\"articleId\":" + a[0] + ",\"title\":\"" + a[3].replace("\"", "\\\"") + "\"}");
                }
            }
            int size = Integer.parseInt(q.get("pageSize")), from = Integer.parseInt(q.get("pageIndex")) * size;
            String page = String.join(",", found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
            send(exchange, 200, "application/json",
                ("{\"totalCount\":" + found.size() + ",\"commonArticles\":[" + page + "]}").getBytes(UTF_8));
        });
        server.createContext("/article/page/", exchange -> {
            for (String[] a : articles) {
                if (exchange.getRequestURI().getPath().equals("/article/page/" + a[0])) {
                    send(exchange, 200, "text/html; charset=utf-8", ("<html><head><title>" + a[3]
                        + "</title></head><body><h1>" + a[3] + "</h1><p>" + a[4] + "</p></body></html>").getBytes(UTF_8));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "no such article".getBytes(UTF_8));
        });
        server.createContext("/images/", exchange -> {
            File file = new File("stubs/server/images", new File(exchange.getRequestURI().getPath()).getName());
            String size = query(exchange).get("size");
            if (!file.isFile() || size == null) {
                send(exchange, file.isFile() ? 200 : 404, "image/jpeg", file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
                return;
            }
            String[] wh = size.split("x");
            BufferedImage sized = new BufferedImage(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), BufferedImage.TYPE_INT_RGB);
            sized.createGraphics().drawImage(ImageIO.read(file), 0, 0, sized.getWidth(), sized.getHeight(), null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(sized, "jpg", out);
            send(exchange, 200, "image/jpeg", out.toByteArray());
        });
        server.start();
        return server;
    }

    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        return query;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
