/*
 * Downloads a resource by URL into a given file on a background executor, with at most one pending
 * task per URL. doInBackground tries a sticker disk-cache entry, then an existing non-empty target
 * file, then a Glide download copied into place. onPostExecute clears the pending entry and
 * reports success or failure to the DownloadCallback on the main thread.
 */
package gif.share;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.effect.BannerEventSender;
import app.process.FileUtils;
import okhttp3.internal.cache.DiskLruCache;
import app.support.TaskExecutor;
import keyboard.extras.StickerGroupTasks;

import com.bralerix.application.AppContext;

import okio.BufferedSource;
import okio.Okio;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ResourceDownloadTask extends AsyncTask<Void, Void, Pair<Boolean, Exception>> {
	/**
	 * Pending tasks keyed by URL. A request for a URL already in the map is ignored and its
	 * callback never fires. Both factory methods always return null.
	 */
	private static final Map<String, WeakReference<ResourceDownloadTask>> tasksByUrl = new HashMap<>();
	private DownloadCallback callback;

	private WeakReference<Context> contextRef;
	private String url;
	private String filePath;
	RequestOptions requestOptions;

	private ResourceDownloadTask(Context context, String url, String filePath, DownloadCallback callback) {
		this.contextRef = new WeakReference<>(context);
		this.url = url;
		this.filePath = filePath;
		this.callback = callback;
	}

	private ResourceDownloadTask(Context context, String url, String filePath, DownloadCallback callback, RequestOptions requestOptions) {
		this.contextRef = new WeakReference<>(context);
		this.url = url;
		this.filePath = filePath;
		this.callback = callback;
		this.requestOptions = requestOptions;
	}

	public static ResourceDownloadTask download(Context context, String url, String filePath, DownloadCallback callback) {
		if (!tasksByUrl.containsKey(url)) {
			ResourceDownloadTask task = new ResourceDownloadTask(context, url, filePath, callback);
			task.executeOnExecutor(TaskExecutor.executor);
			tasksByUrl.put(url, new WeakReference<>(task));
		}
		return null;
	}

	public static ResourceDownloadTask downloadWithOptions(Context context, String url, String filePath, DownloadCallback callback, RequestOptions requestOptions) {
		if (!tasksByUrl.containsKey(url)) {
			ResourceDownloadTask task = new ResourceDownloadTask(context, url, filePath, callback, requestOptions);
			task.executeOnExecutor(TaskExecutor.executor);
			tasksByUrl.put(url, new WeakReference<>(task));
		}
		return null;
	}

	@Override
	protected Pair<Boolean, Exception> doInBackground(Void... params) {
		boolean result = false;
		Exception exception = null;
		try {
			// A sticker cache hit is written straight to the target, and its write result is
			// returned even on failure, without falling back to Glide.
			DiskLruCache.Snapshot entry = StickerGroupTasks.getInstance()
					.getCacheEntry(url);
			if (entry != null) {
				BufferedSource stream = Okio.buffer(entry.getSource(0));
				result = FileUtils.writeStream(new File(filePath), stream.inputStream(), false);
				return new Pair<>(result, null);
			}
			File file = new File(filePath);
			// A non-empty file already at the target counts as success, so an earlier complete
			// download is reused.
			if (file.exists() && file.length() > 0) {
				return new Pair<>(true, null);
			}

			RequestBuilder<File> builder = Glide.with(AppContext.getInstance()
					.getContext())
					.download(url);

			if (requestOptions != null) {
				builder = builder.apply(requestOptions);
			}
			// Integer.MIN_VALUE is Glide's original-size marker. get() blocks this background
			// thread until the file has been fetched.
			File resourceFile = builder.submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
					.get();

			if (FileUtils.isValidFile(resourceFile)) {
				result = FileUtils.copyFile(resourceFile, new File(filePath));
			}
		} catch (Exception e) {
			exception = e;
			Log.e("ResourceAsyncTask", "get resource error!", e);
		}
		return new Pair<>(result, exception);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (callback != null) {
			callback.onPreShare();
		}
	}

	@Override
	protected void onPostExecute(Pair<Boolean, Exception> result) {
		tasksByUrl.remove(url);
		// callback is used here with no null check, so callers must supply one. A failure also
		// shows a load-failed toast.
		if (!result.first) {
			callback.onFailed();
			BannerEventSender.showToast(R.string.load_failed, 0);
		} else {
			callback.onFinish();
		}
	}

	public interface DownloadCallback {
		void onFinish();

		void onFailed();

		void onPreShare();
	}
}
