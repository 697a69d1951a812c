/*
 * An abstract ArrayAdapter base that lets grid cells be reordered by long-press drag.
 * setupDragView tags the cell with an IndexHolder holding its current position. A long press
 * starts a drag that carries that position in a ClipData intent. A drop on another cell moves the
 * item from the source index to the target cell's index. The move happens in the adapter's own
 * storage, or in the external list if setItemList was called. Entering a cell near the first or
 * last visible row scrolls the parent GridView by one step.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.models.IndexHolder;

import java.util.ArrayList;

public abstract class DragReorderAdapter extends ArrayAdapter {
    /**
     * Replaced by a copy of the passed views on each setupDragView call; stopShaking clears their
     * animations.
     */
    ArrayList<View> shakingViews;
    private boolean useItemList = false;
    private ArrayList items;
    /**
     * Set by a long press and reset only by stopShaking.
     */
    boolean dragging = false;

    public DragReorderAdapter(Context context, int resource) {
        super(context, resource);
    }


    public void setupDragView(final int position, final View dragView, Context context, ArrayList<View> views) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        shakingViews = new ArrayList<>();
        shakingViews.addAll(views);
        // A cell already tagged only gets its new index, so a cell rebound to another position
        // drags and receives under that position. The tag must be null or an IndexHolder, or the
        // cast fails.
        if (dragView.getTag() == null) {
            dragView.setTag(new IndexHolder(position));
        } else {
            ((IndexHolder) dragView.getTag()).value = position;
        }

        dragView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final Intent i = new Intent();
                // The index comes from the tag at press time, not the captured position, so it
                // matches the cell's latest binding.
                i.putExtra("position", ((IndexHolder) dragView.getTag()).value);
                dragging = true;
                dragView.startDrag(ClipData.newIntent("data", i), new View.DragShadowBuilder(view), view, 0);

                return true;
            }
        });

        dragView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:

                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        break;
                    case DragEvent.ACTION_DROP:
                        // A missing extra yields -1, which rejects the drop by returning false.
                        int position = event.getClipData().getItemAt(0).getIntent().getIntExtra("position", -1);

                        if (position < 0) {
                            return false;
                        }
                        // move the dragged item to the drop target's index
                        Object item = useItemList ? items.get(position) : getItem(position);
                        // Example: items [A, B, C, D], dragging index 0 onto the cell at index 2
                        // removes A to give [B, C, D], then inserts it at 2, giving [B, C, A, D].
                        if (useItemList) {
                            items.remove(position);
                            items.add(((IndexHolder) view.getTag()).value, item);
                        } else {
                            // ArrayAdapter.remove drops the first equal element, so with duplicate
                            // items the first equal copy is the one moved.
                            remove(item);
                            insert(item, ((IndexHolder) view.getTag()).value);
                        }
                        notifyDataSetChanged();
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        // The target cell must be a direct child of a GridView, or this cast
                        // fails.
                        GridView gridView = (GridView) view.getParent();
                        int myPos = ((IndexHolder) view.getTag()).value;
                        // Example: last visible 11 and 3 columns scrolls down for cells 9 to 11;
                        // first visible 0 and 3 columns scrolls up for cells 0 to 2.
                        if (myPos > gridView.getLastVisiblePosition() - gridView.getNumColumns()) {
                            gridView.smoothScrollByOffset(1);
                        }
                        if (myPos < gridView.getFirstVisiblePosition() + gridView.getNumColumns()) {
                            gridView.smoothScrollByOffset(-1);
                        }


                        break;
                    // Other actions such as DRAG_EXITED return false.
                    default:
                        return false;
                }
                return true;
            }
        });
    }


    /**
     * One Animation instance is loaded and started on every view.
     */
    public void shakeViews(Context context, ArrayList<View> views) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        for (View v : views) {
            v.startAnimation(shake);
        }
    }

    /**
     * Switches counting and dropping to the passed list; nothing switches back.
     */
    public void setItemList(ArrayList list) {
        useItemList = true;
        items = list;
    }

    /**
     * Returns true only when a drag was started, after clearing the animation on the views saved
     * by the last setupDragView call.
     */
    public boolean stopShaking() {
        if (dragging) {
            for (View view : shakingViews) {
                view.clearAnimation();
            }
            dragging = false;
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {

        return useItemList ? items.size() : super.getCount();
    }
}
