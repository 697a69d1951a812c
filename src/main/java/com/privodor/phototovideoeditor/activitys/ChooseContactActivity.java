/*
 * Lets the user pick a contact for the ringtone given in the launch intent. onCreate fills the
 * list from queryContacts("") and re-runs the query on each edit of the search field. A tap passes
 * the row id to setContactRingtone, which resolves the audio to a URI, writes it to that contact
 * and closes the screen. The adapter owns one cursor at a time, and onDestroy releases it.
 */
package com.privodor.phototovideoeditor.activitys;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyEditText;

import java.io.File;

/**
 * Lists the device's contacts, narrowed by et_search_filter. Tapping one makes the audio file named
 * by the intent data (a Uri parsed from a plain path) that contact's ringtone.
 */
public class ChooseContactActivity extends AppCompatActivity {

    @BindView(R.id.et_search_filter)
    MyEditText et_search_filter;
    SimpleCursorAdapter contactAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_contact);
        ButterKnife.bind(this);

        ListView lv_contacts = findViewById(R.id.lv_contacts);
        // An empty filter makes the pattern "%%", which matches every non-null name, so the list
        // starts full. The projection includes _ID because a cursor adapter needs an "_id" column.
        // Flag 0 turns off automatic requery.
        contactAdapter = new SimpleCursorAdapter(this, R.layout.item_contact, queryContacts(""),
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, new int[]{R.id.tv_contact_name}, 0);
        lv_contacts.setAdapter(contactAdapter);
        // The adapter reports the cursor's _ID as the item id, so id is the contact's row id.
        lv_contacts.setOnItemClickListener((parent, view, position, id) -> setContactRingtone(id));

        et_search_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // changeCursor closes the previous cursor.
                contactAdapter.changeCursor(queryContacts(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // Contacts whose display name contains the filter text, sorted by name
    private Cursor queryContacts(String filter) {
        // The filter goes in as a selection argument, so quotes in it cannot change the query. A
        // typed % or _ still acts as a LIKE wildcard.
        return getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?", new String[]{"%" + filter + "%"},
                ContactsContract.Contacts.DISPLAY_NAME + " ASC");
    }

    /**
     * The audio's MediaStore row gives a content URI; a file with no row is stored as a file URI.
     */
    private void setContactRingtone(long contactId) {
        // Only the path part of the intent's data Uri is kept. It is both the fallback file URI
        // and the value matched against MediaStore's DATA column.
        String path = getIntent().getData().getPath();
        Uri ringtoneUri = Uri.fromFile(new File(path));
        // Matches an audio row whose stored path equals this path exactly; a different spelling of
        // the same file finds no row.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ringtoneUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtoneUri.toString());
        // Appending contactId targets that single contact row, so the null selection updates only
        // it.
        getContentResolver().update(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), values, null, null);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null closes the adapter's current cursor.
        contactAdapter.changeCursor(null);
    }
}
