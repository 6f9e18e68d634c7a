/*
 * Shows one zoomable full-screen image per URL in a ViewPager, so the page count equals the URL
 * array's length. Each page is inflated from a layout holding the image view, a progress bar and
 * an error text, and its image is fetched through ImageLoader with a listener that hides the
 * progress bar on success or replaces it with an error message on failure. Pages are added to the
 * container when created and removed when destroyed, and the inflated root itself is the key
 * object the pager matches against its views.
 */
package com.ralvedex.salahsambung.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.custom.view.TouchImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralvedex.salahsambung.ImageLoader;
import com.ralvedex.salahsambung.R;

class FullscreenPagerAdapter extends PagerAdapter {

    private Activity activity;
    private String[] imageUrls;

    FullscreenPagerAdapter(Activity activity, String[] imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key returned by instantiateItem is the page view itself, so an identity comparison
        // is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added explicitly below; attaching here as well
        // would add it twice.
        View viewLayout = inflater.inflate(R.layout.layout_gallery_fullscreen, container, false);

        TouchImageView imageView = viewLayout.findViewById(R.id.ivDisplay);
        final ProgressBar progressBar = viewLayout.findViewById(R.id.progress_bar);
        final TextView tvError = viewLayout.findViewById(R.id.tv_error);

        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(R.string.load_image_failed);
                // Returning false lets Glide still pass the failure on to the target, so its
                // normal error handling runs.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (imageUrls[position] != null)
                    progressBar.setVisibility(View.GONE);
                return false;
            }
        };
        ImageLoader.with(activity)
                .load(imageUrls[position])
                .listener(requestListener)
                .dontAnimate()
                .into(imageView);
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root returned by instantiateItem; the cast requires that root to be a
        // RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
