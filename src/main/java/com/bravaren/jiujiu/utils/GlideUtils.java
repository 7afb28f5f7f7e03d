/*
 * Wraps Glide loads into ImageViews: plain network and resource loads, a head-picture load with an
 * error picture, and a circle load that turns the decoded bitmap into a circular drawable. Each
 * method returns without loading when context is null.
 */
package com.bravaren.jiujiu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bravaren.jiujiu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Image loading with Glide: network pictures, local resources, head pictures (no cross-fade,
 * which round image views do not draw; the plain head when there is none) and pictures cut to a circle.
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with needs a non-null context, so the load is skipped instead.
        if (context == null) {
            return;
        }
        // DiskCacheStrategy.ALL keeps both the downloaded data and the resized result on disk, so
        // showing the same URL again needs no new download.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadLocalImage(Context context, int resId, ImageView imageView) {
        if (context == null) {
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadHeadImage(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }
        Glide.with(context).load(url).dontAnimate().error(R.mipmap.wode_d).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, final ImageView imageView) {
        if (context == null) {
            return;
        }
        // asBitmap makes Glide hand a Bitmap to the target, and centerCrop fills the view's bounds
        // before the bitmap is rounded.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // setResource is overridden so the bitmap is shown through a
                // RoundedBitmapDrawable. setCircular clips it to a circle whose diameter is the
                // bitmap's shorter side.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
