/*
 * Sends a chosen GIF, image or video from the keyboard to the app being edited. For each target
 * package and file type it picks one route: a file share intent, a cached or freshly downloaded
 * file, or a link committed as text. shareGif and shareMedia are the main entry points. They
 * narrow down to shareGifFromCache, shareFileToApp, shareImageFile, shareVideoFile and
 * shareGifLink, with ResourceDownloadTask fetching missing files in the background. Most share
 * paths first check PopupState; when popups are suppressed they commit text through TextCommitter
 * instead. Sent GIFs are kept as a capped recent list stored as JSON in preferences, and Tenor
 * sends are reported with a stored anonymous id.
 */
package gif.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.request.RequestOptions;
import config.AppConfig;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.keyboard.LocalGif;
import com.bralerix.model.tenor.TenorGifShareResultData;
import com.bralerix.model.tenor.TenorUserResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.KikShareActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.performance.TimeRecorder;

import app.utils.ListPool;

import input.TextCommitter;

import app.effect.BannerEventSender;
import app.talriza.GifProvider;
import app.process.BitmapUtils;
import app.process.DeviceUtils;
import app.process.ErrorLogger;
import app.process.FileNameUtils;
import app.process.FileUtils;
import app.process.PackageUtils;
import app.process.PrefsUtils;
import keyboard.extras.PopupState;
import keyboard.host.EditorExtras;

import share.ShareSupport;

