package com.ralvedex.salahsambung.base;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;

public class BaseFragment extends Fragment {

    protected Realm realm;
    protected FirebaseAnalytics firebaseAnalytics;

    @Override
    public void D0() {
        super.D0();
        // The Realm taken here is closed in E0 below, so these two overrides must stay paired.
        realm = Realm.U();
        firebaseAnalytics = FirebaseAnalytics.getInstance(m());
    }

    @Override
    public void E0() {
        super.E0();
        realm.close();
    }
}
