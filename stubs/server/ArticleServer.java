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
 * Stand-in for the article server: searches and pages of articles.tsv
 * (id, first and second classify id, title, text), covers in images/ sized to "size=WxH".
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
            List<String> found = new ArrayList<>();
            for (String[] a : articles) {
                if (a[3].contains(keyword) && ("0".equals(first) || a[1].equals(first))
                        && ("0".equals(second) || a[2].equals(second))) {
                    found.add("{\"articleId\":" + a[0] + ",\"title\":\"" + a[3].replace("\"", "\\\"") + "\"}");
                }
            }
            int size = Integer.parseInt(q.get("pageSize")), from = Integer.parseInt(q.get("pageIndex")) * size;
            String page = String.join(",", found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
            send(exchange, 200, ("{\"totalCount\":" + found.size() + ",\"commonArticles\":[" + page + "]}").getBytes(UTF_8));
        });
        server.createContext("/article/page/", exchange -> {
            for (String[] a : articles) {
                if (exchange.getRequestURI().getPath().equals("/article/page/" + a[0])) {
                    send(exchange, 200, ("<meta charset=\"utf-8\"><h1>" + a[3] + "</h1><p>" + a[4]).getBytes(UTF_8));
                    return;
                }
            }
            send(exchange, 404, new byte[0]);
        });
        server.createContext("/images/", exchange -> {
            BufferedImage sized = ImageIO.read(new File("stubs/server/images", new File(exchange.getRequestURI().getPath()).getName()));
            String size = query(exchange).get("size");
            if (size != null) {
                BufferedImage image = sized;
                sized = new BufferedImage(Integer.parseInt(size.split("x")[0]), Integer.parseInt(size.split("x")[1]), BufferedImage.TYPE_INT_RGB);
                sized.createGraphics().drawImage(image, 0, 0, sized.getWidth(), sized.getHeight(), null);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(sized, "jpg", out);
            send(exchange, 200, out.toByteArray());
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

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
