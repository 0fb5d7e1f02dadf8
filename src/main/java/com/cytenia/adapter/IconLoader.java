/*
 * Shows catalogue icons in image views, downloading each URL through one shared HTTP client and
 * keeping the decoded bitmaps in a static map that both theme adapters share.
 */
package com.cytenia.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.util.HashMap;

/**
 * Fetches the catalogue's icon images once each and shows them in the rows that ask for them.
 */
class IconLoader {

	private static final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private static final AsyncHttpClient client = new AsyncHttpClient();

	static void show(final ImageView view, final String url) {
		view.setTag(url);
		// An uncached URL gives null, which blanks a recycled view's old icon.
		view.setImageBitmap(cache.get(url));
		if (url == null || cache.containsKey(url)) {
			return;
		}
		client.get(url, new BinaryHttpResponseHandler() {
			@Override
			public void onSuccess(byte[] data) {
				cache.put(url, BitmapFactory.decodeByteArray(data, 0, data.length));
				// The tag check keeps a late reply out of a row that was recycled for another URL.
				if (url.equals(view.getTag())) {
					view.setImageBitmap(cache.get(url));
				}
			}
		});
	}
}
