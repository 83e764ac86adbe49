/*
 * Shows a picture from a URL through the application's shared ImageCache. setImageurl shows a
 * cached bitmap at once; otherwise it shows a placeholder drawable and starts a DownloadTask. The
 * task fetches the URL with an HTTP GET in the background, decodes the body and stores the bitmap
 * in the cache. When it finishes, onPostExecute calls setImageurl again, which now finds the
 * cached bitmap. downloadtimes allows one download per view instance, so a failed fetch leaves the
 * placeholder.
 */
package com.mivaro.oa.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivaro.oa.http.ImageCache;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewsImageView extends ImageView {

	public NewsImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Counts download attempts for this view; once it is 1, no further download starts, even for a
	 * different URL.
	 */
	private int downloadtimes;

	public NewsImageView(Context context) {
		super(context);
	}

	/**
	 * Created in the background task and read by setHttpHeader, so setHttpHeader must run after
	 * the request is built.
	 */
	private HttpGet requestBase;

	private void setHttpHeader() throws Exception {
		if (requestBase != null) {

			requestBase.setHeader("Accept", "*/*");
			requestBase.setHeader("Pragma", "no-cache");
			requestBase.setHeader("Cache-Control", "no-cache");
			requestBase.setHeader("User-Agent", "Mozilla");
		}
	}

	private String imageurl;

	public String getImageurl() {
		return imageurl;
	}

	/**
	 * A null bitmap is ignored and the current image stays.
	 */
	public void setBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			setImageBitmap(null);
			setImageBitmap(bitmap);
		}
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
		ImageCache cache = MobileOAApplication.getInstance().getImageCache();

		if (cache.isCached(imageurl)) {
			setImageBitmap(null);
			setImageBitmap(cache.get(imageurl));
		} else if (downloadtimes < 1 && imageurl != null) {
			downloadtimes++;
			setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.nima));
			new DownloadTask().execute(imageurl);
		}
	}

	/**
	 * Reads the imageurl field rather than its parameter, so a URL set after the task started is
	 * the one fetched and reloaded.
	 */
	class DownloadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			InputStream in = null;
			try {
				requestBase = new HttpGet(imageurl);
				setHttpHeader();
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(requestBase);
				HttpEntity responseEntity = response.getEntity();

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeStream(responseEntity
						.getContent());
				// A body that cannot be decoded gives null, and nothing is cached.
				if (bitmap != null) {
					ImageCache cache = MobileOAApplication.getInstance()
							.getImageCache();
					cache.put(imageurl, bitmap);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return imageurl;
		}

		@Override
		protected void onPostExecute(String result) {
			// On this second call the bitmap is cached and shown; if the fetch failed,
			// downloadtimes is already 1, so no new task starts and the calls stop.
			setImageurl(imageurl);
			super.onPostExecute(result);
		}
	}
}
