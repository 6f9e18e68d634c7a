/*
 * Binds the intro's start button both as the btnStart field and as the trigger for onStartClick,
 * and undoes both on unbind.
 */
package com.ralvedex.salahsambung;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

public class IntroActivity_ViewBinding implements Unbinder {
    private IntroActivity target;
    private View startView;

    public IntroActivity_ViewBinding(final IntroActivity target, View source) {
        this.target = target;
        // One lookup serves both uses, and castView then checks that the view is a Button before
        // assigning it to the field.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onStartClick'");
        target.btnStart = butterknife.internal.Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
        this.startView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onStartClick();
            }
        });
    }

    @Override
    public void unbind() {
        IntroActivity target = this.target;
        // Clearing target first makes any second unbind throw, while the local copy still lets
        // btnStart be nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnStart = null;

        startView.setOnClickListener(null);
        startView = null;
    }
}
