/*
 * Renders one walkthrough page whose icon, title and description are chosen by the page index
 * passed in through newInstance. The index is read from the arguments in onCreate and used later
 * when the view is created, so instances must be built through newInstance to carry those
 * arguments.
 */
package com.ralvedex.salahsambung.landing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvedex.salahsambung.R;

public class LandingPagerFragment extends Fragment {

    /**
     * The position goes into a Bundle under "pos"; onCreate reads the same key back, with 0 as the
     * default.
     */
    public static Fragment newInstance(int pos) {
        Fragment fragment = new LandingPagerFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null for a fragment created without arguments, and this line would
        // then throw.
        position = getArguments().getInt("pos", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_landing, container, false);
        // Binding assigns the three view fields, which the switch below then fills.
        ButterKnife.bind(this, v);

        // Only indices 0 to 2 set content; any other index leaves the layout's own icon and text
        // in place.
        switch (position) {
            case 0:
                ivIcon.setImageResource(R.drawable.ic_community);
                tvTitle.setText(getString(R.string.landing_1));
                tvDesc.setText(getString(R.string.landing_desc_1));
                break;
            case 1:
                ivIcon.setImageResource(R.drawable.ic_salah);
                tvTitle.setText(getString(R.string.landing_2));
                tvDesc.setText(getString(R.string.landing_desc_2));
                break;
            case 2:
                ivIcon.setImageResource(R.drawable.ic_khutbah);
                tvTitle.setText(getString(R.string.landing_3));
                tvDesc.setText(getString(R.string.landing_desc_3));
                break;
        }
        return v;
    }
}
