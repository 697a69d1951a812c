/*
 * Lists text templates as rows and highlights the row whose index equals selectedPosition. Each
 * bind adds the holder to viewHolders, picks the selected or unselected background color by
 * comparing the position with selectedPosition, and shows the template string. A tap hands the
 * string and its index to the hosting EditPhotos activity through setTemplateText.
 * selectedPosition is static, so every instance of the adapter shares it.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.EditPhotos;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.util.ArrayList;

public class EditTextTempletAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<String> templets;
    ArrayList<TextTempletViewHolder> viewHolders;
    /**
     * -1 matches no row, so every row gets the unselect color until some code stores a real index
     * here.
     */
    public static int selectedPosition = -1;
    ArrayList<Boolean> checkedStates;


    @Override
    public TextTempletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_templet_rowlist, parent, false);
        return new TextTempletViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TextTempletViewHolder) holder, position);
    }

    public void bindViewHolder(final TextTempletViewHolder holder, final int position) {
        viewHolders.add(holder);
        Log.e("selectpos===>>>", "=====>>>" + selectedPosition);
        RelativeLayout rl_main;
        Resources resources;
        int colorRes;
        // Only the color resource differs between the branches. With selectedPosition 2, row 2
        // gets text_templet_select and rows 0, 1 and 3 get text_templet_unselect. A change takes
        // effect only when the rows are rebound.
        if (selectedPosition == position) {
            rl_main = holder.rl_main;
            resources = context.getResources();
            colorRes = R.color.text_templet_select;
        } else {
            rl_main = holder.rl_main;
            resources = context.getResources();
            colorRes = R.color.text_templet_unselect;
        }
        rl_main.setBackgroundColor(resources.getColor(colorRes));
        holder.tv_templet.setText(templets.get(position));
        // The click casts context to EditPhotos, so the adapter must be given that activity as its
        // Context, or the tap throws ClassCastException.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = checkedStates.get(position);
                ((EditPhotos) context).setTemplateText(templets.get(position),position);
            }
        });
    }


    public class TextTempletViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_templet)
        MyTextView tv_templet;

        @BindView(R.id.rl_main)
        RelativeLayout rl_main;

        public TextTempletViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the number of template strings.
        return templets.size();
    }
}
