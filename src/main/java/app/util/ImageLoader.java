/*
 * Wraps Glide so an ImageView gets an image from a URL or a drawable resource, with a fallback
 * drawable shown while loading and on failure. Each loader returns early for a null context or a
 * destroyed Activity before building the request. The sized variants convert the requested width
 * and height through ScreenUtil.dp2px before override, then either crop to fill or fit inside
 * those bounds.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ss.baselib.BaseLibApp;

public class ImageLoader {

    /**
     * Only Activity contexts are checked for destruction; an application or other context goes
     * straight to Glide.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int defaultRes) {
        if (context == null) {
            return;
        }

        // 检查Activity的状态，防止在Activity已经被销毁后加载图片导致崩溃
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(url) // 加载图像url。
                .placeholder(defaultRes) // 占位图，表示数据加载中。图片尚未加载完时，显示此图片，直到图片加载完成。
                .error(defaultRes) // 占位图，表示数据加载失败。图片加载失败会显示此图片。
                .into(imageView); // 显示图像的目标视图
    }

    public static void loadImageCenterCrop(Context context, ImageView imageView, String url,
                                           int defaultRes, int width, int height) {
        if (context == null) {
            return;
        }

        // 检查Activity的状态，防止在Activity已经被销毁后加载图片导致崩溃
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // Width and height go to ScreenUtil.dp2px with the application context, not the caller's,
        // before override fixes the decode size.
        Glide.with(context).load(url) // 加载图像url。
                .placeholder(defaultRes) // 占位图，表示数据加载中。图片尚未加载完时，显示此图片，直到图片加载完成。
                .error(defaultRes) // 占位图，表示数据加载失败。图片加载失败会显示此图片。
                // 确保 Glide 在调整大小后不会对图片进行拉伸，而是进行裁剪以适应指定的宽高
                .override(ScreenUtil.dp2px(BaseLibApp.getAppContext(), width),
                        ScreenUtil.dp2px(BaseLibApp.getAppContext(), height))
                // 表示图片会被裁剪到正好填满 ImageView，可能会导致图片的一部分被裁掉，但不会变形
                .centerCrop()
                .into(imageView); // 显示图像的目标视图
    }

    public static void loadImageFitCenter(Context context, ImageView imageView, String url,
                                          int defaultRes, int width, int height) {
        if (context == null) {
            return;
        }

        // 检查Activity的状态，防止在Activity已经被销毁后加载图片导致崩溃
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // fitCenter scales the whole image to fit inside the override bounds while keeping its
        // aspect ratio, so nothing is cropped but empty bands may remain, unlike
        // loadImageCenterCrop.
        Glide.with(context)
                .load(url) // 加载图像url。
                .placeholder(defaultRes) // 占位图，表示数据加载中。图片尚未加载完时，显示此图片，直到图片加载完成。
                .error(defaultRes) // 占位图，表示数据加载失败。图片加载失败会显示此图片。
                .override(ScreenUtil.dp2px(BaseLibApp.getAppContext(), width),
                        ScreenUtil.dp2px(BaseLibApp.getAppContext(), height))
                .fitCenter()
                .into(imageView); // 显示图像的目标视图
    }

    public static void loadResImage(Context context, ImageView imageView, int drawableId) {
        // The drawable itself serves as both the placeholder and the error image.
        loadResImageWithPlaceholder(context, imageView, drawableId, drawableId);
    }

    public static void loadResImageWithPlaceholder(Context context, ImageView imageView, int drawableId, int defaultRes) {
        if (context == null) {
            return;
        }

        // 检查Activity的状态，防止在Activity已经被销毁后加载图片导致崩溃
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // Loads a drawable resource id instead of a URL; defaultRes shows while it loads or if it
        // fails.
        Glide.with(context).load(drawableId)
                .placeholder(defaultRes)
                .error(defaultRes)
                .into(imageView);
    }

    /*** 通过图片id加载本地图片 */
    public static void loadResImageFromView(ImageView imageView, int drawableId) {
        // The context comes from the view, so imageView must not be null; if that context is an
        // Activity, the destroyed check in loadResImageWithPlaceholder still applies.
        loadResImageWithPlaceholder(imageView.getContext(), imageView, drawableId, drawableId);
    }

}
