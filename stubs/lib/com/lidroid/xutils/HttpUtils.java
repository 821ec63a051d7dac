// Stand-in for the outside HTTP helper library (xUtils): the client. It hands on to Apache
// HttpClient, runs each request on its own background thread and calls back on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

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

public class HttpUtils {
    private final CloseableHttpClient client = HttpClients.custom().setConnectionManager(
            new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory())
                    .register("https", new Tls()).build())).build();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Sends params to url; the success callback gets the body text. */
    public void send(HttpMethod method, String url, RequestParams params, RequestCallBack callback) {
        // Returns nothing, so a request can't be cancelled; xUtils's send returns an HttpHandler
        // for that.
        run(method.name(), url, params.entity(), null, callback);
    }

    /** Downloads url into the file target; the success callback gets that File. */
    public void download(String url, String target, RequestCallBack callback) {
        run("GET", url, null, new File(target), callback);
    }

    private void run(String method, String url, HttpEntity body, File target, RequestCallBack callback) {
        main.post(() -> callback.onStart());
        // Every request gets a new daemon thread of its own, while xUtils queues requests on a
        // small shared thread pool.
        Thread worker = new Thread(() -> {
            try (CloseableHttpResponse response = client.execute(
                    RequestBuilder.create(method).setUri(url).setEntity(body).build())) {
                int status = response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity();
                if (status < 200 || status >= 300) {
                    HttpException error = new HttpException(status, response.getStatusLine().getReasonPhrase());
                    String text = entity == null ? "" : EntityUtils.toString(entity, StandardCharsets.UTF_8);
                    main.post(() -> callback.onFailure(error, text));
                    return;
                }
                ResponseInfo info = new ResponseInfo();
                info.statusCode = status;
                if (target != null) {
                    info.result = save(entity, target, callback);
                } else {
                    info.result = entity == null ? "" : EntityUtils.toString(entity, StandardCharsets.UTF_8);
                }
                main.post(() -> callback.onSuccess(info));
            } catch (IOException | RuntimeException e) {
                main.post(() -> callback.onFailure(new HttpException(0, e.toString()), e.toString()));
            }
        }, "http " + url);
        worker.setDaemon(true);
        worker.start();
    }

    private File save(HttpEntity entity, File target, RequestCallBack callback) throws IOException {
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
                // Progress is posted after every read, with no throttling; xUtils spaces onLoading
                // calls by the callback's rate, one second by default.
                main.post(() -> callback.onLoading(total, done));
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
