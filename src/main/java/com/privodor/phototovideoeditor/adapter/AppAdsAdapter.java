/*
 * Shows ad entries in a RecyclerView: each row has a title, an icon loaded by Glide and an install
 * button. RecyclerView calls onCreateViewHolder, which inflates item_ads into an AdViewHolder. It
 * then calls onBindViewHolder, which hands that holder and the position to bindAd to fill it from
 * the list. Tapping install starts an ACTION_VIEW intent from the held activity with the entry's
 * install link parsed as a Uri.
 */
package com.privodor.phototovideoeditor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.models.AdItem;

import java.util.List;

public class AppAdsAdapter extends RecyclerView.Adapter {

    private List<AdItem> ads;
    private Activity activity;

    public AppAdsAdapter(Activity activity, List<AdItem> ads) {
        this.ads = ads;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the index, so it follows the position rather than the ad entry at that
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AdViewHolder instances.
        bindAd((AdViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public AppAdsAdapter.AdViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false);
        return new AppAdsAdapter.AdViewHolder(view);
    }

    public void bindAd(AdViewHolder holder, int position) {
        holder.name.setText(ads.get(position).getTitle());
        // Glide is tied to the activity's lifecycle, and the launcher background drawable fills
        // the icon while the image loads.
        Glide.with(activity).load(
                ads.get(position).getIconUrl())
                .placeholder(R.drawable.ic_launcher_background)
                .into(holder.icon);
        // The tap reads the holder's adapter position at click time, not the bound position, so a
        // row that has moved since binding opens its current entry's link.
        holder.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can be -1 (NO_POSITION) while a pending change has not been
                // laid out yet; such a tap opens nothing.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(ads.get(holder.getAdapterPosition()).getInstallLink())));
            }
        });
    }

    /**
     * Looks up the icon, title and button once per inflated row, so each later bind only sets
     * their contents.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        Button installButton;

        AdViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.appIcon);
            name = (TextView) itemView.findViewById(R.id.appName);
            installButton = (Button) itemView.findViewById(R.id.installButton);
        }
    }

}
