/*
 * Lists the device's images grouped into folders by bucket display name and shows the folders in a
 * grid. Tapping a folder replaces this fragment with AllPhotoLoad for that folder's index. The
 * folders live in the static MainActivity.folders list, so the media store is queried only while
 * that list is empty, and the same list is reused after that. loadFolders reads every image
 * newest-first by date taken and appends it to the folder with the same bucket name, or creates a
 * new folder for it. It then binds a PhotosFolderAdapter. A permission result with code 100
 * reloads the folders or shows a toast.
 */
package com.privodor.phototovideoeditor.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.MainActivity;
import com.privodor.phototovideoeditor.adapter.PhotosFolderAdapter;
import com.privodor.phototovideoeditor.models.MediaFolder;
import com.privodor.phototovideoeditor.models.MediaItem;

import java.util.ArrayList;

public class GalleryLoad extends Fragment {

    /**
     * Set from getActivity() in onCreateView. loadFolders needs it for the content resolver and
     * the adapter, so the view must exist before loadFolders is called.
     */
    Context context;
    @BindView(R.id.gv_folder)
    GridView gv_folder;
    private String param1;
    private String param2;

    private FolderClickListener listener;
    boolean folderFound;
    PhotosFolderAdapter folderAdapter;

    public GalleryLoad() {

    }

    private void initContext() {
        context = getActivity();
    }

    // Groups all images from the media store by bucket name into MainActivity.folders
    public ArrayList<MediaFolder> loadFolders() {
        // Clearing first makes a reload rebuild the folders from scratch instead of adding every
        // image a second time.
        MainActivity.folders.clear();
        Uri mediaStoreImages = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // Sorting by DATE_TAKEN descending orders the items in each folder newest-first, and
        // folders are created in order of their newest image. If the newest image is in Camera and
        // the next one is in Screenshots, the list is [Camera, Screenshots].
        Cursor cursor = context.getContentResolver().query(mediaStoreImages, projection, null, null, MediaStore.Images.Media.DATE_TAKEN+" DESC");

        // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing from the
        // result.
        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        int pos = 0;
        while (cursor.moveToNext()) {

            String imagePath = cursor.getString(dataColumn);

            // On a match, pos holds that folder's index for the branch below. The flag starts
            // false for each image, as the list may be empty, and a null name matches a null name.
            folderFound = false;
            // A linear scan for each image, so the cost grows with the number of images times the
            // number of folders.
            for (int i = 0; i < MainActivity.folders.size(); i++) {
                if (TextUtils.equals(MainActivity.folders.get(i).getName(), cursor.getString(bucketColumn))) {
                    folderFound = true;
                    pos = i;
                    break;
                } else {
                    folderFound = false;
                }
            }

            if (folderFound) {
                // The existing items are copied into a new list, the image is appended, and the
                // new list replaces the old one. A folder with 2 items ends up with 3.
                ArrayList<MediaItem> mediaImages = new ArrayList<>();
                MediaItem mediaItem = new MediaItem();
                mediaImages.addAll(MainActivity.folders.get(pos).getItems());
                mediaItem.setPath(imagePath);
                mediaItem.setSelected(false);
                mediaImages.add(mediaItem);

                MainActivity.folders.get(pos).setItems(mediaImages);
            } else {
                ArrayList<MediaItem> mediaImages = new ArrayList<>();
                MediaItem mediaItem = new MediaItem();
                mediaItem.setPath(imagePath);
                mediaItem.setSelected(false);
                mediaImages.add(mediaItem);

                MediaFolder folder = new MediaFolder();
                folder.setName(cursor.getString(bucketColumn));
                folder.setItems(mediaImages);

                MainActivity.folders.add(folder);
            }
        }

        for (int i = 0; i < MainActivity.folders.size(); i++) {

            for (int j = 0; j < MainActivity.folders.get(i).getItems().size(); j++) {

            }
        }

        folderAdapter = new PhotosFolderAdapter(context, MainActivity.folders);
        gv_folder.setAdapter(folderAdapter);

        return MainActivity.folders;
    }

    /**
     * Swaps whatever sits in R.id.fragm for newFragment and records the change on the back stack
     * under its toString(), so Back returns to this grid.
     */
    public void replaceFragment(Fragment newFragment) {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragm, newFragment);
        transaction.addToBackStack(newFragment.toString());
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gallery_load, container, false);
        ButterKnife.bind(this, view);
        initContext();

        // The loaded folders are reused when present. An empty list, which includes a device with
        // no images, starts a fresh query on every view creation.
        if (MainActivity.folders.size() > 0) {
            folderAdapter = new PhotosFolderAdapter(context, MainActivity.folders);
            gv_folder.setAdapter(folderAdapter);
        } else {
            loadFolders();
        }

        gv_folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the grid position, which is also the index into MainActivity.folders, since
                // the adapter is built from that list.
                replaceFragment(AllPhotoLoad.newInstance(i));
            }


        });

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface FolderClickListener {
    }

    /**
     * For code 100, loadFolders runs once for each granted entry. Each run clears the list first,
     * so repeated runs give the same result. Each denied entry shows its own toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        loadFolders();
                    } else {
                        Toast.makeText(context, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
