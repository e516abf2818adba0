/*
 * Marks the app's Glide module so that Glide's annotation processor generates the app's Glide API.
 */
package com.zalratec.mix.photo.collage.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppModule extends AppGlideModule {
}
