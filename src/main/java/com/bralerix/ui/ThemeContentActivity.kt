/*
 * Shows the detail screen for one theme and lets the user buy it with gems, download it, apply or
 * preview it, share it, or open its designer. Callers build the launching Intent with the
 * companion factories, and that Intent is handed whole to ThemeContentViewModelFactory, so the
 * view model reads the extras. onCreate registers a local broadcast receiver that forwards
 * download broadcasts to the view model. It then subscribes to the view model's LiveData, which
 * drives the views, and routes taps back into view model calls. The click flag and the
 * remote-config value in showRecommend decide when a more-themes button replaces the close button
 * on resume.
 */
package com.bralerix.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BindingActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.application.AppContext
import com.bralerix.event.app.EventLogger
import com.bralerix.model.app.Item
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.ui.viewmodel.ThemeContentViewModel
import com.bralerix.ui.viewmodel.ThemeContentViewModelFactory
import com.synovik.inputmethod.databinding.ActivityThemeContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import themestate.ThemeStatus
import transform.RoundedCornersTransformation
import app.process.DimenUtils
import app.theme.ThemeManager
import com.google.android.material.snackbar.Snackbar
import app.process.FloatUtils
import app.process.PrefsUtils
import app.process.RemoteConfig
import app.support.ShareUtils
import keyboard.extras.AnalyticsReporter

/**
 * Implements View.OnClickListener itself, and initState hands this instance to the binding, so
 * every tap handled in onClick arrives here.
 */
class ThemeContentActivity : BindingActivity<ActivityThemeContentBinding>(), View.OnClickListener {

    /**
     * Each factory writes a different subset of extra keys, and keys a factory does not write are
     * simply absent from its Intent. A key means the same thing in every factory that writes it;
     * for example, "key_postion" always carries the list position.
     */
    companion object {

        /**
         * The only factory that writes "key_designer"; a null designer is still put as an extra
         * under that key.
         */
        fun createDesignerIntent(
            context: Context, theme: Theme, designer: Designer?, source: String?,
            position: Int, showAd: Boolean, forVip: Boolean
        ): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_theme", theme)
            intent.putExtra("key_designer", designer)
            intent.putExtra("key_source", source)
            intent.putExtra("key_postion", position)
            intent.putExtra("key_show_ad", showAd)
            intent.putExtra("key_for_vip", forVip)
            return intent
        }

