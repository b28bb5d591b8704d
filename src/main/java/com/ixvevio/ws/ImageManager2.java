/*
 * Sends every image display through the Universal Image Loader singleton, with memory and disk
 * caching, an optional placeholder and an optional decode size.
 */
package com.ixvevio.ws;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/** 图片显示（Universal Image Loader，由 pubapplication 初始化） */
public class ImageManager2 {
	private static final ImageManager2 manager = new ImageManager2();

	/**
	 * The context is ignored, and every caller gets the same stateless instance.
	 */
	public static ImageManager2 from(Context context) {
		return manager;
	}

	/** url 为网址或本地路径；placeholder -1 无占位图；w、h 为 0 时不缩放；a、b 未用 */
	public void displayImage(ImageView view, String url, int placeholder, int w, int h, int a, int b) {
		DisplayImageOptions.Builder ob = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
		// One resource covers loading, an empty URI and failure, so a broken link also shows the
		// placeholder.
		if (placeholder != -1) ob.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder);
		String uri = url.startsWith("/") ? "file://" + url : url;
		// The explicit ImageSize is used only when both sides are positive; otherwise the plain
		// ImageView overload is called.
		if (w > 0 && h > 0)
			ImageLoader.getInstance().displayImage(uri, new ImageViewAware(view), ob.build(), new ImageSize(w, h), null, null);
		else
			ImageLoader.getInstance().displayImage(uri, view, ob.build());
	}
}
