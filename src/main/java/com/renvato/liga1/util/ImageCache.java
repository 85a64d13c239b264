/*
 * A Volley image cache that stores into the shared CacheManager, so image loads and other
 * CacheManager users share one store.
 */
package com.renvato.liga1.util;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.renvato.liga1.cache.CacheManager;

public class ImageCache implements ImageLoader.ImageCache {

	@Override
	public Bitmap getBitmap(String url) {
		return CacheManager.getInstance().getBitmap(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		CacheManager.getInstance().putBitmap(url, bitmap);
	}
}
