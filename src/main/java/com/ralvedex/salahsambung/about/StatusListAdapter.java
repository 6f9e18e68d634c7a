/*
 * Turns a list of ChatStatus entries into rows. Each entry's type picks either a text layout or a
 * photo layout. Binding fills the avatar and date, then either text with optional links or up to
 * three photos. Row holders forward taps on photo views, together with the row's adapter position,
 * to the single ItemClickListener set through setClickListener. The list is stored by reference,
 * not copied.
 */
package com.ralvedex.salahsambung.about;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvedex.salahsambung.ImageLoader;
import com.ralvedex.salahsambung.R;

import app.chat.ChatStatus;
import app.custom.view.CircleTransformation;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class StatusListAdapter extends RecyclerView.Adapter<StatusListAdapter.ViewHolder> {
    /**
     * Holds one row's views. The photo slots use findViewById, which returns null for ids a layout
     * lacks; such slots stay null and get no click handler.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_post_pp) ImageView ivAvatar;
        @BindView(R.id.tv_activity) TextView tvActivity;
        TextView tvContent;
        @BindView(R.id.tv_post_date) TextView tvDate;
        ImageView[] ivPhotos;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            tvContent = view.findViewById(R.id.tv_post_content);
            ivPhotos = new ImageView[]{
                    view.findViewById(R.id.iv_pic_1),
                    view.findViewById(R.id.iv_pic_2),
                    view.findViewById(R.id.iv_pic_3)
            };
            if (ivPhotos[0] != null) {
                ivPhotos[0].setOnClickListener(this);
            }
            if (ivPhotos[1] != null) {
                ivPhotos[1].setOnClickListener(this);
            }
            if (ivPhotos[2] != null) {
                ivPhotos[2].setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition(), view);
            }
        }
    }

    /**
     * Stays null until setClickListener is called; onClick checks it before use.
     */
    private ItemClickListener clickListener;
    private Context context;
    private List<ChatStatus> items;

    interface ItemClickListener {
        void onItemClick(int i, View view);
    }

    StatusListAdapter(Context context, List<ChatStatus> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the entry's own type. onCreateViewHolder maps type 1 to the photo layout, and 0 or
     * any other value to the text layout.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Precondition: every photo slot exists and sits in a PercentRelativeLayout, as the cast
     * requires. This holds for the photo layout. Hidden slots get zero width and their drawable
     * cleared, so a recycled row shows no old picture. With three or more photos each slot gets
     * half width, only photos 0 to 2 load, and the third slot uses a portrait placeholder. The
     * activity label is set again on every loop pass with the same value.
     */
    private void bindPhotos(ViewHolder holder, String[] photos) {
        // one photo uses only the third slot, two photos the first two, more share all three
        for (int i = 0; i < holder.ivPhotos.length; i++) {
            PercentLayoutHelper.PercentLayoutInfo lp = ((PercentRelativeLayout.LayoutParams) holder.ivPhotos[i].getLayoutParams()).getPercentLayoutInfo();
            if (photos.length == 1) {
                holder.tvActivity.setText(context.getString(R.string.about_share_photo));
                if (i == 2) {
                    lp.widthPercent = (float) 1.0;
                    ImageLoader.with(context).load(photos[0]).placeholder(R.drawable.placeholder_landscape).into(holder.ivPhotos[i]);
                } else {
                    lp.widthPercent = (float) 0;
                    holder.ivPhotos[i].setImageDrawable(null);
                }
            } else if (photos.length == 2) {
                holder.tvActivity.setText(context.getString(R.string.about_share_photos));
                if (i == 2) {
                    lp.widthPercent = (float) 0;
                    holder.ivPhotos[i].setImageDrawable(null);
                } else {
                    lp.widthPercent = (float) 1.0;
                    ImageLoader.with(context).load(photos[i]).placeholder(R.drawable.placeholder_landscape).into(holder.ivPhotos[i]);
                }
            } else {
                holder.tvActivity.setText(context.getString(R.string.about_share_photos));
                lp.widthPercent = (float) 0.5;
                ImageLoader.with(context).load(photos[i]).placeholder(i == 2 ? R.drawable.placeholder_portrait : R.drawable.placeholder_landscape).into(holder.ivPhotos[i]);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Avatar and date are set for every type. The avatar load passes placeholder_profile as
        // its error image.
        ChatStatus item = items.get(position);

        ImageLoader.with(context).load(item.getAvatar()).transform(new CircleTransformation(context)).error(R.drawable.placeholder_profile).into(holder.ivAvatar);

        // "in" is the Java locale code for Indonesian. The pattern gives day/month/year followed
        // by a 24-hour time, and a new formatter is made on each bind.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("dd/MM/yyyy, HH:mm", new Locale("in"));
        holder.tvDate.setText(timeFormatter.format(item.getDate()));
        if (item.getType() == 0) {
            holder.tvActivity.setText(context.getString(R.string.about_share_update));

            // A tag equal to the credits or like_fb string shows that resource text. Any other tag
            // shows the text from ChatStatus.getUpdateText, which is fetched even when it goes
            // unused.
            String updateText = ChatStatus.getUpdateText(item.getTag());
            if (item.getTag().equals(context.getString(R.string.credits))) {
                holder.tvContent.setText(context.getString(R.string.credits));
            } else if (item.getTag().equals(context.getString(R.string.like_fb))) {
                holder.tvContent.setText(context.getString(R.string.like_fb));
            } else {
                holder.tvContent.setText(updateText);
            }

            // the value is used as the Linkify mask
            if (item.unreadCount > 0) {
                // Reached only for a positive value; zero or a negative value leaves the text
                // without links.
                Linkify.addLinks(holder.tvContent, item.unreadCount);
                holder.tvContent.setLinksClickable(true);
            }

        } else if (item.getType() == 1) {
            // Type 1 shows the entry's image array. Any other type except 0 gets only the avatar
            // and date.
            bindPhotos(holder, ChatStatus.getResponseOptions(item.getTag()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_profile_text, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_profile_photo, parent, false);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_profile_text, parent, false);
        }
        return new ViewHolder(v);
    }

    void setClickListener(ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }
}
