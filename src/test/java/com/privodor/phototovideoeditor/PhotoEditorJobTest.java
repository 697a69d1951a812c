/*
 * Checks the photo editor (EditPhotos) through its saved pixels and its placed stickers. The first
 * test reaches the editor from UserFinalSelectedImages, fed a one-item MediaItem list as Gson
 * JSON. It adds an emoji and a text sticker, flips and turns the photo, then saves and hands the
 * result back, so the list's photos entry points at the new file. The second test starts the
 * editor directly and checks that a caption too long for its sticker keeps the text size chosen on
 * the seek bar. near compares colours, and click idles after each tap so the editor's work is done
 * before the next step.
 */
package com.privodor.phototovideoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.text.StaticLayout;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.privodor.phototovideoeditor.activitys.EditPhotos;
import com.privodor.phototovideoeditor.activitys.UserFinalSelectedImages;
import com.privodor.phototovideoeditor.models.MediaItem;
import com.privodor.phototovideoeditor.sticker.Sticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo editor from the final list's edit button: sticker, text, flip, saved and put back in the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorJobTest {

    @Test
    public void editedPhotoIsSavedAndReplacesTheItem() throws Exception {
        // Left half blue, right half red.
        File photo = Host.ffmpeg(new File(Host.ext(), "DCIM/Camera/photo.jpg"), "-f", "lavfi", "-i", "color=c=red:s=320x240",
                "-vf", "drawbox=x=0:y=0:w=160:h=240:color=blue:t=fill", "-frames:v", "1");
        // Host.setUp runs after the photo exists, so the app sees the file from the start.
        Host.setUp(null);
        // The swipe hint restarts its animation forever: frames run only as the clock moves, not in one idle.
        ShadowChoreographer.setPaused(true);
        MediaItem item = new MediaItem();
        item.setPath(photo.getPath());
        // list_images carries the photo list as Gson JSON, here a single MediaItem with only its
        // path set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFinalSelectedImages.class)
                .putExtra("list_images", new Gson().toJson(Collections.singletonList(item)));
        UserFinalSelectedImages list = (UserFinalSelectedImages) Host.start(intent);
        list.findViewById(R.id.iv_edit).performClick();
        // The edit request is kept so that it can be passed back in receiveResult after saving.
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        EditPhotos edit = (EditPhotos) Host.start(editIntent);

        click(edit, R.id.iv_smile1);
        click(edit, R.id.iv_smile);
        RecyclerView stickers = edit.findViewById(R.id.rv_stickers);
        // The first emoji in the sticker list is placed on the photo.
        stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_emoji).performClick();
        Host.idle(300);
        click(edit, R.id.iv_text);
        ((EditText) edit.findViewById(R.id.et_text)).setText("WWW");
        // iv_ok turns the typed text into a text sticker.
        click(edit, R.id.iv_ok);
        click(edit, R.id.iv_fliphoriz);
        click(edit, R.id.iv_rotateright);
        // The stickers are read before saving. Index 0 is the emoji and index 1 the text, in the
        // order they were added.
        List<Sticker> placed = ReflectionHelpers.getField(edit.findViewById(R.id.sticker_view), "stickers");
        click(edit, R.id.bt_next);
        assertTrue(edit.isFinishing());
        // Passing the editor's result back to the list is what replaces the item's path.
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        ArrayList<MediaItem> photos = ReflectionHelpers.getField(list, "photos");
        File saved = new File(photos.get(0).getPath());
        // The saved copy goes to a folder named .EditImages, not over the original photo.
        assertEquals(".EditImages", saved.getParentFile().getName());
        assertTrue(saved.getName().endsWith(".jpg") && saved.exists());
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        // Flipped left-right (the red half to the left), then turned right: red on top, blue below.
        assertTrue(near(out.getPixel(50, 5), Color.RED) && near(out.getPixel(50, out.getHeight() - 5), Color.BLUE));
        RectF box = new RectF();
        // The sticker's own rectangle, mapped through its matrix, gives its box on the image. The
        // pixel at the box's centre must be close to the emoji's expected colour.
        placed.get(0).getMatrix().mapRect(box, new RectF(0, 0, placed.get(0).getWidth(), placed.get(0).getHeight()));
        assertTrue(near(out.getPixel((int) box.centerX(), (int) box.centerY()), 0xFFFEEA3B));
        // The text (#89C1FA, blurred by the JPEG's colour sampling) is the only bluish thing over the red and yellow there.
        placed.get(1).getMatrix().mapRect(box, new RectF(0, 0, placed.get(1).getWidth(), placed.get(1).getHeight()));
        // Counts pixels in the text's box where blue is greater than red. More than 20 such pixels
        // shows that the text was drawn into the image.
        int text = 0;
        for (int y = (int) box.top; y < box.bottom; y++) {
            for (int x = (int) box.left; x < box.right; x++) {
                if (Color.blue(out.getPixel(x, y)) > Color.red(out.getPixel(x, y))) text++;
            }
        }
        assertTrue(text > 20);
    }

    @Test
    public void newTextStickerKeepsTheChosenSize() throws Exception {
        // A plain red photo is enough here, because only the sticker's text layout is checked.
        File photo = Host.ffmpeg(new File(Host.ext(), "DCIM/Camera/photo.jpg"), "-f", "lavfi", "-i", "color=c=red:s=320x240", "-frames:v", "1");
        Host.setUp(null);
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPhotos.class)
                .putExtra("image_path", photo.getPath()).putExtra("image_pos", 0);
        EditPhotos edit = (EditPhotos) Host.start(intent);

        click(edit, R.id.iv_text);
        ((SeekBar) edit.findViewById(R.id.sb_text_size)).setProgress(24);
        EditText field = edit.findViewById(R.id.et_text);
        // Too long for the sticker at 24: it would shrink below the chosen size.
        field.setText("A long caption for the photo that wraps over many lines of the text sticker, far more than fit in it, so it has to be cut short at the end, with more words after that");
        click(edit, R.id.iv_ok);
        List<Sticker> placed = ReflectionHelpers.getField(edit.findViewById(R.id.sticker_view), "stickers");
        // textLayout is the StaticLayout the sticker draws with. Its paint size must equal the
        // field's size within 0.01, which shows that the text was cut short rather than shrunk.
        StaticLayout layout = ReflectionHelpers.getField(placed.get(0), "textLayout");
        assertEquals(field.getTextSize(), layout.getPaint().getTextSize(), 0.01f);
    }

    private static boolean near(int pixel, int color) {
        // Adds the absolute red, green and blue differences and ignores alpha. For example, (240,
        // 5, 5) against Color.RED gives 15 + 5 + 5 = 25, which is under 30, so the colours count
        // as near.
        return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color)) + Math.abs(Color.blue(pixel) - Color.blue(color)) < 30;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Each tap is followed by 300 ms of idle, so the work posted by the click runs before the
        // next step.
        Host.idle(300);
    }
}
