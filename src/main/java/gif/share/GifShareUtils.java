package gif.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.effect.BannerEventSender;

import java.io.File;

/**
 * Sends a saved image file to the app that owns the current editor.
 */
public class GifShareUtils {

	/**
	 * Shares filePath to packageName (any app when empty). A missing file does nothing; when no
	 * app takes the share, the img_share_failed toast shows. fallbackText, gifUrl and shareForBg
	 * are not used by this plain send.
	 */
	public static void shareMediaSimple(@NonNull Context context, @NonNull String filePath, String packageName, String fallbackText, String gifUrl, boolean shareForBg) {
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		String name = file.getName().toLowerCase();
		String mimeType = name.endsWith(".webp") ? "image/webp" : name.endsWith(".gif") ? "image/gif" : "image/png";
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider.files", file);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mimeType);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		if (!TextUtils.isEmpty(packageName)) {
			intent.setPackage(packageName);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			BannerEventSender.showToast(R.string.img_share_failed, 0);
		}
	}
}
