package com.ralvedex.salahsambung.base;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;

public class BaseFragment extends Fragment {

    protected Realm realm;
    protected FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onStart() {
        super.onStart();
        // The Realm taken here is closed in onStop below, so these two overrides must stay paired.
        realm = Realm.getDefaultInstance();
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        realm.close();
    }
}
