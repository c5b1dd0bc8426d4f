package com.solvovex.util.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载，交给 Glide
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * 把网络图片 url 加载进 imageView
     */
    public static void load(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
