package com.ralvedex.salahsambung.friend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.base.BaseFragment;

/**
 * The friend tab: the contact the story chats with (user 0, named as in the chats tab) and a
 * control that asks the host, which must implement OnShowProfileListener, to show the profile tab.
 */
public class FriendFragment extends BaseFragment {

    private OnShowProfileListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnShowProfileListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        view.findViewById(R.id.btn_show_profile).setOnClickListener(v -> listener.showProfile());
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnShowProfileListener {
        void showProfile();
    }
}