import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GifUtils {
	/* The package name that supports sharing directly */
	public static final ArrayList<String> directSharePackages;

	/**
	 * Target packages that receive GIFs as MP4 video through shareVideoFile. shareGif tests
	 * directSharePackages first, so a package listed in both takes the GIF-file route.
	 */
	public static final ArrayList<String> mp4SharePackages;

	static {
		directSharePackages = new ArrayList<>();
		directSharePackages.add("com.google.android.apps.messaging");
		directSharePackages.add("com.facebook.orca");
		directSharePackages.add("com.google.android.apps.plus");
		directSharePackages.add("com.twitter.android");
		directSharePackages.add("com.google.android.talk");
		directSharePackages.add("com.tencent.mobileqq");
		directSharePackages.add("org.telegram.messenger");
		directSharePackages.add("com.whatsapp");
		directSharePackages.add("com.whatsapp.w4b");
		directSharePackages.add("com.facebook.katana");
		directSharePackages.add("com.tencent.mm");
		directSharePackages.add("com.instagram.android");

		mp4SharePackages = new ArrayList<>();
		mp4SharePackages.add("com.skype.raider");
		mp4SharePackages.add("com.facebook.katana");
	}


	/**
	 * 打开分享后回写tenor数据
	 */
	static void shareTenorWithAnonId(String tenorId, String anonymId) {
		// Called from reportTenorShare's callback after a newly fetched anonymous id has been
		// saved.
		postTenorShare(tenorId, anonymId);
	}

	/**
	 * Keeps at most ten recent GIFs, newest first, and writes the whole list back to preferences.
	 * The method is synchronized so that two concurrent calls cannot interleave their
	 * read-modify-write of the stored JSON.
	 */
	private static synchronized void addRecentGif(LocalGif gif) {
		if (gif == null) {
			return;
		}

		List<LocalGif> recentGifs = getRecentGifs();
		boolean contains = false;
		// Duplicates are found with LocalGif.equals. A GIF that is already present is not moved to
		// the front.
		for (int i = 0; i < recentGifs.size(); i++) {
			if (recentGifs.get(i)
					.equals(gif)) {
				contains = true;
				break;
			}
		}
		if (!contains) {
			// An empty result may be the immutable Collections.emptyList() that parseRecentGifs
			// returns on failure, so it is replaced with a mutable list before the add.
			if (recentGifs.isEmpty()) {
				recentGifs = new ArrayList<>();
			}
			recentGifs.add(0, gif);
		}
		if (recentGifs.size() > 10) {
			// Trims from the end: with 13 entries the loop removes indices 12, 11 and 10, leaving
			// the ten newest.
			for (int i = recentGifs.size(); i > 10; i--) {
				recentGifs.remove(i - 1);
			}
		}
		//解析为json,并缓存
		String json = serializeGifs(recentGifs);
		// Stored under the same key that getRecentGifs reads back.
		PrefsUtils.putString(AppContext.getInstance()
				.getContext(), "gif_emoji_recent_keys", json);
	}

	/**
	 * Generic share with no target package, so the system lets the user pick any app that accepts
	 * the MIME type. Any failure is logged and shown as a toast instead of being thrown.
	 */
	public static void shareFile(Context context, File file, String type) {
		if (file == null) return;
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			Uri imageUri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				imageUri = FileProvider.getUriForFile(context, "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files", file);
			} else {
				imageUri = Uri.fromFile(file);
			}
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			// NEW_TASK lets startActivity work from a context that is not an Activity.
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.setType(TextUtils.isEmpty(type) ? "image/*" : type);
			context.startActivity(shareIntent);
		} catch (Exception e) {
			ErrorLogger.logException("GifUtils", e, false);
			BannerEventSender.showToast(R.string.img_share_failed, 0);
		}
	}

	/**
	 * Commits the text only while the input method instance exists. Empty text or a missing
	 * instance gives a failure toast instead.
	 */
	private static void shareTextOrFail(final Context context, String text) {
		if (!TextUtils.isEmpty(text) && LatinIME.getInstance() != null) {
			TextCommitter.getInstance()
					.commitText(text);
		} else {
			BannerEventSender.showToast(R.string.text_share_failed, 0);
		}
	}

	/**
	 * Reads a JSON array of objects. An object missing gifUrl, mp4Url or gifSourceUrl is dropped;
	 * preViewUrl is optional. Any IOException, including the EOF thrown for the empty default
	 * string, ends with an immutable empty list.
	 */
	private static List<LocalGif> parseRecentGifs(String json) {
		List<LocalGif> gifList = ListPool.newList();

		JsonReader reader = new JsonReader(new StringReader(json));
		try {
			reader.beginArray();
			while (reader.hasNext()) {
				reader.beginObject();
				String gifUrl = null;
				String mp4Url = null;
				String gifSourceUrl = null;
				String preViewUrl = null;
				while (reader.hasNext()) {
					// A value that can't be read as a string, such as JSON null, is skipped, so
					// one bad field does not abort the whole list.
					try {
						String name = reader.nextName();
						if (name.equals("gifUrl")) {
							gifUrl = reader.nextString();
						} else if (name.equals("mp4Url")) {
							mp4Url = reader.nextString();
						} else if (name.equals("gifSourceUrl")) {
							gifSourceUrl = reader.nextString();
						} else if (name.equals("preViewUrl")) {
							preViewUrl = reader.nextString();
						} else {
							// Unknown names are logged and their values skipped, which keeps the
							// reader aligned on the next name.
							Log.w("GifUtils", "Invalid name: " + name);
							reader.skipValue();
						}
					} catch (Exception e) {
						reader.skipValue();
					}
				}
				if (gifUrl != null && mp4Url != null && gifSourceUrl != null) {
					LocalGif gif = new LocalGif();
					gif.gifUrl = gifUrl;
					gif.mp4Url = mp4Url;
					gif.gifSourceUrl = gifSourceUrl;
					gif.preViewUrl = preViewUrl;
					gifList.add(gif);
				}
				reader.endObject();
			}
			reader.endArray();
			return gifList;
		} catch (IOException ignored) {
		} finally {
			try {
				reader.close();
			} catch (IOException ignored) {
			}
		}

		//Exception
		return Collections.emptyList();
	}

	/**
	 * Inverse of parseRecentGifs. It returns an empty string for a null or empty list or on a
	 * write error, and leaves out entries with no gifUrl or mp4Url.
	 */
	private static String serializeGifs(List<LocalGif> gifList) {
		if (gifList == null || gifList.isEmpty()) {
			return "";
		}
		StringWriter stringWriter = new StringWriter();
		JsonWriter writer = new JsonWriter(stringWriter);
		try {
			writer.beginArray();
			for (LocalGif item : gifList) {
				if (item == null || item.gifUrl == null || item.mp4Url == null) {
					continue;
				}
				writer.beginObject();
				writer.name("gifUrl")
						.value(item.gifUrl);
				writer.name("mp4Url")
						.value(item.mp4Url);
				writer.name("gifSourceUrl")
						.value(item.gifSourceUrl);
				writer.name("preViewUrl")
						.value(item.preViewUrl);
				writer.endObject();
			}
			writer.endArray();
			return stringWriter.toString();
		} catch (IOException ignored) {
		} finally {
			try {
				writer.close();
			} catch (IOException ignored) {
			}
		}
		//Exception
		return "";
	}

	/**
	 * Returns the list built by parseRecentGifs. When nothing is stored or parsing fails, it
	 * returns an immutable empty list.
	 */
	public static List<LocalGif> getRecentGifs() {
		String jsonString = PrefsUtils.getString(AppContext.getInstance()
				.getContext(), "gif_emoji_recent_keys", "");
		return parseRecentGifs(jsonString);
	}

	/**
	 * Chooses a share route from the package of the editor in focus, then records the GIF as
	 * recent and logs the send. An early return with a toast skips both the recent list and the
	 * logging. In the download branch, the GIF is recorded and logged before the download
	 * finishes.
	 */
	public static void shareGif(@NonNull Context context, LocalGif gif, final ShareCallback callback, EventLogger.EventParams params) {
		if (gif == null) return;
		final String mp4Url = gif.mp4Url;
		String gifUrl = gif.gifUrl;
		String preViewUrl = gif.preViewUrl;
		// When popups are suppressed outside the tryout editor, only the GIF URL is committed, as
		// plain text.
		if (PopupState.shouldSuppressPopup() && !EditorExtras.INSTANCE.isTryoutEditor()) {
			shareTextOrFail(context, gifUrl);
			return;
		}
		// Needs a live input method with a current editor; a null instance here would throw.
		String packageName = LatinIME.getInstance().getCurrentInputEditorInfo().packageName;
		// This package gets its own activity, built from the MP4 and preview URLs, and the size
		// reported is the MP4 size.
		if (packageName.equals("kik.android")) {
			//Kik的处理方式
			Intent intent = KikShareActivity.newIntent(context, mp4Url, preViewUrl);
			context.startActivity(intent);
			if (params != null && gif.mp4Size > 0) {
				params.put("size", String.valueOf(gif.mp4Size));
			}
		} else if (directSharePackages.contains(packageName) || ShareSupport.isMimeSupported("image/gif")) {
			if (params != null && gif.gifSize > 0) {
				params.put("size", String.valueOf(gif.gifSize));
			}
			shareGifFromCache(context, gifUrl, packageName, callback, null);
		} else if (mp4SharePackages.contains(packageName)) {
			if (params != null && gif.mp4Size > 0) {
				params.put("size", String.valueOf(gif.mp4Size));
			}
			if (TextUtils.isEmpty(mp4Url)) {
				BannerEventSender.showToast(R.string.gif_format, 0);
				return;
			}
			final String mp4File = LocalGif.getMp4CacheFile(AppContext.getInstance().getContext(), mp4Url)
					.getAbsolutePath();
			// A cached MP4 is shared at once. Otherwise it is downloaded to the cache path and
			// shared from onFinish, after the caller's callback has run.
			if (LocalGif.getMp4CacheFile(context, mp4Url)
					.exists()) {
				shareVideoFile(context, packageName, LocalGif.getMp4CacheFile(context, mp4Url)
						.getAbsolutePath());
			} else {
				ResourceDownloadTask.download(context, mp4Url, mp4File, new ResourceDownloadTask
						.DownloadCallback() {
					@Override
					public void onFinish() {
						if (callback != null) {
							callback.onFinish();
						}
						shareVideoFile(context, packageName, mp4File);
					}

					@Override
					public void onFailed() {
						if (callback != null) {
							callback.onFailed();
						}
					}

					@Override
					public void onPreShare() {
						if (callback != null) {
							callback.onPreShare();
						}
					}
				});
			}
		} else {
			if (gifUrl != null && gifUrl.startsWith("file://")) {
				BannerEventSender.showToast(R.string.gif_cannot_share, 0);
				return;
			}
			// For every other target, the link is committed as text through the current input
			// connection.
			shareGifLink(context, gifUrl);
			if (params != null) {
				if (gif.gifSize > 0) {
					params.put("size", String.valueOf(gif.gifSize));
				}
			}
		}

		// Runs right after the share has started, even when a download is still pending.
		addRecentGif(gif);

		// Logging and the Tenor report happen only when params is supplied. The Tenor report also
		// requires TENOR to be the active API mode.
		if (params != null) {
			params.put("gif_api_source", GifProvider.getInstance()
					.getApiMode()
					.name());
			EventLogger.logEvent(context, "keyboard_gif", "send", "item", params);
			TimeRecorder.record();

			if (GifProvider.getInstance()
					.getApiMode() == GifProvider.ApiMode.TENOR) {
				reportTenorShare(gif.tenorId);
			}
		}
	}

	/**
	 * 将照片用系统默认方式分享出去
	 *
	 * @param context        上下文
	 * @param packageName    分享的目标包名
	 * @param filePath       文件路径
	 * @param fallbackText   降级时的备选文本
	 * @param fromGifSource  是否来自gif键盘
	 * @param intentMimeType 分享的mime type
	 */
	public static void shareImageFile(final Context context, final String packageName, String filePath, String fallbackText,
	                                  int fromGifSource, String intentMimeType) {
		// Stays true until a share intent is started or the shareFile fallback runs. If it is
		// still true at the end, fallbackText is committed: for example when the path is empty,
		// the file is missing or packageName is null.
		boolean shouldShareFallbackText = true;
		if (PopupState.shouldSuppressPopup() && !EditorExtras.INSTANCE.isTryoutEditor()) {
			shareTextOrFail(context, fallbackText);
			return;
		}
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				try {
					if (packageName == null) {
						BannerEventSender.showToast(R.string.img_share_failed, 0);
					} else {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						Uri imageUri;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							imageUri = FileProvider.getUriForFile(context, "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files", file);
						} else {
							imageUri = Uri.fromFile(file);
						}

						shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
						shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						shareIntent.setType(TextUtils.isEmpty(intentMimeType) ? "image/*" : intentMimeType);
						// Pins the intent to the target package. If that launch throws, the catch
						// below retries with shareFile, which lets the system choose a handler.
						shareIntent.setPackage(packageName);

						context.startActivity(shareIntent);
						shouldShareFallbackText = false;
					}
				} catch (Exception e) {
					ErrorLogger.logException("GifUtils", e, false);
					shareFile(context, file, intentMimeType);
					// The generic share counts as handled even though shareFile reports its own
					// failures only by toast, so fallbackText is not committed.
					shouldShareFallbackText = false;
				}
			} else {
				BannerEventSender.showToast(R.string.img_share_failed, 0);
			}
		} else {
			BannerEventSender.showToast(R.string.img_share_failed, 0);
		}
		if (shouldShareFallbackText && !TextUtils.isEmpty(fallbackText)) {
			TextCommitter.getInstance()
					.commitText(fallbackText);
		}
	}

	/**
	 * Applies the popup-suppression check, then delegates to shareFileToApp with no app source.
	 */
	public static void shareFileWithFallback(final Context context, final String packageName, String filePath, String fallbackText,
	                                         int fromGifSource, @NonNull String intentMimeType, @NonNull File file) {
		if (PopupState.shouldSuppressPopup() && !EditorExtras.INSTANCE.isTryoutEditor()) {
			shareTextOrFail(context, fallbackText);
		} else {
			shareFileToApp(context, packageName, filePath, fallbackText, fromGifSource, intentMimeType, file, null);
		}
	}

	public static void shareFileToApp(
			final Context context,
			final String packageName,
			String filePath,
			String fallbackText,
			int fromGifSource,
			@NonNull String intentMimeType,
			@NonNull File file,
			String appSource
	) {
		if (PopupState.shouldSuppressPopup() && !EditorExtras.INSTANCE.isTryoutEditor()) {
			shareTextOrFail(context, fallbackText);
		} else {
			// For this package with image/gif on API 25 or later and below this version code,
			// shareDirect is skipped and the package-targeted intent in shareImageFile is used.
			if ("com.facebook.orca".equals(packageName)
					&& "image/gif".equals(intentMimeType)
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
					&& PackageUtils.getVersionCode(context, packageName) < 49938297) {
				shareImageFile(context, packageName, filePath, fallbackText, fromGifSource, intentMimeType);
			} else if (!ShareSupport.shareDirect(context, appSource, intentMimeType, file)) {
				shareImageFile(context, packageName, filePath, fallbackText, fromGifSource, intentMimeType);
			}
		}
	}

	/**
	 * Same suppression wrapper as shareFileWithFallback, delegating to shareMedia with no app
	 * source.
	 */
	public static void shareMediaSimple(@NonNull Context context, @NonNull String filePath, String packageName, String fallbackText, String gifUrl, boolean shareForBg) {
		if (PopupState.shouldSuppressPopup() && !EditorExtras.INSTANCE.isTryoutEditor()) {
			shareTextOrFail(context, fallbackText);
		} else {
			shareMedia(context, filePath, packageName, fallbackText, gifUrl, shareForBg, null);
		}
	}

	//区分一下gif(image/gif)和mp4(video/mp4)
	public static void shareMedia(@NonNull Context context, @NonNull String filePath, String packageName, String fallbackText, String gifUrl, boolean shareForBg, String appSource) {
		// Chooses a MIME type and file from the detected image type and passes them to
		// shareFileToApp. The video branch and unknown types finish through shareVideoFile or
		// shareImageFile instead, and the dedicated-activity package returns early. packageName is
		// dereferenced in several branches, so it must not be null there.
		if (PopupState.shouldSuppressPopup() && !EditorExtras.INSTANCE.isTryoutEditor()) {
			shareTextOrFail(context, fallbackText);
			return;
		}
		File file = new File(filePath);
		// A missing file returns silently, with no toast and no fallback text.
		if (!file.exists()) {
			return;
		}
		// image type code as reported by BitmapUtils.getImageType
		int imageType = BitmapUtils.getImageType(file);
		String intentMimeType;
		switch (imageType) {
			case 1: {
				file = new File(filePath);
				intentMimeType = "image/jpeg";
			}
			break;
			case 2: {
				// The dedicated activity receives only the local GIF path.
				if (packageName.equals("kik.android")) {
					//Kik的处理方式
					Intent intent = KikShareActivity.newIntent(context, filePath);
					context.startActivity(intent);
					return;
				}
				intentMimeType = "image/gif";
			}
			break;
			case 3: {
				// When a background is requested, the image is drawn onto a per-target colour and
				// saved in the share directory. The file name is a digest of the path plus the
				// package, so the same pair always reuses one name. If saving fails, the original
				// path is kept.
				if (shareForBg) {
					String folderPath = FileUtils.getShareDir(context);
					File folder = new File(folderPath);
					FileUtils.ensureDir(folder);
					File shareBgFile = new File(folder, FileNameUtils.digest(filePath + packageName) + "_share.png");
					String shareBgPath = shareBgFile.getAbsolutePath();

					int colorBg = 0xE8E8E8;
					if (!TextUtils.isEmpty(packageName)) {
						if (packageName.equals("com.whatsapp") || packageName.equals("com.tencent.mm") || packageName.equals("com.tencent.mobileqq") || packageName.equals("kik.android") || packageName.equals("jp.naver.line.android")) {
							colorBg = 0xFFE8E8E8;
						} else if (packageName.equals("com.bbm")) {
							colorBg = 0xFFF5F5F5;
						} else if (packageName.equals("com.kakao.talk")) {
							colorBg = 0xFF9BBBD4;
						} else if (packageName.equals("com.facebook.orca")) {
							colorBg = 0xFFFFFFFF;
						}
					}
					try {
						BitmapUtils.saveWithBackground(filePath, shareBgPath, colorBg);
						filePath = shareBgPath;
					} catch (Exception ignored) {
					}
				}

				if (packageName.equals("kik.android")) {
					//Kik的处理方式
					Intent intent = KikShareActivity.newIntent(context, filePath);
					context.startActivity(intent);
					return;
				}

				// This package on API 25 or later receives the image typed as JPEG; every other
				// target gets PNG.
				if ("com.facebook.orca".equals(packageName) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
					intentMimeType = "image/jpeg";
				} else {
					intentMimeType = "image/png";
				}

				file = new File(filePath);
			}
			break;
			case 5: {
				// The video branch never reaches shareFileToApp. It goes to the dedicated activity
				// (with fallbackText and gifUrl when text is present), to shareVideoFile for MP4
				// targets, or else to shareImageFile as video/mp4.
				if (packageName.equals("kik.android")) {
					Intent intent;
					//Kik的处理方式
					if (TextUtils.isEmpty(fallbackText)) {
						intent = KikShareActivity.newIntent(context, filePath);
					} else {
						intent = KikShareActivity.newIntent(context, fallbackText, gifUrl);
					}
					context.startActivity(intent);
					return;
				}
				if (mp4SharePackages.contains(packageName)) {
					shareVideoFile(context, packageName, filePath);
					return;
				}
				shareImageFile(context, packageName, filePath, fallbackText, 2, "video/mp4");
			}
			return;
			case 6: {
				if (DeviceUtils.isWaStickerMimeEnabled()) {//如果是微格贴纸，需要换个mime type
					intentMimeType = "image/webp.wasticker";
				} else {
					intentMimeType = "image/webp";
				}
				file = new File(filePath);
			}
			break;
			default: {
				shareImageFile(context, packageName, filePath, fallbackText, 2, "image/*");
			}
			return;
		}
		// Reached only from the JPEG, GIF, PNG and WebP branches, each of which has set both
		// intentMimeType and file.
		shareFileToApp(context, packageName, filePath, fallbackText, 2, intentMimeType, file, appSource);
	}

	/**
	 * Commits the localized share label followed by "Gif:" and the URL. It needs the input method
	 * to be running, or it shows a toast.
	 */
	public static void shareGifLink(Context context, String url) {
		if (!TextUtils.isEmpty(url) && LatinIME.getInstance() != null) {
			TextCommitter.getInstance()
					.commitText(String.format("%1$s Gif: %2$s", context.getString(R.string.text_share), url));
		} else {
			BannerEventSender.showToast(R.string.text_share_failed, 0);
		}
	}

	public static void shareVideoFile(Context context, String packageName, String filePath) {
		// Suppression commits filePath itself as text and, unlike shareGif, does not exempt the
		// tryout editor.
		if (PopupState.shouldSuppressPopup()) {
			shareTextOrFail(context, filePath);
		} else if (!TextUtils.isEmpty(packageName) && LatinIME.getInstance() != null && packageName.equals(LatinIME.getInstance()
				.getCurrentInputEditorInfo().packageName)) {
			boolean success = false;
			File file;
			if (!TextUtils.isEmpty(filePath) && (file = new File(filePath)).exists()) {
				try {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					Uri imageUri;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						imageUri = FileProvider.getUriForFile(context, "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files", file);
					} else {
						imageUri = Uri.fromFile(file);
					}
					shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					shareIntent.setType("video/*");
					shareIntent.setPackage(packageName);
					context.startActivity(shareIntent);
					success = true;
				} catch (ActivityNotFoundException e) {
					success = false;
					Log.e("GifUtils", "share video failed", e);
				}
			}
			// The toast covers both a missing file and a missing handling activity.
			if (!success) {
				BannerEventSender.showToast(R.string.video_share_failed, 0);
			}
		}
	}

	/**
	 * Handles a bare URL the way shareGif does: the dedicated activity gets it with no preview,
	 * MP4 targets download it to the MP4 cache keyed by this URL and share the video, and all
	 * others receive it as a text link. A failed download is reported only by
	 * ResourceDownloadTask's own toast.
	 */
	public static void shareGifUrl(Context context, String gifUrl) {
		if (PopupState.shouldSuppressPopup()) {
			shareTextOrFail(context, gifUrl);
			return;
		}
		String packageName = LatinIME.getInstance().getCurrentInputEditorInfo().packageName;
		if (packageName.equals("kik.android")) {
			//Kik的处理方式
			Intent intent = KikShareActivity.newIntent(context, gifUrl, null);
			context.startActivity(intent);
		} else if (mp4SharePackages.contains(packageName)) {
			if (TextUtils.isEmpty(gifUrl)) {
				return;
			}
			final String mp4File = LocalGif.getMp4CacheFile(AppContext.getInstance().getContext(), gifUrl)
					.getAbsolutePath();

			if (LocalGif.getMp4CacheFile(context, gifUrl).exists()) {
				shareVideoFile(context, packageName, LocalGif.getMp4CacheFile(context, gifUrl).getAbsolutePath());
			} else {
				ResourceDownloadTask.download(context, gifUrl, mp4File, new ResourceDownloadTask.DownloadCallback() {
					@Override
					public void onFinish() {
						shareVideoFile(context, packageName, mp4File);
					}

					@Override
					public void onFailed() {

					}

					@Override
					public void onPreShare() {

					}
				});

			}
		} else {
			shareGifLink(context, gifUrl);
		}
	}

	/**
	 * Registers a share with the Tenor API and logs the returned status as gif_send_result. Only
	 * the success callback is handled.
	 */
	private static void postTenorShare(final String id, final String anonymId) {
		RequestManager.getInstance()
				.getTenorApi()
				.registerShare(AppConfig.tenorApiKey, id, anonymId)
				.enqueue(new RequestManager.RequestCallback<TenorGifShareResultData>() {
					@Override
					public void success(Response<TenorGifShareResultData> response, TenorGifShareResultData body) {
						EventLogger.EventParams params = EventLogger.newParams();
						params.put("result", body.status);
						EventLogger.logEvent(AppContext.getInstance()
								.getContext(), "gif_send_result", "send", "item", params);
					}
				});
	}

	//分享至tenor
	public static void reportTenorShare(final String tenorId) {

		// Missing ids skip reporting entirely.
		if (TextUtils.isEmpty(tenorId)) {
			return;
		}
		//获取Anonymous ID
		String anonymousId = PrefsUtils.getString(AppContext.getInstance()
				.getContext(), "anonymousId", "");

		// With no stored anonymous id, one is fetched and saved first, so later reports skip this
		// request. The share is registered only if the response carries a non-empty id.
		if (TextUtils.isEmpty(anonymousId)) {
			RequestManager.getInstance()
					.getTenorApi()
					.getAnonId(AppConfig.tenorApiKey)
					.enqueue(new RequestManager.RequestCallback<TenorUserResultData>() {
						@Override
						public void success(Response<TenorUserResultData> response, TenorUserResultData data) {
							if (data != null && !TextUtils.isEmpty(data.anonId)) {
								PrefsUtils.putString(AppContext.getInstance()
										.getContext(), "anonymousId", data.anonId);
								shareTenorWithAnonId(tenorId, data.anonId);
							}
						}
					});
		} else {
			postTenorShare(tenorId, anonymousId);
		}
	}

	/**
	 * Returns true only when the GIF was already cached and was shared synchronously. False means
	 * popups were suppressed or a download was scheduled. In the cached case callback.onFinish
	 * runs after sharing; after a download it runs before sharing.
	 */
	public static boolean shareGifFromCache(final Context context, String sourceUrl, final String packageName, final ShareCallback callback, RequestOptions requestOptions) {
		boolean cache = false;
		if (PopupState.shouldSuppressPopup() && !EditorExtras.INSTANCE.isTryoutEditor()) {
			shareTextOrFail(context, sourceUrl);
			return false;
		}

		// The shareable cache file is derived from sourceUrl, so repeated sends of one URL reuse
		// the same file.
		final File cacheFile = LocalGif.getGifCacheFile4Share(AppContext.getInstance().getContext(), sourceUrl);
		final String cacheFilePath = cacheFile.getAbsolutePath();
		if (cacheFile.exists()) {
			cache = true;
			shareFileWithFallback(context, packageName, cacheFilePath, null, 1, "image/gif", cacheFile);
			if (callback != null) {
				callback.onFinish();
			}
		} else {
			ResourceDownloadTask.downloadWithOptions(context, sourceUrl, cacheFilePath, new ResourceDownloadTask.DownloadCallback() {
				@Override
				public void onFinish() {
					if (callback != null) {
						callback.onFinish();
					}
					shareFileWithFallback(context, packageName, cacheFilePath, null, 1, "image/gif", new File(cacheFilePath));
				}

				@Override
				public void onFailed() {
					if (callback != null) {
						callback.onFailed();
					}
				}

				@Override
				public void onPreShare() {
					if (callback != null) {
						callback.onPreShare();
					}
				}
			}, requestOptions);

		}
		return cache;
	}
}
