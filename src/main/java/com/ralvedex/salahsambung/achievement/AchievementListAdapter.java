/*
 * Backs the achievement grid by drawing each sticker either unlocked, with its own image, or
 * locked, with a placeholder, using the cycles array shared with the activity. Each ViewHolder
 * listens for taps on its whole row and reports the row's current adapter position to the single
 * listener stored on the adapter.
 */
package com.ralvedex.salahsambung.achievement;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvedex.salahsambung.ImageLoader;
import com.ralvedex.salahsambung.R;

import app.chat.StickerOption;

import java.util.List;

class AchievementListAdapter extends RecyclerView.Adapter<AchievementListAdapter.ViewHolder> {
    /**
     * Each adapter keeps its own listener, which its ViewHolders reach from here.
     */
    private AchievementListAdapter.OnItemClickListener onItemClickListener;

    private Context context;
    private List<StickerOption> achievements;
    /**
     * May be null or shorter than the sticker list. Any index without a positive value is drawn as
     * locked.
     */
    private int[] cycles;

    AchievementListAdapter(Context context, List<StickerOption> stickers, int[] cycles) {
        this.context = context;
        this.achievements = stickers;
        this.cycles = cycles;
    }

    @Override
    public AchievementListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params are resolved.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_achievement, viewGroup, false);

        return new AchievementListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        StickerOption option = achievements.get(i);
        // Example: cycles [2,0] and three stickers give row 0 unlocked and rows 1 and 2 locked.
        if (cycles != null && cycles.length > i && cycles[i] > 0) {
            ImageLoader.with(context).load(option.imageResId).into(viewHolder.ivSticker);
            viewHolder.ivSticker.setBackgroundResource(R.drawable.bg_achievement_top_normal);
            viewHolder.tvTitle.setTextColor(Color.parseColor("#5E5E5E"));
        } else {
            // Locked rows show the same placeholder whatever the sticker. Only the title reveals
            // which sticker it is.
            viewHolder.ivSticker.setImageResource(R.drawable.placeholder_achievement);
            viewHolder.ivSticker.setBackgroundResource(R.drawable.bg_achievement_top_locked);
            viewHolder.tvTitle.setTextColor(Color.parseColor("#8A8A8A"));
        }
        viewHolder.tvTitle.setText(option.title);
    }

    void setOnItemClickListener(AchievementListAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count follows the sticker list, not the cycles array.
        return achievements.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_item_sticker)
        ImageView ivSticker;
        @BindView(R.id.tv_item_title)
        TextView tvTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // Passes the row's position at tap time rather than the one it had when bound.
                onItemClickListener.onItemClick(getAdapterPosition(), view);
            }
        }
    }

    interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
