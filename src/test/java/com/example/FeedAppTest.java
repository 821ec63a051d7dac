package com.example;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.example.findkebiao.IndexActivity;
import com.example.findkebiao.R;
import com.example.model.ApiEndpoints;
import com.example.util.ApiHelper;
import com.example.util.SignUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Users, posts and images of the alumni feed, made through the app's HTTP client against the campus stand-in. */
public abstract class FeedAppTest extends AppTest {
    /**
     * Static and never reset, so every newUser in one test run gets a distinct id: 13900000000,
     * then 13900000001, and so on.
     */
    private static long nextUser = 13900000000L;

    /** Registers a new user on the campus server, as a timetable import does, and returns its id. */
    protected static String newUser(String name) {
        String id = String.valueOf(nextUser++);
        // The registration reply isn't checked; the id is returned either way.
        call(ApiEndpoints.registerUrl, "user_id", id, "user_name", name, "user_college", "计算机学院", "user_class", "计科13-1");
        return id;
    }

    /** Sends a signed POST with the app's client; the reply text, or "error <code>". Files go as multipart. */
    protected static String call(String url, Object... params) {
        RequestParams form = new RequestParams();
        form.addBodyParameter("sign", SignUtil.getSign());
        form.addBodyParameter("timestamp", SignUtil.getTime());
        // params alternate name and value, e.g. ("user_id", "1390...", "imageFile[0]", file); a
        // File value goes as a multipart file, any other value must be a String or the cast
        // throws.
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] instanceof File) {
                form.addBodyParameter((String) params[i], (File) params[i + 1]);
            } else {
                form.addBodyParameter((String) params[i], (String) params[i + 1]);
            }
        }
        // A one-element array because the anonymous callback can only capture an effectively final
        // variable.
        String[] reply = new String[1];
        ApiHelper.getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, form, new RequestCallBack() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // Failures are stored as text, e.g. "error 500", so the wait below still ends and
                // the caller sees the code.
                reply[0] = "error " + error.getExceptionCode();
            }

            @Override
            public void onSuccess(ResponseInfo info) {
                reply[0] = (String) info.result;
            }
        });
        // await idles the main looper on every round, so a callback posted there gets to run.
        await(() -> reply[0] != null);
        return reply[0];
    }

    /** Posts text with images as user; the new post's bbs_id. */
    protected static String post(String user, String text, File... images) throws JSONException {
        // Four fixed entries plus a name and a value per image, e.g. two images give eight entries
        // named imageFile[0] and imageFile[1].
        Object[] params = new Object[4 + 2 * images.length];
        params[0] = "user_id";
        params[1] = user;
        params[2] = "bbs_content";
        params[3] = text;
        for (int i = 0; i < images.length; i++) {
            params[4 + 2 * i] = "imageFile[" + i + "]";
            params[5 + 2 * i] = images[i];
        }
        call(ApiEndpoints.sendBbsUrl, params);
        // The new id is read from the first item of feed page 0, so this assumes the newest post
        // is listed first and that no other post was made in between.
        return new JSONObject(call(ApiEndpoints.getBbsUrl + "0")).getJSONArray("data").getJSONObject(0).getString("bbs_id");
    }

    /** As await, while the main looper's clock runs on, for what the app delays (image loads batch their replies). */
    protected static void awaitClock(BooleanSupplier condition) {
        await(() -> {
            // Each round moves the main looper's clock 50 ms forward, so delayed posts fire; the
            // 15-second wall-time limit of await still applies.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Opens the alumni tab of the app's tab screen; its feed list once the first page is shown, or found empty. */
    protected static ListView openFeed() {
        // setup drives the activity through create, start, resume and becoming visible.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.alumni_tab).performClick();
        // The wait ends either when the list has an adapter or when the empty-feed toast appears,
        // so the returned list may have no adapter.
        await(() -> index.findViewById(R.id.MyListView) != null && (((ListView) index.findViewById(R.id.MyListView)).getAdapter() != null
                || "没有数据了呦".equals(ShadowToast.getTextOfLatestToast())));
        return (ListView) index.findViewById(R.id.MyListView);
    }

    /** The shown row of the feed whose text is content, once it is there. */
    protected static View row(ListView list, String content) {
        View[] found = new View[1];
        // The assignment inside the condition keeps the row found on the round that succeeds.
        await(() -> (found[0] = shown(list, content)) != null);
        return found[0];
    }

    /** The shown row of the feed whose text is content, or null. */
    protected static View shown(ListView list, String content) {
        // Only rows currently laid out as children are searched, not adapter items scrolled out of
        // view.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.name);
            if (text != null && text.getText().toString().equals(content)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The replies the campus server holds for a post, as "user_id>repaly_object_user_id:repaly_content". */
    protected static List<String> storedReplies(String bbsId) throws JSONException {
        List<String> replies = new ArrayList<>();
        JSONArray array = new JSONObject(call(ApiEndpoints.getOneBbsUrl + "?bbs_id=" + bbsId)).getJSONObject("data").getJSONArray("repaly");
        for (int i = 0; i < array.length(); i++) {
            JSONObject reply = array.getJSONObject(i);
            // Each reply becomes text such as "13900000001>13900000000:hi", built from the
            // server's own field names.
            replies.add(reply.getString("user_id") + ">" + reply.getString("repaly_object_user_id") + ":" + reply.getString("repaly_content"));
        }
        return replies;
    }

    /** Types text into the open reply dialog and sends it. */
    protected static void replyWith(String text) {
        // The latest dialog must be the reply dialog; otherwise the lookups below find no views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reply_input)).setText(text);
        dialog.findViewById(R.id.reply_send).performClick();
    }

    /** Writes a black JPEG, width x height, as file. */
    protected static File jpeg(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        // A new ARGB_8888 bitmap starts with all pixels zero, which JPEG stores as black; it is
        // written at quality 90 and the stream is closed by try-with-resources.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
