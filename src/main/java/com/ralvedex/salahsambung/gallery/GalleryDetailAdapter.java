/*
 * Feeds GalleryDetailActivity's grid. Each cell loads one image URL of the album through
 * ImageLoader, with a placeholder while loading, a spinner until the load succeeds, and error text
 * if it fails. Cells are inflated from list_item_gallery_detail. Each ViewHolder forwards taps to
 * the adapter's listener with its current adapter position, and GalleryDetailActivity registers
 * itself as that listener.
 */
package com.ralvedex.salahsambung.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralvedex.salahsambung.ImageLoader;
import com.ralvedex.salahsambung.R;

import app.chat.Gallery;

/**
 * One grid cell per entry of album.imageUrls; a null album has no cells.
 */
class GalleryDetailAdapter extends RecyclerView.Adapter<GalleryDetailAdapter.ViewHolder> {

    /**
     * getItemCount guards a null album, and RecyclerView never calls onBindViewHolder when the
     * count is 0.
     */
    private Gallery album;
    private Context context;
    /**
     * Each adapter keeps its own listener, which its ViewHolders report to.
     */
    private GalleryDetailAdapter.OnItemClickListener clickListener;


    GalleryDetailAdapter(Context context, Gallery album) {
        this.context = context;
        this.album = album;

    }

    @Override
    public void onBindViewHolder(final GalleryDetailAdapter.ViewHolder holder, int i) {
        // The index i is in range because RecyclerView binds only positions below getItemCount.
        final String url = album.imageUrls[i];
        RequestListener<Drawable> drawableListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Swaps the spinner for the error text in this holder; returning false still
                // leaves the failure to Glide's target.
                holder.progressBar.setVisibility(View.GONE);
                holder.tvError.setVisibility(View.VISIBLE);
                holder.tvError.setText(R.string.load_image_failed);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The spinner hides only after a non-null URL has loaded; returning false lets
                // Glide put the drawable into ivGallery.
                if (url != null) {
                    holder.progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        };
        // A recycled holder may still show an earlier load's failure.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.tvError.setVisibility(View.GONE);
        ImageLoader.with(context).load(url)
                .placeholder(R.drawable.placeholder_landscape)
                .listener(drawableListener)
                .into(holder.ivGallery);
    }

    @Override
    public GalleryDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_gallery_detail, viewGroup, false);
        return new GalleryDetailAdapter.ViewHolder(viewItem);
    }

    void setOnItemClickListener(GalleryDetailAdapter.OnItemClickListener listener) {
        // Only one listener is held, so a second call replaces the first.
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return album == null ? 0 : album.imageUrls.length;
    }

    interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_gallery)
        ImageView ivGallery;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.tv_error)
        TextView tvError;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole cell is clickable, not just the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position is read at click time with getAdapterPosition, so it reflects the
                // holder's current place in the adapter rather than the place it was first bound
                // to.
                clickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }
}
