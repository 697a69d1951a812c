package com.privodor.phototovideoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the photo editor from the final list's edit button: sticker, text, flip, saved and put back in the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorJobTest {

    @Test
    public void editedPhotoIsSavedAndReplacesTheItem() throws Exception {
        // Left half blue, right half red.
        File photo = Host.ffmpeg(new File(Host.ext(), "DCIM/Camera/photo.jpg"), "-f", "lavfi", "-i", "color=c=red:s=320x240",
                "-vf", "drawbox=x=0:y=0:w=160:h=240:color=blue:t=fill", "-frames:v", "1");
        Host.setUp(null);
        // The swipe hint restarts its animation forever: frames run only as the clock moves, not in one idle.
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaItem item = new MediaItem();
        item.setPath(photo.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFinalSelectedImages.class)
                .putExtra("list_images", new Gson().toJson(Collections.singletonList(item)));
        UserFinalSelectedImages list = (UserFinalSelectedImages) Host.start(intent);
        list.findViewById(R.id.iv_edit).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        EditPhotos edit = (EditPhotos) Host.start(editIntent);

        click(edit, R.id.iv_smile1);
        click(edit, R.id.iv_smile);
        RecyclerView stickers = edit.findViewById(R.id.rv_stickers);
        stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_emoji).performClick();
        Host.idle(300);
        click(edit, R.id.iv_text);
        ((EditText) edit.findViewById(R.id.et_text)).setText("WWW");
        click(edit, R.id.iv_ok);
        click(edit, R.id.iv_fliphoriz);
        click(edit, R.id.iv_rotateright);
        List<Sticker> placed = ReflectionHelpers.getField(edit.findViewById(R.id.sticker_view), "stickers");
        click(edit, R.id.bt_next);
        assertTrue(edit.isFinishing());
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        ArrayList<MediaItem> photos = ReflectionHelpers.getField(list, "photos");
        File saved = new File(photos.get(0).getPath());
        assertEquals(".EditImages", saved.getParentFile().getName());
        assertTrue(saved.getName().endsWith(".jpg") && saved.exists());
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        // Flipped left-right (the red half to the left), then turned right: red on top, blue below.
        assertEquals(2, count(out, new RectF(50, 5, 51, 6), Color.RED) + count(out, new RectF(50, out.getHeight() - 6, 51, out.getHeight() - 5), Color.BLUE));
        RectF box = new RectF();
        placed.get(0).getMatrix().mapRect(box, new RectF(0, 0, placed.get(0).getWidth(), placed.get(0).getHeight()));
        assertEquals(1, count(out, new RectF(box.centerX(), box.centerY(), box.centerX() + 1, box.centerY() + 1), 0xFFFEEA3B));
        placed.get(1).getMatrix().mapRect(box, new RectF(0, 0, placed.get(1).getWidth(), placed.get(1).getHeight()));
        assertTrue(count(out, box, 0xFF89C1FA) > 20);
    }

    /** The pixels in the area near the colour (thin anti-aliased text strokes are only near it). */
    private static int count(Bitmap bitmap, RectF area, int color) {
        int n = 0;
        for (int y = (int) area.top; y < area.bottom; y++) {
            for (int x = (int) area.left; x < area.right; x++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color)) + Math.abs(Color.blue(p) - Color.blue(color)) < 100) n++;
            }
        }
        return n;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle(300);
    }
}
