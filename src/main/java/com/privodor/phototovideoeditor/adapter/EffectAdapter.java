/*
 * Shows effect previews, one row per entry of the effectIcons TypedArray, each row layering an
 * effect icon over an image. Row 0 is the no-effect choice and shows only the R.drawable.none
 * image. Every other row draws the shared bitmap under the icon at its own index. A tap on a row
 * reports its index to the EffectSelectListener.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.PhotoToVideoActivity;

public class EffectAdapter extends RecyclerView.Adapter {

    Context context;
    PhotoToVideoActivity.EffectSelectListener listener;
    TypedArray effectIcons;
    Bitmap bitmap;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_rowlist, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        // Row 0 clears iv_effect explicitly because holders are reused; without this, a recycled
        // row could keep an icon bound for an earlier position.
        if (position == 0) {
            holder.iv_image.setImageDrawable(context.getResources().getDrawable(R.drawable.none));
            holder.iv_effect.setImageDrawable(null);
        } else {
            // The array index equals the row position, so entry 0 of effectIcons is never drawn as
            // an icon. getResourceId returns the -1 default if that entry holds no resource.
            holder.iv_effect.setImageResource(effectIcons.getResourceId(position, -1));
            holder.iv_image.setImageBitmap(bitmap);
        }
        holder.fl_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEffectSelected(position);
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_theme)
        FrameLayout fl_theme;

        @BindView(R.id.iv_image)
        ImageView iv_image;

        @BindView(R.id.iv_effect)
        ImageView iv_effect;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the TypedArray, so its first entry accounts for the none row.
        return effectIcons.length();
    }
}
