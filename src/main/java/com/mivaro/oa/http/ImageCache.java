package com.mivaro.oa.http;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * 图片内存缓存，以图片地址为键，全局共用一份
 */
public class ImageCache {

	private HashMap<String, Bitmap> mCache = new HashMap<String, Bitmap>();

	public synchronized boolean isCached(String url) {
		return mCache.containsKey(url);
	}

	public synchronized Bitmap get(String url) {
		return mCache.get(url);
	}

	public synchronized void put(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}
}
