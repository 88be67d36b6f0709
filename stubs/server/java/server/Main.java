// Stand-in for the app's backend: starts it. Args: [port] [seedPath] (port 0 = a free one; default
// seed stubs/server/seed.json). Binds 127.0.0.1 only, prints "listening on http://127.0.0.1:<port>".
package server;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public final class Main {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Store s = new Store(seed, base);
        Router r = new Router(s);

        // One line per area of the app.
        AccountApi.register(r, s);
        FilesApi.register(r, s);
        HomeApi.register(r, s);
        PostsApi.register(r, s);
        StatsApi.register(r, s);
        NoticeApi.register(r, s);
        ExamApi.register(r, s);
        StudyApi.register(r, s);
        OrgApi.register(r, s);
        MeetingApi.register(r, s);
        AppApi.register(r, s);

        server.createContext("/", r);
        server.start();
        System.out.println("listening on " + base);
        System.out.flush();
    }
}
