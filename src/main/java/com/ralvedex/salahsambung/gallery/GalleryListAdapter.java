/*
 * Binds a list of Gallery items to cards, each with a title, a subtitle, a description and up to
 * three picture slots. A parallel picCounts array, indexed by the same position, decides whether a
 * card is drawn as locked (grey, lock icon, pictures hidden) or open (white, pictures loaded
 * through ImageLoader with per-slot progress and error views). Clicks on a card are forwarded with
 * the holder's adapter position to an optional ItemClickListener set after construction. Because
 * holders are recycled, every bind resets each slot's visibility and image so nothing from an
 * earlier item shows through.
 */
package com.ralvedex.salahsambung.gallery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralvedex.salahsambung.ImageLoader;
import com.ralvedex.salahsambung.R;

import app.chat.Gallery;

import java.util.List;

class GalleryListAdapter extends RecyclerView.Adapter<GalleryListAdapter.ViewHolder> {

    private Context context;
    private List<Gallery> items;
    /**
     * One count per item position; a null array, an array shorter than the list or a value of zero
     * or below all mean locked.
     */
    private int[] picCounts;
    /**
     * Each adapter keeps its own listener, which its ViewHolders reach from here.
     */
    private ItemClickListener itemClickListener;

    GalleryListAdapter(Context context, List<Gallery> items, int[] picCounts) {
        this.context = context;
        this.items = items;
        this.picCounts = picCounts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gallery, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The listeners below capture this local, which works because it is never reassigned.
        Gallery item = items.get(position);
        // A gallery without a positive picture count is shown as locked
        if (picCounts == null || picCounts.length <= position || picCounts[position] <= 0) {
            holder.container.setBackgroundColor(Color.parseColor("#cccccc"));
            holder.ivLocked.setVisibility(View.VISIBLE);
            // Clearing the drawable as well as hiding the slot drops the image this recycled
            // holder showed for an earlier item.
            for (int i = 0; i < holder.ivPics.length; i++) {
                holder.ivPics[i].setImageDrawable(null);
                holder.containerPics[i].setVisibility(View.GONE);
            }

            holder.containerText.setBackgroundColor(Color.parseColor("#5e5e5e"));
            holder.tvSubtitle.setText(context.getString(R.string.get_to_know));
            holder.tvDesc.setText(context.getString(R.string.locked));
        } else {
            holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.ivLocked.setVisibility(View.GONE);
            for (int i = 0; i < holder.ivPics.length; i++) {
                // item.imageUrls must be non-null here; slots beyond its length are hidden, e.g.
                // two URLs show slots 0 and 1 and hide slot 2.
                if (i < item.imageUrls.length) {
                    int placeholder = R.drawable.placeholder_landscape;
                    // The third slot gets a portrait placeholder, the first two a landscape one.
                    if (i == 2)
                        placeholder = R.drawable.placeholder_portrait;
                    // A copy of the loop index is needed because the anonymous listener can only
                    // capture effectively final locals.
                    int finalI = i;
                    RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                            // Any exception while updating the slot views is printed and
                            // swallowed, so the callback still returns false.
                            try {
                                holder.progressBars[finalI].setVisibility(View.GONE);
                                holder.tvErrors[finalI].setVisibility(View.VISIBLE);
                                holder.tvErrors[finalI].setText(R.string.load_image_failed);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // Returning false keeps Glide's default failure handling for the image
                            // view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            try {
                                // The progress bar is hidden only when this slot's URL is
                                // non-null.
                                if (item.imageUrls[finalI] != null)
                                    holder.progressBars[finalI].setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning false lets Glide set the drawable on the image view
                            // itself.
                            return false;
                        }
                    };
                    holder.containerPics[i].setVisibility(View.VISIBLE);
                    // A recycled holder may still show an earlier load's failure.
                    holder.progressBars[i].setVisibility(View.VISIBLE);
                    holder.tvErrors[i].setVisibility(View.GONE);
                    ImageLoader.with(context)
                            .load(item.imageUrls[i])
                            .placeholder(placeholder)
                            .listener(requestListener)
                            .into(holder.ivPics[i]);
                } else {
                    holder.containerPics[i].setVisibility(View.GONE);
                    holder.ivPics[i].setImageDrawable(null);
                }
            }
            holder.containerText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryTransparent));
            // The photos string is formatted with the number of URLs, not with the value from
            // picCounts.
            holder.tvSubtitle.setText(context.getString(R.string.photos, item.imageUrls.length));
            holder.tvDesc.setText(context.getString(R.string.view_photos));
        }
        // The title is set in both the locked and the open state.
        holder.tvTitle.setText(item.title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Can be set or replaced at any time; clicks read the field when they happen, and while it is
     * null clicks do nothing.
     */
    void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.container)
        CardView container;
        @BindView(R.id.container_text)
        LinearLayout containerText;
        @BindView(R.id.tv_item_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_subtitle)
        TextView tvSubtitle;
        @BindView(R.id.tv_item_desc)
        TextView tvDesc;
        @BindView(R.id.iv_locked)
        ImageView ivLocked;
        @BindViews({R.id.container_pic_1, R.id.container_pic_2, R.id.container_pic_3})
        RelativeLayout[] containerPics;
        @BindViews({R.id.iv_pic_1, R.id.iv_pic_2, R.id.iv_pic_3})
        ImageView[] ivPics;
        @BindViews({R.id.progress_bar_1, R.id.progress_bar_2, R.id.progress_bar_3})
        ProgressBar[] progressBars;
        @BindViews({R.id.tv_error_1, R.id.tv_error_2, R.id.tv_error_3})
        TextView[] tvErrors;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being
            // removed or the data is changing, and that value is passed on as is.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition(), view);
            }
        }
    }

    /**
     * Receives the clicked item's adapter position and the clicked item view.
     */
    interface ItemClickListener {
        void onItemClick(int position, View view);
    }
}
