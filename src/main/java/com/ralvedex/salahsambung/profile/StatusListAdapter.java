/*
 * Feeds the profile list: each ChatStatus becomes a row whose layout is chosen by its type, with 1
 * for a photo row and any other value for a text row. onBindViewHolder fills the avatar and date
 * for every row. It then fills either the update text (type 0) or up to three photo slots sized by
 * bindPhotos (type 1). Photo taps go from the ViewHolder to the adapter's listener, along with the
 * row position and the tapped view.
 */
package com.ralvedex.salahsambung.profile;

import android.content.Context;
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

import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.ImageLoader;

import app.custom.view.CircleTransformation;
import app.chat.ChatStatus;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class StatusListAdapter extends RecyclerView.Adapter<StatusListAdapter.ViewHolder> {

    private Context context;
    private List<ChatStatus> items;
    /**
     * Each adapter keeps its own listener, which its ViewHolders reach from here.
     */
    private OnItemClickListener listener;

    /**
     * Keeps the given list itself, so getItemCount and binding always read that same list.
     */
    StatusListAdapter(Context context, List<ChatStatus> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Sizes three photo slots by the number of options. With one option, only the third slot
     * shows, at full width. With two, the first two slots show at full width and the third is
     * hidden. With three or more, every slot gets half width and the first three images load, the
     * third with a portrait placeholder. Hidden slots get width 0 and have their drawable cleared,
     * so a recycled row shows no old image there.
     */
    private void bindPhotos(ViewHolder viewHolder, String[] options) {
        for (int i = 0 ; i < viewHolder.ivPics.length; ++i) {
            PercentLayoutHelper.PercentLayoutInfo info = ((PercentRelativeLayout.LayoutParams) viewHolder.ivPics[i].getLayoutParams()).getPercentLayoutInfo();
            int placeholder = R.drawable.placeholder_landscape;
            if (options.length == 1) {
                viewHolder.tvActivity.setText(context.getString(R.string.share_photo));
                if (i == 2) {
                    info.widthPercent = 1;
                    ImageLoader.with(context)
                            .load(options[0])
                            .placeholder(R.drawable.placeholder_landscape)
                            .into(viewHolder.ivPics[i]);
                } else {
                    info.widthPercent = 0;
                    viewHolder.ivPics[i].setImageDrawable(null);
                }
            } else if (options.length == 2) {
                viewHolder.tvActivity.setText(context.getString(R.string.share_photos));

                if (i == 2) {
                    info.widthPercent = 0f;
                    viewHolder.ivPics[i].setImageDrawable(null);
                } else {
                    info.widthPercent = 1f;
                    ImageLoader.with(context)
                            .load(options[i])
                            .placeholder(R.drawable.placeholder_landscape)
                            .into(viewHolder.ivPics[i]);
                }
            } else {
                viewHolder.tvActivity.setText(context.getString(R.string.share_photos));
                info.widthPercent = 0.5f;

                if (i == 2) {
                    placeholder = R.drawable.placeholder_portrait;
                }

                // This branch also covers zero options; in that case the guard skips every load.
                if (i < options.length && i < viewHolder.ivPics.length) {
                    ImageLoader.with(context)
                            .load(options[i])
                            .placeholder(placeholder)
                            .into(viewHolder.ivPics[i]);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatStatus chatStatus = items.get(position);
        ImageLoader.with(context)
                .load(chatStatus.getAvatar())
                .transform(new CircleTransformation(context))
                .error(R.drawable.placeholder_profile)
                .into(holder.ivAvatar);

        // Formats as day/month/year with 24-hour time under the Indonesian "in" locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy, HH:mm", new Locale("in"));
        holder.tvDate.setText(sdf.format(chatStatus.getDate()));

        // Type 0 writes the update text into tvContent and type 1 fills the photo slots. Any other
        // type gets only the avatar and date, in the text layout chosen by onCreateViewHolder.
        if (chatStatus.getType() == 0) {
            holder.tvActivity.setText(context.getString(R.string.share_update));
            String update = ChatStatus.getUpdateText(chatStatus.getTag());
            holder.tvContent.setText(update);
        } else if (chatStatus.getType() == 1) {
            bindPhotos(holder, ChatStatus.getResponseOptions(chatStatus.getTag()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the ChatStatus type from getItemViewType. 1 gives the photo layout; 0 and
        // any other value give the text layout.
        View view = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_profile_photo, viewGroup, false);
                break;
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_profile_text, viewGroup, false);
                break;
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_profile_text, viewGroup, false);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    void setListener(StatusListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the type itself keeps onCreateViewHolder's layout choice in step with
        // onBindViewHolder's branch for the same row.
        return items.get(position).getType();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_post_pp)
        ImageView ivAvatar;

        @BindView(R.id.tv_activity)
        TextView tvActivity;

        @BindView(R.id.tv_post_date)
        TextView tvDate;

        /**
         * Looked up with findViewById rather than bound, so it stays null when the inflated layout
         * has no such view.
         */
        TextView tvContent;

        /**
         * Always three entries, in slot order. Any entry is null when the layout lacks that view.
         */
        ImageView[] ivPics;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvContent = itemView.findViewById(R.id.tv_post_content);
            ivPics = new ImageView[] {
                    itemView.findViewById(R.id.iv_pic_1),
                    itemView.findViewById(R.id.iv_pic_2),
                    itemView.findViewById(R.id.iv_pic_3)
            };
            // Only slots that exist get the click listener, so a row without photo views registers
            // none.
            if (ivPics[0] != null) {
                ivPics[0].setOnClickListener(this);
            }
            if (ivPics[1] != null) {
                ivPics[1].setOnClickListener(this);
            }
            if (ivPics[2] != null) {
                ivPics[2].setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped until setListener has been called. getAdapterPosition gives the
            // row's current position in the adapter.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition(), v);
            }
        }
    }

    interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
