// Stand-in for the outside HTTP helper library (com.b.a): the client. It hands on to Apache
// HttpClient, runs each request on its own background thread and calls back on the main looper.
package com.b.a;

import android.os.Handler;
import android.os.Looper;

import com.b.a.b.b;
import com.b.a.c.a.c;
import com.b.a.c.b.d;
import com.b.a.c.f;
import com.b.a.c.g;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class a_2 {
    private final CloseableHttpClient client = HttpClients.custom().setConnectionManager(
            new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory())
                    .register("https", new Tls()).build())).build();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Sends params to url; the success callback gets the body text. */
    public void a(d method, String url, f params, c callback) {
        run(method.name(), url, params.entity(), null, callback);
    }

    /** Downloads url into the file target; the success callback gets that File. */
    public void a(String url, String target, c callback) {
        run("GET", url, null, new File(target), callback);
    }

    private void run(String method, String url, HttpEntity body, File target, c callback) {
        main.post(() -> callback.a());
        Thread worker = new Thread(() -> {
            try (CloseableHttpResponse response = client.execute(
                    RequestBuilder.create(method).setUri(url).setEntity(body).build())) {
                int status = response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity();
                if (status < 200 || status >= 300) {
                    b error = new b(status, response.getStatusLine().getReasonPhrase());
                    String text = entity == null ? "" : EntityUtils.toString(entity, StandardCharsets.UTF_8);
                    main.post(() -> callback.a(error, text));
                    return;
                }
                g info = new g();
                info.b = status;
                if (target != null) {
                    info.a = save(entity, target, callback);
                } else {
                    info.a = entity == null ? "" : EntityUtils.toString(entity, StandardCharsets.UTF_8);
                }
                main.post(() -> callback.a(info));
            } catch (IOException | RuntimeException e) {
                main.post(() -> callback.a(new b(0, e.toString()), e.toString()));
            }
        }, "http " + url);
        worker.setDaemon(true);
        worker.start();
    }

    private File save(HttpEntity entity, File target, c callback) throws IOException {
        long total = entity.getContentLength();
        long current = 0;
        File dir = target.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (InputStream in = entity.getContent(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                long done = current;
                main.post(() -> callback.a(total, done));
            }
        }
        return target;
    }

    /**
     * TLS through the platform's socket factory, which checks the host name: Android carries older copies of some
     * org.apache.http.conn.ssl classes, so HttpClient's own TLS factory can't load beside them.
     */
    private static final class Tls implements LayeredConnectionSocketFactory {
        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
                InetSocketAddress local, HttpContext context) throws IOException {
            if (local != null) {
                socket.bind(local);
            }
            socket.connect(remote, timeout);
            return createLayeredSocket(socket, host.getHostName(), remote.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String host, int port, HttpContext context)
                throws IOException {
            SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, host, port, true);
            SSLParameters parameters = tls.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            tls.setSSLParameters(parameters);
            tls.startHandshake();
            return tls;
        }
    }
}
