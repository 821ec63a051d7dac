/*
 * Static helpers used across the app: a self-inverse character rotation for stored credentials,
 * MD5 hex hashing, stream reading, network checks, URL building, bitmap down-sampling, and the
 * chat-history and session files under AppPaths. Several public methods only forward to another
 * (decode, chatKey, toFileName, streamToString, checkNetwork, readImage, appendFile,
 * prepareActivity), so changing a target changes every alias with it.
 */
package com.example.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

/**
 * Shared text, stream, file and network functions.
 */
public final class StringUtil {

	/** Longest side, in pixels, of a picture loaded for upload or as a background. */
	private static final int MAX_IMAGE_SIDE = 1024;

	private StringUtil() {
	}

	/**
	 * The encoding of credentials kept in the "usermsg" preferences. Mode 1 is a user id, mode 0
	 * a password. Every printable ASCII character is rotated by 47 within '!'..'~', and a
	 * password is also reversed; other characters stay. Applying it twice gives the input back,
	 * so the one function both writes and reads a stored value. Null gives "".
	 */
	public static String encode(String text, int mode) {
		if (text == null) {
			return "";
		}
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// The range '!'..'~' holds 94 characters and 47 is half of that, so two rotations add
			// 94 and land back on the start. Example: 'A' (65) gives 65-33=32, 32+47=79,
			// 33+79=112, which is 'p'; 'p' gives 79+47=126, 126%94=32, back to 'A'. Space and
			// non-ASCII pass through unchanged.
			out.append(c >= '!' && c <= '~' ? (char) ('!' + (c - '!' + 47) % 94) : c);
		}
		// Reversing also undoes itself and commutes with the per-character rotation, so mode 0
		// stays self-inverse; any mode other than 0 behaves like 1.
		return mode == 0 ? out.reverse().toString() : out.toString();
	}

	public static String decode(String text, int mode) {
		return encode(text, mode);
	}

	/** Lower-case hex MD5 of the UTF-8 bytes: the request sign and the chat file names. */
	public static String hash(String text) {
		try {
			// Throws NullPointerException for null text, unlike encode.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				// Each byte becomes two hex digits, high nibble first; the & 0xf removes sign
				// extension, e.g. byte 0xA3 (-93) >> 4 is -6, & 0xf gives 10, so "a3". Leading
				// zeros are kept, so the result is always 32 characters.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these catches only wrap the
			// checked exceptions.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The chat history file name of a pair of ids, the same as {@link #hash}. */
	public static String chatKey(String text) {
		return hash(text);
	}

	public static String toFileName(String text) {
		return hash(text);
	}

	/** Reads the whole stream as UTF-8 and closes it; a null stream gives "". */
	public static String readStream(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			// The bytes are decoded once, at the end, so a multi-byte UTF-8 character split across
			// two 4096-byte reads still comes out whole.
			return bytes.toString("UTF-8");
		} finally {
			// The stream is closed even when a read throws.
			in.close();
		}
	}

	public static String streamToString(InputStream in) throws IOException {
		return readStream(in);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both give false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean checkNetwork(Context context) {
		return isNetworkAvailable(context);
	}

	/** A started Volley queue; -1 keeps the default disk cache size. */
	public static RequestQueue newRequestQueue(Context context, HttpStack stack, int maxDiskCacheBytes) {
		return Volley.newRequestQueue(context, stack, maxDiskCacheBytes);
	}

	/** The frame of the code that called the method which calls this one. */
	public static StackTraceElement callerElement() {
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		for (int i = 0; i < trace.length; i++) {
			if (trace[i].getClassName().equals(StringUtil.class.getName())
					&& trace[i].getMethodName().equals("callerElement")) {
				// In getStackTrace order, the frame at i is this method, i+1 is the method that
				// called it, and i+2 is that method's caller; Math.min clamps to the last frame
				// when the stack is shorter. Looking for this method's own frame avoids depending
				// on how many VM frames sit above it.
				return trace[Math.min(i + 2, trace.length - 1)];
			}
		}
		// Reached only when this method's frame isn't found; returns the outermost frame.
		return trace[trace.length - 1];
	}

	/** The name=value of the first Set-Cookie header, or "". */
	public static String getCookie(Map<String, List<String>> headers) {
		for (Map.Entry<String, List<String>> header : headers.entrySet()) {
			// Header names are matched ignoring case; a null key, which HttpURLConnection uses for
			// the status line, does not match. Only the first value of the first matching header
			// is used.
			if ("Set-Cookie".equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
				// Example: "JSESSIONID=abc; Path=/" gives "JSESSIONID=abc".
				return header.getValue().get(0).split(";")[0];
			}
		}
		return "";
	}

	/** The url followed by "?" and the url-encoded parameters. */
	public static String joinUrl(String url, Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return url + query;
	}

	public static void logRequest(String url, Map<String, String> params) {
		System.out.println("请求：" + joinUrl(url, params));
	}

	/**
	 * Decodes a picture file, sampled down so that its longer side is at most
	 * MAX_IMAGE_SIDE pixels. Null when the file can't be decoded.
	 */
	public static Bitmap loadBitmap(Object path) {
		// String.valueOf turns a null path into "null", which doesn't decode, so the result is
		// null.
		String file = String.valueOf(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);
		int sample = 1;
		// Doubles until the longer side fits, e.g. 3000x2000 goes 1 (3000), 2 (1500), 4 (750), so
		// the picture decodes at about 750x500. If the bounds can't be read the sizes stay
		// negative, the loop doesn't run, and the second decode returns null.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file, options);
	}

	public static Bitmap readImage(String path) {
		return loadBitmap(path);
	}

	/**
	 * Adds one message to a chat history file. The file holds an open JSON array: "[" before
	 * the first message, "," before each later one, and no closing bracket.
	 */
	public static void saveMessage(String key, String json) {
		// key is used directly as the file name inside the chat folder, e.g. the result of
		// chatKey.
		File file = new File(AppPaths.chatCachePath + key);
		file.getParentFile().mkdirs();
		// A missing file also has length 0, so the first message starts with "["; after two
		// messages the file reads "[m1,m2", and a reader must add "]" before parsing it as JSON.
		write(file, (file.length() == 0 ? "[" : ",") + json, true);
	}

	public static void appendFile(String key, String json) {
		saveMessage(key, json);
	}

	/** Replaces the stored conversation list. */
	public static void writeFile(String json) {
		new File(AppPaths.dataDir).mkdirs();
		// append is false, so the previous list is replaced whole.
		write(new File(AppPaths.dataDir + "session"), json, false);
	}

	private static void write(File file, String text, boolean append) {
		try {
			OutputStream out = new FileOutputStream(file, append);
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Write failures are only printed; callers get no sign that nothing was stored.
			e.printStackTrace();
		}
	}

	/** Window setup of the login screens: the keyboard stays down until a field is tapped. */
	public static void initActivity(Activity activity) {
		// Applies to the current window only, so it has to be called on each screen that wants it.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	public static void prepareActivity(Activity activity) {
		initActivity(activity);
	}
}
