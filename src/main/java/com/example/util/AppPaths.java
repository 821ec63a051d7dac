/*
 * Derives every app folder from one root on external storage and wraps the file work around them:
 * creating folders, deleting them recursively, and writing Bitmaps as JPEG at quality 85. The
 * saveBitmap overloads differ: the one-argument form makes a unique file in photoDir and returns
 * its path or "", while the three-argument form, and saveImage, write to a given name and report
 * nothing.
 */
package com.example.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's folders on external storage, each ending in "/", and the file functions that use them.
 * Everything lives under OnlineCache/; the conversation list is the file "session" there.
 */
public final class AppPaths {
	/**
	 * Computed once when the class loads, so the storage directory is read at that moment only.
	 */
	public static final String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/OnlineCache/";
	/**
	 * baseDir, basePath and dataDir are the same string as root, so files reached through any of
	 * them share one folder, e.g. dataDir + "session".
	 */
	public static final String baseDir = root;
	public static final String basePath = root;
	public static final String dataDir = root;
	public static final String chatCachePath = root + "chat/";
	/** Compressed copies of the pictures picked for a post. */
	public static final String photoDir = root + "photo/";

	private AppPaths() {
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static void makeDir(String path) throws IOException {
		File dir = new File(path);
		// mkdirs also returns false when the folder already exists, so only a path that is still
		// not a directory afterwards counts as failure.
		if (!dir.mkdirs() && !dir.isDirectory()) {
			throw new IOException("cannot create " + path);
		}
	}

	public static void createDir(String path) {
		// Unlike makeDir the result is ignored; a failure shows up only when something is written
		// into the folder.
		new File(path).mkdirs();
	}

	/** Deletes the folder with everything in it. */
	public static void deleteDir(String path) {
		delete(new File(path));
	}

	private static void delete(File file) {
		// listFiles gives null for a plain file or an unreadable folder, which ends the recursion
		// there.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// Runs after the children are gone because File.delete fails on a folder that isn't empty;
		// its result is ignored.
		file.delete();
	}

	/** Writes the picture as a new JPEG in photoDir; its path, or "" when nothing was written. */
	public static String saveBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		try {
			makeDir(photoDir);
			// createTempFile makes a new file named img<random>.jpg on each call, so earlier
			// pictures are not overwritten.
			File file = File.createTempFile("img", ".jpg", new File(photoDir));
			return writeJpeg(bitmap, file) ? file.getAbsolutePath() : "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Writes the picture as the JPEG dir + name; a null picture writes nothing. */
	public static void saveBitmap(Bitmap bitmap, String dir, String name) {
		if (bitmap != null) {
			createDir(dir);
			// An existing file of that name is replaced, since FileOutputStream truncates it; a
			// write failure is only printed.
			writeJpeg(bitmap, new File(dir + name));
		}
	}

	public static void saveImage(Bitmap bitmap, String dir, String name) {
		saveBitmap(bitmap, dir, name);
	}

	private static boolean writeJpeg(Bitmap bitmap, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				// Returns compress's own result; the finally closes the stream even if compress
				// throws, and a close failure after a good write still ends in false.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
