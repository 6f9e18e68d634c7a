package app.custom.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a list's items: half the vertical spacing above and below each item and half the
 * horizontal spacing left and right, so neighbours end up one spacing apart.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int vertical;
    private final int horizontal;

    /** The same dimension resource both ways. */
    public SpacingItemDecoration(Context context, int spacingRes) {
        this(context, spacingRes, spacingRes);
    }

    public SpacingItemDecoration(Context context, int verticalRes, int horizontalRes) {
        vertical = context.getResources().getDimensionPixelSize(verticalRes);
        horizontal = context.getResources().getDimensionPixelSize(horizontalRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2);
    }
}
