/*
 * Extends AppGlideModule without overriding anything, so Glide's default configuration applies.
 */
package com.ralvedex.salahsambung;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {

}
