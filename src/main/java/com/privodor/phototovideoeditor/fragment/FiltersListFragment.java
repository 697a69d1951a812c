/*
 * Shows a horizontal strip of filter previews for one bitmap and passes the filter the user taps
 * on to a listener. The bitmap goes into a static field in newInstance, not into the Bundle.
 * onCreateView builds the list, the ThumbnailsAdapter and the RecyclerView, then calls
 * loadFilters. loadFilters renders the previews on a new thread and tells the adapter on the UI
 * thread. Taps come back through onFilterSelected and reach whatever listener setListener stored.
 */
package com.privodor.phototovideoeditor.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.adapter.ThumbnailsAdapter;
import com.privodor.phototovideoeditor.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FiltersListFragment extends Fragment implements ThumbnailsAdapter.OnFilterSelectedListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    ThumbnailsAdapter adapter;
    List<com.zomato.photofilters.utils.ThumbnailItem> filters;
    FilterSelectionListener listener;
    String filterName = "";
    /**
     * Static, so it is shared by every instance: each newInstance call overwrites it, and
     * onCreateView uses whichever bitmap was set last.
     */
    static Bitmap sourceBitmap;

    public static FiltersListFragment newInstance(Bitmap bitmap) {
        sourceBitmap = bitmap;
        Bundle args = new Bundle();
        FiltersListFragment fragment = new FiltersListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Can be set at any time; a selection made while it is still null is dropped in
     * onFilterSelected.
     */
    public void setListener(FilterSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFilterSelected(final com.zomato.photofilters.imageprocessors.Filter filter) {
        if (listener != null) {
            listener.onFilterSelected(filter);
        }
    }

    /**
     * Requires onCreateView to have run, since the worker clears and refills filters and the UI
     * callback notifies adapter; both are created there.
     */
    public void loadFilters(final Bitmap source){
        // Taken on the calling thread, because the fragment may be detached from its activity
        // before the worker thread below is done with it.
        final Activity activity = getActivity();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // One 100x100 copy, scaled without filtering, is shared by every item, so the
                // library renders each preview from the same small image instead of the full
                // source.
                Bitmap smallBitmap = Bitmap.createScaledBitmap(source, 100, 100, false);

                if (smallBitmap == null) {
                    return;
                }

                // Clearing first keeps thumbs queued by an earlier call out of this batch.
                com.zomato.photofilters.utils.ThumbnailsManager.clearThumbs();
                filters.clear();
                // This entry is added first and gets no filter, so it stands for the unfiltered
                // image at the start of the strip.
                com.zomato.photofilters.utils.ThumbnailItem normFilter = new com.zomato.photofilters.utils.ThumbnailItem();
                normFilter.image = smallBitmap;
                normFilter.filterName = activity.getString(R.string.filter_normal);
                com.zomato.photofilters.utils.ThumbnailsManager.addThumb(normFilter);
                for (com.zomato.photofilters.imageprocessors.Filter filter : com.zomato.photofilters.FilterPack.getFilterPack(activity)) {
                    com.zomato.photofilters.utils.ThumbnailItem item = new com.zomato.photofilters.utils.ThumbnailItem();
                    item.image = smallBitmap;
                    item.filter = filter;
                    item.filterName = filter.getName();
                    com.zomato.photofilters.utils.ThumbnailsManager.addThumb(item);
                }
                // The processed items go into the same list object the adapter holds, so the
                // adapter does not have to be replaced.
                filters.addAll(com.zomato.photofilters.utils.ThumbnailsManager.processThumbs(activity));
                // Adapter change notifications have to run on the UI thread, so they are posted
                // back through the activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        new Thread(runnable).start();


    }

    public FiltersListFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filters_list, container, false);
        ButterKnife.bind(this, view);

        filters = new ArrayList<>();
        adapter = new ThumbnailsAdapter(getActivity(), filters, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Converts 8dp to pixels for the gap between items; at a density of 3.0 this gives 24 px.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        recyclerView.setAdapter(adapter);

        // Runs every time the view is created, for example on return from the back stack, so the
        // previews are rebuilt from sourceBitmap each time.
        loadFilters(sourceBitmap);

        return view;
    }

    public interface FilterSelectionListener {
        void onFilterSelected(com.zomato.photofilters.imageprocessors.Filter filter);
    }
}
