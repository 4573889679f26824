/*
 * Offers share targets for a few installed messaging packages and sends content to them along with
 * a tracking link built by ShareLinkBuilder. handleShare reads the target package and the text
 * from a Bundle and routes the request to the system chooser, to shareToFacebook or to shareToApp;
 * each route starts an Activity from the caller's Activity. For com.whatsapp, when
 * WRITE_EXTERNAL_STORAGE is both declared and granted, shareToApp attaches an image stored through
 * MediaStore, either loaded by Glide from a URL or picked by createShareImageUri from the page
 * kind. Show and click events go to EventLogger and AnalyticsReporter under the name
 * "<page>_share".
 */
package app.support;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.app.ThemeShare;

import app.process.BitmapUtils;
import app.process.PackageUtils;
import app.theme.ThemeManager;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import keyboard.extras.AnalyticsReporter;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    /**
     * Checks three package names in a fixed order and adds one ThemeShare for each installed
     * package, then a final entry with a null package for the generic option. Example: with only
     * com.whatsapp installed the result is [whatsapp, more]; with none installed the result is
     * empty.
     */
    public static ArrayList<ThemeShare> buildShareTargets(String page) {
        // A null or empty page turns off the per-target show events but still builds the list.
        boolean canLog = !TextUtils.isEmpty(page);
        ArrayList<ThemeShare> targets = new ArrayList<>();
        if (PackageUtils.isAppInstalled(AppContext.getInstance().getContext(), "com.facebook.katana")) {
            ThemeShare share = new ThemeShare(R.drawable.ic_share_facebook, "com.facebook.katana");
            targets.add(share);
            if (canLog) {
                EventLogger.EventParams ep = EventLogger.newParams();
                ep.put("share", "facebook");
                EventLogger.logEvent(AppContext.getInstance().getContext(), String.format("%s_share", page), "show", "page", ep);
                AnalyticsReporter.getInstance().logEventWithFlags(String.format("%s_share", page) + "_show",
                        ep.build(), 2);
            }
        }

        if (PackageUtils.isAppInstalled(AppContext.getInstance().getContext(), "com.whatsapp")) {
            ThemeShare share = new ThemeShare(R.drawable.ic_share_whatsapp, "com.whatsapp");
            targets.add(share);
            if (canLog) {
                EventLogger.EventParams ep = EventLogger.newParams();
                ep.put("share", "whatsapp");
                EventLogger.logEvent(AppContext.getInstance().getContext(), String.format("%s_share", page), "show", "page", ep);
                AnalyticsReporter.getInstance().logEventWithFlags(String.format("%s_share", page) + "_show",
                        ep.build(), 2);
            }
        }

        if (PackageUtils.isAppInstalled(AppContext.getInstance().getContext(), "com.facebook.orca")) {
            ThemeShare share = new ThemeShare(R.drawable.ic_share_messenger, "com.facebook.orca");
            targets.add(share);
            if (canLog) {
                EventLogger.EventParams ep = EventLogger.newParams();
                ep.put("share", "messenger");
                EventLogger.logEvent(AppContext.getInstance().getContext(), String.format("%s_share", page), "show", "page", ep);
                AnalyticsReporter.getInstance().logEventWithFlags(String.format("%s_share", page) + "_show",
                        ep.build(), 2);
            }
        }

        // The generic entry is added only when at least one app target exists, so an empty list
        // tells the caller that nothing is shareable.
        if (targets.size() > 0) {
            ThemeShare defAction = new ThemeShare(R.drawable.ic_share_more, null);
            targets.add(defAction);
        }

        return targets;
    }

    /**
     * Picks a bitmap by page, stores it with MediaStore.Images.Media.insertImage and returns the
     * parsed content URI. It returns null for an unknown page, a missing image source or a failed
     * insert. The stored description is content followed directly by url, with no separator.
     */
    private static Uri createShareImageUri(String content, Activity activity, String page, String url, Bundle params) {
        Uri uri = null;
        Bitmap shareBitmap = null;
        // The title is made unique per millisecond: IMG_ followed by the current epoch millis.
        String title = "IMG_" + System.currentTimeMillis();
        String desc = content + url;
        String path;
        int emojiType;
        int resId = 0;
        Resources resources;
        String pkgName = null;
        switch (page) {
            case "theme":
            case "diy":
                // Theme and diy pages share the current theme's icon; a failed conversion leaves
                // uri null.
                Drawable drawable = ThemeManager.getInstance().getCurrentTheme().getIcon();
                shareBitmap = BitmapUtils.drawableToBitmap(drawable);
                if (shareBitmap != null) {
                    path = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                            shareBitmap,
                            "",
                            content + url);
                    if (path != null) {
                        uri = Uri.parse(path);
                    }
                }
                break;
            case "textface":
            case "emoji":
            case "sticker":
                // res_pkg_name and emoji_type are used only by the external-package branch below.
                pkgName = params.getString("res_pkg_name");
                emojiType = params.getInt("emoji_type");
                String emojiIcon = params.getString("emoji_icon");
                // -1 marks an absent id, so it cannot be confused with a real resource id.
                int shareImgId = params.getInt("share_img_id", -1);
                resources = activity.getResources();
                // Image sources are tried in order: a named drawable in this app, then an explicit
                // resource id, then the preview drawable of an external package when emoji_type is
                // 3.
                if (!TextUtils.isEmpty(emojiIcon)) {
                    int icon = resources.getIdentifier(emojiIcon, "drawable", activity.getPackageName());
                    shareBitmap = BitmapUtils.decodeResource(resources, icon);
                } else if (shareImgId != -1) {
                    shareBitmap = BitmapUtils.decodeResource(resources, shareImgId);
                } else if (emojiType == 3
                        && !TextUtils.isEmpty(pkgName)) {
                    try {
                        // Loads the other package's resources so its drawables can be looked up by
                        // name. getIdentifier returns 0 when a name is missing, which is why
                        // keyboard_preview is tried after keyboard_preview_banner.
                        Context packageContext = activity.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
                        resources = packageContext.getResources();
                        resId = resources.getIdentifier("keyboard_preview_banner", "drawable", pkgName);
                        if (resId == 0) {
                            try {
                                resId = resources.getIdentifier("keyboard_preview", "drawable", pkgName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            // If the package context cannot be created, this app's own
                            // keyboard_preview drawable is used instead.
                            resources = activity.getResources();
                            resId = resources.getIdentifier("keyboard_preview", "drawable", activity.getPackageName());
                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                    }
                    shareBitmap = BitmapUtils.decodeResource(resources, resId);
                } else {
                    // With no image source at all, the method returns null without touching
                    // MediaStore, and shareToApp then sends text only.
                    return null;
                }
                path = MediaStore.Images.Media.insertImage(
                        activity.getContentResolver(),
                        shareBitmap,
                        title,
                        desc);
                if (path != null) {
                    uri = Uri.parse(path);
                }
                break;
            case "font":
                resources = activity.getResources();
                // Font and sound pages always use a fixed bundled image, whatever params holds.
                shareBitmap = BitmapUtils.decodeResource(resources, R.drawable.img_share_font);
                path = MediaStore.Images.Media.insertImage(
                        activity.getContentResolver(),
                        shareBitmap,
                        "",
                        desc);
                if (path != null) {
                    uri = Uri.parse(path);
                }
                break;
            case "sound":
                resources = activity.getResources();
                shareBitmap = BitmapUtils.decodeResource(resources, R.drawable.img_share_sound);
                path = MediaStore.Images.Media.insertImage(
                        activity.getContentResolver(),
                        shareBitmap,
                        "",
                        desc);
                if (path != null) {
                    uri = Uri.parse(path);
                }
                break;
            default:
                break;
        }
        return uri;
    }

    /**
     * Sends content plus the tracking link to one installed package, with an image in some cases.
     * Shows the share_failed toast when the package is missing, and logs a click event after each
     * started share.
     */
    private static void shareToApp(String pkgName, final String content, final Activity activity, final String page, final Bundle params) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Image sharing needs the storage permission both declared in the manifest and granted at
        // runtime; without both, only text is sent.
        boolean hasWriteExtPermission = PermissionUtils.hasManifestPermission(AppContext.getInstance().getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtils.isPermissionGranted(AppContext.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String appUrl = "https://play.google.com/store/apps/details?id=coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes";
        // The second argument carries the page name; for example, page "font" gives
        // "acmefont_share".
        String shareLinkUrl = ShareLinkBuilder.buildLink(appUrl, String.format("acme%s_share", page));
        try {
            Intent shareIntent;
            if (PackageUtils.isAppInstalled(AppContext.getInstance().getContext(), pkgName)) {
                shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Only com.whatsapp gets image sharing; every other package receives plain text
                // below.
                if (hasWriteExtPermission && "com.whatsapp".equals(pkgName)) {
                    final String imgUrl = params.getString("share_img_url");
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // A one-element array lets the anonymous Glide target store the URI, since
                        // captured locals must be effectively final.
                        final Uri[] shareUri = {null};
                        // Glide loads the image asynchronously, tied to the Activity's lifecycle,
                        // and the intent is started later from onResourceReady.
                        Glide.with(activity)
                                .asBitmap()
                                .load(imgUrl)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                        if (bitmap != null) {
                                            String path = MediaStore.Images.Media.insertImage(
                                                    activity.getContentResolver(),
                                                    bitmap,
                                                    "IMG_" + System.currentTimeMillis(),
                                                    content + " " + shareLinkUrl);
                                            if (path != null) {
                                                shareUri[0] = Uri.parse(path);
                                            }
                                        }
                                        // Falls back to plain text when the image could not be
                                        // stored. Only the text fallback sets EXTRA_TEXT; with an
                                        // image the text travels as the stored image's description.
                                        if (shareUri[0] != null) {
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri[0]);
                                            shareIntent.setType("image/*");
                                        } else {
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, content + " " + shareLinkUrl);
                                            shareIntent.setType("text/plain");
                                        }
                                        shareIntent.setPackage(pkgName);
                                        activity.startActivity(shareIntent);
                                        logShareClick(pkgName, content, activity, page);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        // A failed download shows the share_failed toast and sends
                                        // nothing, not even text.
                                        Toast.makeText(AppContext.getInstance().getContext(), R.string.share_failed, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                        // Returning here keeps the intent from being started twice: once now and
                        // again when the bitmap arrives.
                        return;
                    }
                    else {
                        // Without an image URL, the image comes from createShareImageUri; text is
                        // attached either way, so a null URI still yields a text share.
                        Uri uri = createShareImageUri(content, activity, page, shareLinkUrl, params);
                        if (uri != null) {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.setType("image/*");
                        } else {
                            shareIntent.setType("text/plain");
                        }
                        shareIntent.putExtra(Intent.EXTRA_TEXT, content + " " + shareLinkUrl);
                    }
                } else {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, content + " " + shareLinkUrl);
                    shareIntent.setType("text/plain");
                }
                shareIntent.setPackage(pkgName);
                activity.startActivity(shareIntent);
                logShareClick(pkgName, content, activity, page);
            } else {
                // When the package is not installed, the user sees share_failed and no event is
                // logged.
                Toast.makeText(AppContext.getInstance().getContext(), R.string.share_failed, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any package other than com.facebook.orca is logged as whatsapp; the only caller, shareToApp,
     * is reached only with those two packages.
     */
    private static void logShareClick(String pkg, String content, Activity activity, String page) {
        String type = "com.facebook.orca".equals(pkg) ? "messenger" : "whatsapp";
        EventLogger.EventParams ep = EventLogger.newParams();
        ep.put("share", type);
        ep.put("shareContet", content);
        EventLogger.logEvent(activity, String.format("%s_share", page),
                "click", "page", ep);
        AnalyticsReporter.getInstance().logEventWithFlags(String.format("%s_share", page) + "_click",
                ep.build(), 2);
    }

    /**
     * Routes by share_pkg_name: an empty value goes to the chooser, the three known packages go to
     * their handlers, and any other package is ignored silently.
     */
    public static void handleShare(Bundle params,
                                    Activity activity,
                                    String page) {
        // Null params or a finishing Activity ends the call with nothing shown or logged.
        if (params == null || activity == null || activity.isFinishing()) {
            return;
        }
        String shareTo = params.getString("share_pkg_name");
        String content = params.getString("share_content");
        if (TextUtils.isEmpty(shareTo)) {
            shareViaChooser(activity, content);
        } else if ("com.facebook.katana".equals(shareTo)) {
            shareToFacebook(content, activity, page);
        } else if ("com.whatsapp".equals(shareTo)) {
            shareToApp("com.whatsapp", content, activity, page, params);
        } else if ("com.facebook.orca".equals(shareTo)) {
            shareToApp("com.facebook.orca", content, activity, page, params);
        }
    }

    /**
     * The intent carries only the tracking link, not content; content appears only in the logged
     * events.
     */
    private static void shareToFacebook(String content,
                                        Activity activity,
                                        String page) {
        Context context = activity;
        String appUrl = "https://play.google.com/store/apps/details?id=coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes";
        String shareLinkUrl = ShareLinkBuilder.buildLink(appUrl, String.format("acme%s_share", page));
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareLinkUrl);
            Uri uri = Uri.parse(shareLinkUrl);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            boolean existed = false;
            // Looks among the Activities that accept this text share for one from the
            // com.facebook.katana package and, if one is found, targets that component explicitly.
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : resolveInfoList) {
                if (info.activityInfo.packageName.contains("com.facebook.katana")) {
                    // facebook client installed
                    ActivityInfo activityInfo = info.activityInfo;
                    ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(name);
                    existed = true;
                    break;
                }
            }

            // When no such Activity exists, the web sharer URL with the link appended is opened
            // through ACTION_VIEW instead.
            if (!existed) {
                String fbUrl = "https://www.facebook.com/sharer/sharer.php?u=" + shareLinkUrl;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fbUrl));
            }
            context.startActivity(intent);

            // Logs both a click event and a show event, with the same params, after the share has
            // started.
            EventLogger.EventParams ep = EventLogger.newParams();
            ep.put("share", "facebook");
            ep.put("shareContet", content);
            EventLogger.logEvent(context, String.format("%s_share", page),
                    "click", "page", ep);
            AnalyticsReporter.getInstance().logEventWithFlags(String.format("%s_share", page) + "_click",
                    ep.build(), 2);
            EventLogger.logEvent(context, String.format("%s_share", page),
                    "show", "page", ep);
            AnalyticsReporter.getInstance().logEventWithFlags(String.format("%s_share", page) + "_show",
                    ep.build(), 2);
        } catch (Exception e) {
        }
    }

    /**
     * Shares plain text through the system chooser: content, a space, then the store URL, without
     * the tracking link used by the other routes.
     */
    public static void shareViaChooser(Activity activity, String content) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            String appUrl = "https://play.google.com/store/apps/details?id=coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes";
            String send = content + " " + appUrl;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, send);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(shareIntent, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
