/*
 * Memory cache of bitmaps by URL, with one shared instance created on first use.
 */
package com.renvato.liga1.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The team logos in memory; cleared when the stage changes. */
public class CacheManager {

	private static CacheManager instance;
	/**
	 * Size is counted in bytes through getByteCount. The 4 MiB limit (4194304 bytes) holds about
	 * 104 logos of 100x100 at 4 bytes a pixel; past that, the least recently used ones are
	 * evicted.
	 */
	private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	public static CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	public Bitmap getBitmap(String url) {
		return bitmaps.get(url);
	}

	public void putBitmap(String url, Bitmap bitmap) {
		bitmaps.put(url, bitmap);
	}

	public void clear() {
		bitmaps.evictAll();
	}
}
