/*
 * A RequestManager whose builders are GlideRequestBuilder instances. Glide's asBitmap, asDrawable
 * and load paths go through as(), which builds the subclass directly, so the casts in the other
 * methods hold. setRequestOptions wraps any plain RequestOptions in GlideRequestOptions, so the
 * stored defaults always have the subclass type.
 */
package com.ralvedex.salahsambung;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Uses the inherited glide and context fields and passes this manager as owner of the new
        // builder.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> loadResource(Integer resourceId) {
        // super.load goes through asDrawable, so the builder returned is typed for Drawable.
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    public GlideRequestBuilder<Drawable> loadString(String url) {
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // apply copies the given options onto a fresh GlideRequestOptions. The caller's object
            // is left untouched.
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }
}
