package com.privodor.phototovideoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.privodor.phototovideoeditor.activitys.EditPhotos;
import com.privodor.phototovideoeditor.activitys.UserFinalSelectedImages;
import com.privodor.phototovideoeditor.models.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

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
        Host.screenshot(edit, "photo-editor");
        click(edit, R.id.bt_next);
        assertTrue(edit.isFinishing());
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        Host.idle(300);

        ArrayList<MediaItem> photos = ReflectionHelpers.getField(list, "photos");
        File saved = new File(photos.get(0).getPath());
        assertEquals(".EditImages", saved.getParentFile().getName());
        assertTrue(saved.getName().endsWith(".jpg") && saved.exists());
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        int w = out.getWidth(), h = out.getHeight();
        System.out.println("saved " + w + "x" + h);
        for (int y = 0; y < h; y += 20) {
            StringBuilder sb = new StringBuilder();
            for (int x = 0; x < w; x += 10) sb.append(String.format("%06x ", out.getPixel(x, y) & 0xffffff));
            System.out.println(sb);
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle(300);
    }
}
