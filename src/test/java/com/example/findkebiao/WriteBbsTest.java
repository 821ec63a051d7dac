/*
 * Exercises writing a post with pictures, from picking them to the post stored on the server.
 * pictures puts JPEGs of known widths in the pictures folder. pick drives the multi-image picker
 * and hands its result back. preview and back open the photo preview and return its cancelled
 * result. The tests check the photo grid, which ends in an add cell, and WriteActivity's static
 * selection lists, which outlive a single screen. They also check that the photo folder is removed
 * after a publish, success or failure, and what the server stores. pictures must run before pick,
 * and back only after a preview button has finished the preview.
 */
package com.example.findkebiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.FeedAppTest;
import com.example.model.ApiEndpoints;
import com.example.util.AppPaths;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class WriteBbsTest extends FeedAppTest {
    @Test
    public void aPostWithPickedImagesIsPublishedAndShownInTheFeed() throws Exception {
        String me = newUser("秦九");
        registerUser(me, "秦九");
        // Three pictures 10, 20 and 30 pixels wide, with p0 the newest.
        pictures(3);
        ListView feed = openFeed();
        Activity index = (Activity) feed.getContext();
        index.findViewById(R.id.Write).performClick();
        WriteActivity write = Robolectric.buildActivity(WriteActivity.class, Shadows.shadowOf(index).getNextStartedActivity()).setup().get();
        String text = "今天的晚霞 " + me;
        ((EditText) write.findViewById(R.id.et_write_text)).setText(text);
        pick(write, 0, 1, 2);
        GridView grid = write.findViewById(R.id.gv_photo_list);
        // Three photo cells plus the add cell.
        assertEquals(4, grid.getChildCount());

        // Cell 1 holds the 20-pixel picture; deleting it leaves the 10- and 30-pixel ones, which
        // the width checks below read back.
        PhotoActivity preview = preview(write, 1);
        preview.findViewById(R.id.photo_btndelete).performClick();
        preview.findViewById(R.id.photo_btnback).performClick();
        back(write, preview);
        // Two photos plus the add cell.
        await(() -> grid.getChildCount() == 3);

        write.findViewById(R.id.tv_write_send).performClick();
        assertTrue(write.isFinishing());
        row(feed, text);
        assertFalse(new File(AppPaths.photoDir).exists());
        // Entry 0 of feed page 0 is taken as the post just published.
        JSONObject post = new JSONObject(call(ApiEndpoints.getBbsUrl + "0")).getJSONArray("data").getJSONObject(0);
        JSONArray images = post.getJSONArray("imgurl");
        // Joining the user id and the image count checks both in one assertion, for example "<id>
        // 2".
        assertEquals(me + " 2", post.getString("user_id") + " " + images.length());
        assertEquals(10, width(images.getString(0)));
        // Widths 10 then 30 show that the middle picture was the one dropped and that the order
        // was kept.
        assertEquals(30, width(images.getString(1)));
    }

    @Test
    public void theGridTakesNineImagesAndThePreviewRemovesThem() throws Exception {
        registerUser(newUser("尤十"), "尤十");
        pictures(10);
        WriteActivity write = Robolectric.buildActivity(WriteActivity.class).setup().get();
        GridView grid = write.findViewById(R.id.gv_photo_list);
        pick(write, 0, 1, 2, 3, 4, 5, 6, 7, 8);
        // With nine chosen, the tenth cell is still there but its image is hidden, so no further
        // pick is offered.
        assertEquals(View.GONE, grid.getChildAt(9).findViewById(R.id.image).getVisibility());
        PhotoActivity preview = preview(write, 4);
        preview.findViewById(R.id.photo_btndelete).performClick();
        preview.findViewById(R.id.photo_btnclose).performClick();
        back(write, preview);
        // Eight photos plus the add cell, whose image shows again at index 8.
        await(() -> grid.getChildCount() == 9);
        assertEquals(View.VISIBLE, grid.getChildAt(8).findViewById(R.id.image).getVisibility());
        assertEquals(8, WriteActivity.selectedPaths.size());
        // Backing out of the write screen empties all three static lists; otherwise they would
        // carry over into the next screen.
        write.onBackPressed();
        assertEquals(0, WriteActivity.selectedItems.size() + WriteActivity.selectedPaths.size() + WriteActivity.selectedBitmaps.size());

        write = Robolectric.buildActivity(WriteActivity.class).setup().get();
        // Row 3 alone, so the grid holds one photo.
        pick(write, 3);
        preview = preview(write, 0);
        preview.findViewById(R.id.photo_btndelete).performClick();
        // Deleting the only picture clears the lists and the photo folder at once, before the
        // preview's result reaches the write screen.
        assertEquals(0, WriteActivity.selectedItems.size() + WriteActivity.selectedPaths.size() + WriteActivity.selectedBitmaps.size());
        assertFalse(new File(AppPaths.photoDir).exists());
        back(write, preview);
        GridView emptied = write.findViewById(R.id.gv_photo_list);
        // Only the add cell is left.
        await(() -> emptied.getChildCount() == 1);
    }

    @Test
    public void publishingRefusesTextOutsideTwoToTwoHundredAndReportsARefusedPost() throws Exception {
        registerUser("13700000001", "未注册");
        WriteActivity write = Robolectric.buildActivity(WriteActivity.class).setup().get();
        EditText text = write.findViewById(R.id.et_write_text);
        // One character and 201 characters both fall outside 2 to 200. new char[201] holds 201
        // '\0' characters, and replace turns each one into the repeated character.
        for (String refused : new String[] {"好", new String(new char[201]).replace('\0', '字')}) {
            text.setText(refused);
            write.findViewById(R.id.tv_write_send).performClick();
            assertEquals("请输入2~200个字之间", ShadowToast.getTextOfLatestToast());
            // Refused text leaves the screen open for editing.
            assertFalse(write.isFinishing());
        }
        // A picked picture lets the failing publish also be checked for cleaning up the folder and
        // the selection.
        pictures(1);
        pick(write, 0);
        text.setText("服务器不认我");
        write.findViewById(R.id.tv_write_send).performClick();
        await(() -> "动态发表失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(AppPaths.photoDir).exists());
        assertEquals(0, WriteActivity.selectedItems.size());
    }

    /** Writes count JPEGs into the pictures folder, 10, 20, 30... pixels wide, the first the newest. */
    private static void pictures(int count) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < count; i++) {
            // Widths are 10*(i+1), so i=0 gives 10 and i=2 gives 30; each index is one second
            // older, which makes p0 the newest.
            jpeg(new File(dir, "p" + i + ".jpg"), 10 * (i + 1), 20).setLastModified(1700000000000L - i * 1000L);
        }
    }

    /** Taps the add cell, ticks the given rows in the picker and hands its result back to the write screen. */
    private static void pick(WriteActivity write, int... rows) {
        GridView grid = write.findViewById(R.id.gv_photo_list);
        // The last cell of the grid is the add cell.
        int add = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        // The add cell starts the picker for a result; the assertion makes sure that is what was
        // started.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(write).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, asked.intent).setup().get();
        // The picker's list and its confirm button are found by type, taking the first match
        // depth-first.
        ListView list = findView(picker.getWindow().getDecorView(), ListView.class);
        for (int row : rows) {
            list.performItemClick(list.getChildAt(row), row, row);
        }
        findView(picker.getWindow().getDecorView(), Button.class).performClick();
        // The picker's own result code and data are delivered to the write screen, as the system
        // would on return.
        Shadows.shadowOf(write).receiveResult(asked.intent, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        // Waits until the selection holds every row and the grid shows them plus the add cell.
        await(() -> WriteActivity.selectedItems.size() == rows.length && grid.getChildCount() == rows.length + 1);
    }

    private static PhotoActivity preview(WriteActivity write, int cell) {
        GridView grid = write.findViewById(R.id.gv_photo_list);
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        // A tap on a photo cell starts PhotoActivity for a result; the preview is built from that
        // intent.
        return Robolectric.buildActivity(PhotoActivity.class, Shadows.shadowOf(write).getNextStartedActivityForResult().intent).setup().get();
    }

    private static void back(WriteActivity write, PhotoActivity preview) {
        assertTrue(preview.isFinishing());
        // The write screen gets RESULT_CANCELED with no data, so grid changes after back come from
        // the static lists and not from the result.
        Shadows.shadowOf(write).receiveResult(preview.getIntent(), Activity.RESULT_CANCELED, null);
    }

    private static <T extends View> T findView(View view, Class<T> type) {
        // The view itself counts, so a matching root is returned without searching.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test comes before each cast, so a leaf view ends the loop at once; a
        // search that finds nothing returns null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = findView(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The width of a post's full image on the campus server. */
    private static int width(String name) throws Exception {
        // The image stored on the server is fetched by its name and decoded to read its width;
        // try-with-resources closes the stream.
        try (InputStream in = new URL(ApiEndpoints.originalUrlPrefix + name).openStream()) {
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }
}
