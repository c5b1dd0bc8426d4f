/*
 * Loads remote pictures into ImageViews with Glide, keeping each view's own layout drawable as its
 * placeholder and error image.
 */
package com.solvovex.util.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片加载，交给 Glide
 */
public final class ImageLoader {

    /** 每个 imageView 自己的图片（布局给的），首次加载时记下；列表复用的行也保留它自己的 */
    private static final Map<ImageView, Drawable> OWN_IMAGES = new WeakHashMap<>();

    private ImageLoader() {
    }

    /**
     * 把网络图片 url 加载进 imageView；加载中、地址为空或加载失败时显示 imageView 自己的图片
     */
    public static void load(String url, ImageView imageView) {
        // Only the first call for a view records its drawable, so later calls, made after Glide
        // has set a remote picture, never overwrite it; containsKey also keeps a recorded null.
        if (!OWN_IMAGES.containsKey(imageView)) {
            OWN_IMAGES.put(imageView, imageView.getDrawable());
        }
        Drawable own = OWN_IMAGES.get(imageView);
        Glide.with(imageView.getContext()).load(url).placeholder(own).error(own).into(imageView);
    }
}
