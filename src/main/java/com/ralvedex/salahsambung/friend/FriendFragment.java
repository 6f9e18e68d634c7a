package com.ralvedex.salahsambung.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.base.BaseFragment;
import com.ralvedex.salahsambung.chat.ChatDummyActivity;

/**
 * The friend tab: the friends ChatDummyActivity knows, a tap opens their read-only chat, and a
 * control that asks the host, which must implement OnShowProfileListener, to show the profile tab.
 */
public class FriendFragment extends BaseFragment {

    private static final String[] FRIENDS = {"Dimas", "Evan", "Team"};

    private OnShowProfileListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnShowProfileListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        ListView friends = view.findViewById(R.id.list_friends);
        friends.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, FRIENDS));
        friends.setOnItemClickListener((parent, item, position, id) -> startActivity(
                new Intent(getActivity(), ChatDummyActivity.class).putExtra("name", FRIENDS[position])));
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
