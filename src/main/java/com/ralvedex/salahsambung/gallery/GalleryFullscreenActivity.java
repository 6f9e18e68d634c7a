/*
 * Shows a full-screen pager over the image URLs that GalleryDetailActivity passes, starting at the
 * tapped position and closed by the close button. Each page the user moves to raises ZOOM_COUNT,
 * so swiping here also brings the zoom interstitial in GalleryDetailActivity closer.
 */
package com.ralvedex.salahsambung.gallery;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.base.BaseActivity;

public class GalleryFullscreenActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.btn_close)
    ImageButton btnClose;

    FullscreenPagerAdapter pagerAdapter;

    @OnClick(R.id.btn_close)
    protected void onCloseClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_slider);
        ButterKnife.bind(this);
        String[] images = getIntent().getStringArrayExtra("images");
        // images and position come from the extras set by GalleryDetailActivity; position defaults
        // to 0.
        int position = getIntent().getIntExtra("position", 0);
        pagerAdapter = new FullscreenPagerAdapter(this, images);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);

        // The listener is added after setCurrentItem, so the jump to the starting page is not
        // counted as a zoom.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                incrementZoomCount();
            }
        });
    }
}
