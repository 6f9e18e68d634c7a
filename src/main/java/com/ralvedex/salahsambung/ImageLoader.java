package com.ralvedex.salahsambung;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Entry points that return the app's GlideRequestManager. The cast succeeds only if Glide creates
 * GlideRequestManager instances; otherwise it throws ClassCastException.
 */
public final class ImageLoader
{

    /**
     * Create a request manager to manage one or more loads associated with the
     * given Activity.
     *
     * @param activity The activity that is loading the images.
     * @return A RequestManager for the given activity that can be used to start a load.
     */
    public static GlideRequestManager with(Activity activity)
    {
        return (GlideRequestManager) Glide.with(activity);
    }

    /**
     * Create a request manager to manage one or more loads associated with the
     * given FragmentActivity.
     *
     * @param activity The FragmentActivity that is loading the images.
     * @return A RequestManager for the given FragmentActivity that can be used to start a load.
     */
    public static GlideRequestManager with(FragmentActivity activity)
    {
        return (GlideRequestManager) Glide.with(activity);
    }

    /**
     * Create a request manager to manage one or more loads associated with the
     * given Context.
     *
     * @param applicationContext The context to use.
     * @return A RequestManager for the given context that can be used to start a load.
     */
    public static GlideRequestManager with(Context applicationContext)
    {
        // With a non-activity context, loads follow the application lifetime rather than a
        // screen's.
        return (GlideRequestManager) Glide.with(applicationContext);
    }
}
