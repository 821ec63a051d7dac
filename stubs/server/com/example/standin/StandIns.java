/*
 * Starts the stand-ins of this folder (campus API, academic system with the classroom proxy, chat) on
 * 127.0.0.1, joins them, and points the app's host settings (the campus.* system properties that
 * ApiEndpoints and EmptyClassRoomActivity read) at them. main() is the start command: it runs Launch,
 * which starts them inside Robolectric and opens the app's launcher activity.
 */
package com.example.standin;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public final class StandIns {
    public static CampusServer campus;
    public static AcademicServer academic;
    public static ChatServer chat;

    /** Starts the three servers once; must run before ApiEndpoints is first used. */
    public static synchronized void start() throws IOException {
        if (campus != null) {
            return;
        }
        academic = new AcademicServer().start(0);
        chat = new ChatServer().start(0);
        campus = new CampusServer().start(0);
        campus.academic = academic;
        campus.onMessage = chat::notice;
        String base = "http://127.0.0.1:" + campus.port();
        String jwgl = "http://127.0.0.1:" + academic.port();
        System.setProperty("campus.baseUrl", base);
        System.setProperty("campus.jwxtLoginUrl", base + "/suse/jwxt/login");
        System.setProperty("campus.jwglBaseUrl", jwgl);
        System.setProperty("campus.libraryVerifyCodeUrl", jwgl + "/CheckCode.aspx");
        System.setProperty("campus.proxyUrl", jwgl + AcademicServer.PROXY_PATH);
        System.setProperty("campus.websocketUrl", "ws://127.0.0.1:" + chat.port());
    }

    /** Whether sign is the app's: md5hex(md5hex(key1 + timestamp) + key2), keys from the environment. */
    static boolean signed(String sign, String timestamp) {
        return md5(md5(key("CAMPUS_SIGN_KEY1") + timestamp) + key("CAMPUS_SIGN_KEY2")).equals(sign);
    }

    private static String key(String name) {
        String value = System.getenv(name);
        return value == null ? "" : value;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
