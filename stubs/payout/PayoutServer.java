package payout;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the payout server that PayOutTRansactions POSTs to, which can't be had here. It
 * listens on 127.0.0.1 and answers a POST of Id=&lt;id&gt; with that payout's JSON object from a
 * data file of id=object lines (payouts.properties beside this file), and with {} for an id that
 * the file doesn't hold. Start: java -cp target/classes payout.PayoutServer [port] [data file]
 */
public class PayoutServer {
    public static final String PATH = "/index.php/paymentprocess/getTransactionDetailsById";

    public static HttpServer start(int port, String dataFile) throws IOException {
        Properties payouts = new Properties();
        try (FileReader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            payouts.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String id = "";
            for (String pair : body.split("&")) {
                if (pair.startsWith("Id=")) {
                    id = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
                }
            }
            byte[] answer = payouts.getProperty(id, "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, args.length > 1 ? args[1] : "stubs/payout/payouts.properties");
        System.out.println("Payout server on http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }
}
