// Stand-in bank server (not a bank's code) for tests and tries on this machine: on 127.0.0.1 it
// serves Bank of China's B2E servlet at the path and port of boc.b2e.url, and ICBC's NC client
// program: its servlet /servlet/ICBCCMPAPIReqServlet on icbc.nc.port and its signing port
// icbc.nc.port2. Each bank keeps its own ledger.
package bankstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import org.dom4j.Element;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class BankServer {

    private static Map<Integer, HttpServer> servers;

    /** Starts the server once in this JVM; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (servers != null) {
            return;
        }
        servers = new HashMap<>();
        URL b2e = new URL(System.getProperty("boc.b2e.url"));
        NcHandler nc = new NcHandler(new Ledger("icbc"));
        serve(b2e.getPort(), b2e.getPath(), new B2eHandler(new Ledger("boc")));
        serve(Integer.parseInt(System.getProperty("icbc.nc.port")), "/servlet/ICBCCMPAPIReqServlet", nc::servlet);
        serve(Integer.parseInt(System.getProperty("icbc.nc.port2")), "/", nc::sign);
        for (HttpServer server : servers.values()) {
            server.start();
        }
    }

    private static void serve(int port, String path, HttpHandler handler) throws IOException {
        HttpServer server = servers.get(port);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            servers.put(port, server);
        }
        server.createContext(path, handler);
    }

    static byte[] body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange ex, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Adds a child element with the text (none when text is null); returns the child. */
    static Element add(Element parent, String name, String text) {
        Element child = parent.addElement(name);
        if (text != null) {
            child.setText(text);
        }
        return child;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("bank stand-in server on 127.0.0.1: " + servers.keySet());
    }
}