        /**
         * The minimal form: it carries only theme and source, with no position, ad or vip flags.
         */
        fun createThemeIntent(
            context: Context, theme: Theme, source: String?
        ): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_theme", theme)
            intent.putExtra("key_source", source)
            return intent
        }

        /**
         * Same extras as createDesignerIntent except that no designer is written.
         */
        fun createVipThemeIntent(
            context: Context, theme: Theme, source: String?,
            position: Int, showAd: Boolean, forVip: Boolean
        ): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_theme", theme)
            intent.putExtra("key_source", source)
            intent.putExtra("key_postion", position)
            intent.putExtra("key_show_ad", showAd)
            intent.putExtra("key_for_vip", forVip)
            return intent
        }

        /**
         * Adds "key_category_name" but writes no "key_for_vip" extra.
         */
        fun createCategoryThemeIntent(
            context: Context, theme: Theme, source: String?, categoryName: String?,
            position: Int, showAd: Boolean
        ): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_theme", theme)
            intent.putExtra("key_source", source)
            intent.putExtra("key_category_name", categoryName)
            intent.putExtra("key_postion", position)
            intent.putExtra("key_show_ad", showAd)
            return intent
        }

        fun createCategoryVipThemeIntent(
            context: Context, theme: Theme, source: String?, categoryName: String?,
            position: Int, showAd: Boolean, forVip: Boolean
        ): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_theme", theme)
            intent.putExtra("key_source", source)
            intent.putExtra("key_category_name", categoryName)
            intent.putExtra("key_postion", position)
            intent.putExtra("key_show_ad", showAd)
            intent.putExtra("key_for_vip", forVip)
            return intent
        }

        /**
         * Carries an Item under "key_item" instead of a Theme, plus the int "key_push".
         */
        fun createItemIntent(
            context: Context, item: Item, source: String?, push: Int
        ): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_item", item)
            intent.putExtra("key_source", source)
            intent.putExtra("key_push", push)
            return intent
        }

        /**
         * categoryType is stored under "key_category_name", the same key the category factories
         * use, and "key_preview_hint" is added.
         */
        fun createItemPreviewIntent(
            context: Context, item: Item, source: String?, categoryType: String?,
            position: Int, previewHint: String?
        ): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_item", item)
            intent.putExtra("key_source", source)
            intent.putExtra("key_category_name", categoryType)
            intent.putExtra("key_postion", position)
            intent.putExtra("key_preview_hint", previewHint)
            return intent
        }


        /**
         * Carries neither a Theme nor an Item; the content is identified only by the "key" and
         * "package_name" extras.
         */
        fun createPackageIntent(
            context: Context, source: String?, showAd: Boolean, key: String?,
            packageName: String?, forVip: Boolean
        ): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key", key)
            intent.putExtra("package_name", packageName)
            intent.putExtra("key_source", source)
            intent.putExtra("key_show_ad", showAd)
            intent.putExtra("key_for_vip", forVip)
            return intent
        }
    }

    /**
     * Created lazily on first access. The factory receives the launching Intent, so the view
     * model's state comes from the extras written by the factories above.
     */
    private val viewModel: ThemeContentViewModel by viewModels {
        ThemeContentViewModelFactory(intent)
    }

    /**
     * Set when the user taps the Google Play button and cleared by onResume, so the more-themes
     * swap happens at most once per return from that tap.
     */
    private var click = false
    /**
     * Only the exact string "1" enables the recommend flow; it stays "0" until initState reads
     * remote config.
     */
    private var showRecommend: String = "0"

    /**
     * Created once in bindReceiver and reused; onDestroy unregisters only when it is non-null.
     */
    private var mReceiver: DownloadPackThemeReceiver? = null

    /**
     * Inner so it can read isFinishing and the view model. It returns early while the activity is
     * finishing, so late broadcasts do not update a screen that is being torn down. The intent,
     * which may be null, is passed to the view model without being parsed here.
     */
    inner class DownloadPackThemeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (isFinishing) return
            viewModel.handleDownloadingProgress(intent)
        }
    }

    /**
     * Listens for two actions, a download status change and a progress change, through
     * LocalBroadcastManager, so only broadcasts sent inside this app process reach it. It is
     * called from onCreate, and onDestroy undoes the registration.
     */
    private fun bindReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        // Reuses an existing receiver, so repeated calls never create a second instance.
        if (mReceiver == null) {
            mReceiver = DownloadPackThemeReceiver()
        }
        val localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        localBroadcastManager.registerReceiver(mReceiver!!, intentFilter)
    }

    /**
     * Every observer uses the activity as lifecycle owner. Emissions are therefore delivered only
     * while the activity is at least started, and the observers are dropped when it is destroyed.
     */
    private fun bindObserves() {
        // The toast uses the application context from AppContext rather than the activity.
        viewModel.dataError.observe(this, { hasError ->
            if (hasError) {
                Toast.makeText(
                    AppContext.getInstance().getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT
                ).show()
            }
        })
        // The first emission makes the gems area visible, and every emission rewrites the count
        // text.
        viewModel.gemsCount.observe(this, { gemsCount ->
            if(!binding.isGemsVisible){
                binding.isGemsVisible = true
            }
            binding.tvGemsCount.text = gemsCount.toString()
        })
        // Only true hides the gems area; false leaves the current visibility unchanged.
        viewModel.hideGemsCount.observe(this, { hideCount ->
            if(hideCount){
                binding.isGemsVisible = false
            }
        })
        // A null or blank URL is skipped, so the image already shown or its placeholder stays. The
        // 12dp corner radius is converted to pixels for the current screen before the
        // transformation is built.
        viewModel.imageUrl.observe(this, { prviewImageUrl ->
            if (prviewImageUrl == null || prviewImageUrl.isBlank()) {
                return@observe
            }
            Glide.with(this).load(prviewImageUrl).placeholder(R.drawable.placeholder_image_preview)
                .error(R.drawable.placeholder_image_preview).apply(
                    RequestOptions().centerCrop().transform(
                        RoundedCornersTransformation(this, DimenUtils.dpToPx(this, 12f), 0)
                    )
                ).into(binding.imagePreview)
        })

        // Same rules as the preview image, but with a 4dp radius, fitCenter scaling and a color
        // placeholder.
        viewModel.iconUrl.observe(this, { themeThumbUrl ->
            if (themeThumbUrl == null || themeThumbUrl.isBlank()) {
                return@observe
            }
            Glide.with(this).load(themeThumbUrl).placeholder(R.color.item_default_background)
                .error(R.color.item_default_background).apply(
                    RequestOptions().fitCenter().transform(
                        RoundedCornersTransformation(this, DimenUtils.dpToPx(this, 4f), 0)
                    )
                ).into(binding.ivThemeThumbnail)
        })

        viewModel.themeName.observe(this, { themeName ->
            if (themeName == null || themeName.isBlank()) {
                return@observe
            }
            binding.tvThemeName.text = themeName
        })

        // Loaded as a bitmap and circle-cropped; a null or blank URL keeps the placeholder or the
        // previous avatar.
        viewModel.authorAvatar.observe(this, { authorAvatar ->
            if (authorAvatar == null || authorAvatar.isBlank()) {
                return@observe
            }
            Glide.with(this).asBitmap().load(authorAvatar).apply(
                RequestOptions().placeholder(R.drawable.placeholder_avatar)
                    .centerCrop().error(R.drawable.placeholder_avatar)
                    .circleCrop()
            ).into(binding.ivAuthorAvatar)
        })

        // The placeholder view is hidden on every emission, even a blank one. A blank name leaves
        // the text unchanged, while "Ann" is formatted through the theme_designer_name string
        // resource.
        viewModel.authorName.observe(this, { authorName ->
            binding.viewAuthorNamePlaceholder.visibility = View.GONE
            if (authorName == null || authorName.isBlank()) {
                return@observe
            }
            binding.tvAuthorName.text = getString(R.string.theme_designer_name, authorName)
        })

        // A null cost leaves the purchase label untouched.
        viewModel.costTheme.observe(this, { costTheme ->
            costTheme?.let {
                binding.tvGemsPurchase.text = costTheme.toString()
            }
        })

        viewModel.gemsNotEnough.observe(this, { showGemsEnough ->
            if (showGemsEnough) {
                Toast.makeText(AppContext.getInstance().getContext(), R.string.gems_not_enough, Toast.LENGTH_SHORT).show()
            }
        })

        // A size of zero or less leaves the size label hidden. A positive size is converted with
        // FloatUtils.toMegabytes, formatted, and the label is shown.
        viewModel.downloadSize.observe(this, { downloadSize ->
            if (downloadSize <= 0) {
                return@observe
            }
            binding.tvThemeSize.text = getString(R.string.theme_download_size, FloatUtils.toMegabytes(downloadSize))
            binding.tvThemeSize.visibility = View.VISIBLE
        })
        // Each known status shows one action control and hides the others, so only one of the
        // applied, apply, download, progress, purchase or Play Store controls is visible. Any
        // other value changes nothing. DOWNLOADING also hides the author avatar, name and size,
        // clears the container background and scrolls to the bottom. No other branch restores
        // those views, so they stay hidden after a download starts.
        viewModel.themeStatus.observe(this, { themeStatus ->
            when (themeStatus) {
                ThemeStatus.APPLIED -> {
                    binding.tvThemeApplied.visibility = View.VISIBLE
                    binding.tvThemeApply.visibility = View.GONE
                    binding.tvThemeDownload.visibility = View.GONE
                    binding.isProgressGroupVisible = false
                    binding.isPurchaseGroupVisible = false
                    binding.isGpDownloadVisible = false
                }
                ThemeStatus.APPLY -> {
                    binding.tvThemeApply.visibility = View.VISIBLE
                    binding.tvThemeApplied.visibility = View.GONE
                    binding.tvThemeDownload.visibility = View.GONE
                    binding.isProgressGroupVisible = false
                    binding.isPurchaseGroupVisible = false
                    binding.isGpDownloadVisible = false
                }
                ThemeStatus.DOWNLOAD -> {
                    binding.tvThemeDownload.visibility = View.VISIBLE
                    binding.tvThemeApplied.visibility = View.GONE
                    binding.tvThemeApply.visibility = View.GONE
                    binding.isProgressGroupVisible = false
                    binding.isPurchaseGroupVisible = false
                    binding.isGpDownloadVisible = false
                }
                ThemeStatus.DOWNLOADING -> {
                    binding.isProgressGroupVisible = true
                    binding.tvThemeApplied.visibility = View.GONE
                    binding.tvThemeApply.visibility = View.GONE
                    binding.tvThemeDownload.visibility = View.GONE
                    binding.isPurchaseGroupVisible = false
                    binding.isGpDownloadVisible = false
                    binding.ivAuthorAvatar.visibility = View.GONE
                    binding.tvAuthorName.visibility = View.GONE
                    binding.tvThemeSize.visibility = View.GONE
                    binding.rlContentContainer.background = null
                    binding.svContentContainer.fullScroll(View.FOCUS_DOWN)
                }
                ThemeStatus.PURCHASE -> {
                    binding.isPurchaseGroupVisible = true
                    binding.tvThemeApplied.visibility = View.GONE
                    binding.tvThemeApply.visibility = View.GONE
                    binding.tvThemeDownload.visibility = View.GONE
                    binding.isProgressGroupVisible = false
                    binding.isGpDownloadVisible = false
                }
                ThemeStatus.GP -> {
                    binding.isGpDownloadVisible = true
                    binding.tvThemeApplied.visibility = View.GONE
                    binding.tvThemeApply.visibility = View.GONE
                    binding.tvThemeDownload.visibility = View.GONE
                    binding.isProgressGroupVisible = false
                    binding.isPurchaseGroupVisible = false
                }
                else -> {
                }
            }

        })

        // A non-blank name opens the keyboard try-out screen with ThemeManager's current theme,
        // not with the emitted name, and then closes this screen.
        viewModel.applyThemeName.observe(this, { applyName ->
            if (applyName == null || applyName.isBlank()) {
                return@observe
            }
            startActivity(TryoutKeyboardActivity.newKeyboardThemeIntent(this@ThemeContentActivity, "theme", ThemeManager.getInstance().currentTheme))
            finish()
        })

        // Values outside 0..100 leave the bar and the text alone; for example, 42 sets the bar to
        // 42 and the text to "42%". At 100 the completion icon is also shown, and nothing here
        // hides it again.
        viewModel.downloadingProgress.observe(this, { downloadingProgress ->
            if (downloadingProgress in 0..100) {
                binding.downloadProgress = downloadingProgress
                binding.downloadPercent = "$downloadingProgress" + "%"
            }
            if (downloadingProgress == 100) {
                binding.ivDownloadComplete.visibility = View.VISIBLE
            }
        })

        // Only true shows the snackbar; false emissions are ignored.
        viewModel.downloadFailed.observe(this, { downLoadFailed ->
            if (downLoadFailed) {
                showSnackBar(R.string.download_failed)
            }
        })

        // A null designer is ignored; otherwise the designer screen opens and this screen stays in
        // the back stack.
        viewModel.openNewDesigner.observe(this, { designer ->
            designer?.let {
                startActivity(DesignerActivity.newIntent(this@ThemeContentActivity, designer))
            }
        })

        viewModel.exitThemeContent.observe(this, { hasFinished ->
            if (hasFinished) {
                finish()
            }
        })

        // The screen opens only when both theme and config are non-null. The !! operators depend
        // on neither property changing between that check and the call.
        viewModel.themeApplyPreviewState.observe(this, { previewState ->
            if(previewState.theme==null||null==previewState.config){
                return@observe
            }
            startActivity(
                TryoutKeyboardActivity.newPackThemeIntent(
                    this,
                    previewState.theme!!,
                    previewState.config!!
                )
            )
        })
    }

    private fun showSnackBar(resId: Int) {
        Snackbar.make(binding.root, resId, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Runs last in onCreate. It resets the progress binding to 0 and "0%", so the progress group
     * starts empty, and reads the recommend flag once for each activity instance.
     */
    private fun initState() {
        binding.setOnClickListener(this)
        binding.downloadProgress = 0
        binding.downloadPercent = "0%"
        showRecommend = RemoteConfig.getInstance().getString("theme_recommend")
    }

    override fun getPageName(): String {
        return "ThemeContentActivity"
    }

    override fun getViewBinding(): ActivityThemeContentBinding {
        return ActivityThemeContentBinding.inflate(layoutInflater)
    }

    /**
     * Registration, observers and state run in this order, all after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindReceiver()
        bindObserves()
        initState()
    }

    /**
     * A null view yields a null id, which matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_theme_content_close -> finish()
            R.id.view_gems_purchase -> viewModel.consumeGems()
            R.id.tv_theme_download -> viewModel.proceedDownloadTheme()
            R.id.tv_theme_apply -> viewModel.previewTheme()
            R.id.iv_theme_share -> ShareUtils.shareViaChooser(
                this@ThemeContentActivity,
                getString(R.string.theme_share_content)
            )
            R.id.iv_author_avatar,
            R.id.tv_author_name -> {
                viewModel.startDesigner()
            }
            R.id.tv_gems_count,
            R.id.iv_gems_count -> {
                // taps on the gems counter are ignored
            }
            // The result observer is attached only when none exists, so repeated taps do not stack
            // observers. A false result shows a snackbar. The click flag is set so that onResume
            // can offer more themes when the user comes back.
            R.id.view_get_in_gp -> {
                if (!viewModel.gotoGPSuccess.hasObservers()) {
                    viewModel.gotoGPSuccess.observe(this, { startSuccess ->
                        if(!startSuccess){
                            showSnackBar(R.string.error_start_activity_url)
                        }
                    })
                }
                viewModel.startGooglePlay()
                click=true
            }
            // Opens the subscription screen tagged with this page's name; this screen stays open.
            R.id.view_unlock_free -> {
                startActivity(
                    SubscribeActivity.newIntent(this, "Page_Theme_Detail"))
            }
            // Tapping the preview image asks the view model to obtain the theme.
            R.id.image_preview -> viewModel.obtainTheme()
            R.id.iv_more_theme -> {
                showMoreTheme()
            }
        }
    }

    /**
     * The view model's start and stop hooks are tied to onStart and onPause of this activity.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onStop()
    }

    /**
     * The receiver is unregistered before super.onDestroy, and only if bindReceiver created it.
     */
    override fun onDestroy() {
        if (mReceiver != null) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
            localBroadcastManager.unregisterReceiver(mReceiver!!)
        }
        super.onDestroy()
    }

    /**
     * When the flag is "1" and the Play Store button was tapped, the close button is swapped for
     * the more-themes button. Close becomes INVISIBLE rather than GONE, so it keeps its layout
     * space, and it is made unclickable. The flag is then cleared, so the swap runs once per tap.
     */
    override fun onResume() {
        super.onResume()
        if ("1" == showRecommend && click) {
            binding.ivMoreTheme.visibility = View.VISIBLE
            binding.ivThemeContentClose.visibility = View.INVISIBLE
            binding.ivThemeContentClose.isClickable = false
            click = false
        }
    }

    /**
     * Does nothing unless showRecommend is "1". Otherwise it logs "recommend_show" to both
     * analytics sinks and finishes this screen. It then adds one to the stored
     * "pref_recommend_more" counter, which starts from 0, so the first call stores 1, and opens
     * the recommend activity. finish only schedules closing, so the later startActivity still
     * launches from this context.
     */
    private fun showMoreTheme() {
        if ("1" == showRecommend) {
            AnalyticsReporter.getInstance().logEvent(
                "recommend_show",
                2
            )
            EventLogger.reportEvent(
                AppContext.getInstance().getContext(),
                "recommend_show",
                "recommend",
                "show"
            )

            this.finish()
            PrefsUtils.setLong(
                AppContext.getInstance().getContext(),
                "pref_recommend_more",
                PrefsUtils.getLong(
                    AppContext.getInstance().getContext(),
                    "pref_recommend_more",
                    0L
                ) + 1
            )
            this.startActivity(
                ThemeRecommendMoreActivity.newIntent(
                    this@ThemeContentActivity,
                    true
                )
            )
        }
    }

}
