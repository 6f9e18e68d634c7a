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
 * One grid cell per entry of album.imageUrls, so album must be non-null whenever items are counted
 * or bound.
 */
class GalleryDetailAdapter extends RecyclerView.Adapter<GalleryDetailAdapter.ViewHolder> {

    private Gallery album;
    private Context context;
    /**
     * Static, so this field is shared by every instance of the adapter. The latest
     * setOnItemClickListener call decides which listener every ViewHolder reports to.
     */
    private static GalleryDetailAdapter.OnItemClickListener clickListener;


    GalleryDetailAdapter(Context context, Gallery album) {
        this.context = context;
        this.album = album;

    }

    @Override
    public void onBindViewHolder(final GalleryDetailAdapter.ViewHolder holder, int i) {
        // A null URL is still passed to the loader. Its progress bar stays visible, since
        // onResourceReady hides it only for a non-null URL.
        final String url = album.imageUrls[i];
        RequestListener<Drawable> drawableListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                holder.tvError.setVisibility(View.VISIBLE);
                holder.tvError.setText(R.string.load_image_failed);
                // Returning false lets Glide continue with its normal failure handling for the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (url != null) {
                    holder.progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        };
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
        GalleryDetailAdapter.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return album.imageUrls.length;
    }

    interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_gallery)
        ImageView ivGallery;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.tv_error)
        TextView tvError;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored while no listener is set.
            if (GalleryDetailAdapter.clickListener != null) {
                GalleryDetailAdapter.clickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }
}
