/*
 * Shows a finished handwritten font: the font id from the launching intent goes to the view model,
 * and when the view model publishes a complete result, the activity fills a name field and three
 * character grids. The name is saved through the view model whenever the soft keyboard hides.
 * Editing the name first checks that the input method is ready. If it is not, the setup screen is
 * launched, and the keyboard appears only if that screen returns OK and the input method is then
 * ready. Every exit, including back presses, goes through finishActivity, which calls
 * ResultExitEvent before finish.
 */
package com.bralerix.handwriting.complete

import activityutil.ActivityLauncher
import activityutil.IntentUtils
import activityutil.ViewModelFactories
import android.content.Intent
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feedback.ResultExitEvent
import app.process.DeviceUtils
import app.process.ScreenUtils
import app.support.EdgeToEdge
import app.support.KeyboardVisibilityListener
import app.track.DiyFontTracker
import app.track.PageKeys
import app.track.TrackSpecs
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.ui.dialog.setup.SetupBundleBuilder
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityFontCompleteBinding
import keyboard.extras.SetupWizardManager

class FontCompleteActivity : BindingActivity<ActivityFontCompleteBinding>() {
    private val viewModel: FontCompleteViewModel by viewModels { ViewModelFactories.create(this) }
    /**
     * Created in initObservers and unregistered in onDestroy, so it stays null until initObservers
     * runs.
     */
    private var keyboardStateWatcher: KeyboardVisibilityListener? = null
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started. Any other outcome, such as a cancelled setup or an input method that is
     * still not ready, leaves the keyboard hidden.
     */
    private val openSetupKeyboardLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK && !SetupWizardManager.isImeNotReady(
                applicationContext
            )
        ) {
            showKeyboard()
        }
    }
    private var source = ""
    /**
     * Filled from the "key_font_id" extra in initViews, falling back to an empty string when the
     * extra is absent.
     */
    private var fontKey = ""
    /**
     * Kept as one instance and posted with a delay. The safe call on realBinding skips the work if
     * the binding is gone by the time the post runs. Focusable-in-touch-mode must be set before
     * requestFocus, or the request fails while the device is in touch mode.
     */
    private val showIMERunnable = Runnable {
        realBinding?.run {
            editName.isFocusableInTouchMode = true
            editName.requestFocus()
            editName.performClick()
            DeviceUtils.showKeyboard(this@FontCompleteActivity, editName)
        }
    }
    private val softKeyboardStateListener = object : KeyboardVisibilityListener.Callback {
        override fun onKeyboardShown(keyboardHeight: Int) {
        }
        // Hiding the keyboard is the only place the typed name is committed.
        override fun onKeyboardHidden() {
            checkSaveFontName()
        }
    }

    /**
     * An empty field is ignored, so the view model keeps its previous name. The text is not
     * trimmed, so a name made only of spaces is still saved.
     */
    private fun checkSaveFontName() {
        val name = binding.editName.text?.toString() ?: ""
        if (name.isEmpty()) {
            return
        }
        viewModel.updateFontName(name)

    }

    override fun getViewBinding(): ActivityFontCompleteBinding {
        return ActivityFontCompleteBinding.inflate(layoutInflater, null, false)
    }

    override fun getHasDefaultStatusBar(): Boolean {
        return false
    }

    override fun initObservers() {
        super.initObservers()
        binding.run {
            ivBack.setOnClickListener { finishActivity() }
            ivEdit.setOnClickListener { openKeyboard() }
            // The navigation runs first and the click is tracked afterwards. If the intent is
            // null, a default TrackSpec is used.
            tvTryNow.setOnClickListener {
                onTryNow()
                (intent?.let(TrackSpecs::specFromIntent) ?: TrackSpec()).also {
                    DiyFontTracker.trackConfirmClick(it)
                }
            }
            tvContinue.setOnClickListener {
                onContinue()
                (intent?.let(TrackSpecs::specFromIntent) ?: TrackSpec()).also {
                    DiyFontTracker.trackRewriteClick(it)
                }
            }
        }

        viewModel.loadingBar.observe(this) {
            binding.loadingBar.isVisible = it
        }
        viewModel.contentResult.observe(this) {
            setContentResult(it)
        }
        keyboardStateWatcher =
            KeyboardVisibilityListener(binding.rootView, ScreenUtils.getScreenHeight(this))
                .also { it.addListener(softKeyboardStateListener) }
        // Back presses take the same exit path as the back icon, so ResultExitEvent runs for every
        // exit.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    override fun initViews() {
        super.initViews()
        EdgeToEdge.applyTo(this)

        intent?.apply {
            source = IntentUtils.getSourceFrom(this)
            fontKey = getStringExtra("key_font_id") ?: ""
        }
        // Called even when fontKey is empty, because the intent lacked the extra.
        viewModel.attach(fontKey)
    }

    private fun finishActivity() {
        ResultExitEvent.INSTANCE.show(this)
        finish()
    }

    override fun onDestroy() {
        keyboardStateWatcher?.unregister()
        super.onDestroy()
    }

    private fun onContinue() {
        finishActivity()
    }

    private fun onTryNow() {
        startActivity(MainActivity.newIntent(this, 3, 1))
        finishActivity()
    }

    private fun openKeyboard() {
        if (SetupWizardManager.isImeNotReady(applicationContext)) {
            val from = PageKeys.fontsPage("ownfont")
            val setupKeyboardIntent = SetupKeyboardActivity.newIntent(
                this, SetupBundleBuilder.build(from, "", "")
            )
            ActivityLauncher.launch(openSetupKeyboardLauncher, setupKeyboardIntent)
        } else {
            showKeyboard()
        }
    }

    private fun setContentResult(result: CompleteResult) {
        // Incomplete results change nothing, so the name and character cards are only shown after
        // a complete result arrives.
        if (result.isIncomplete) return
        binding.run {
            editName.setText(result.name, TextView.BufferType.EDITABLE)
            // Each complete result builds new adapters and layout managers, so a repeated result
            // replaces the grids rather than updating them. With SPAN_COUNT 8, a list of 26 items
            // takes 4 rows, and the last row holds 2 cells.
            val adapter1 = FontCompleteListAdapter(this@FontCompleteActivity, result.lowerList)
            recyclerFont1.run {
                layoutManager = GridLayoutManager(this@FontCompleteActivity, SPAN_COUNT, RecyclerView.VERTICAL, false)
                // Turns off nested scrolling so the grid does not scroll on its own.
                isNestedScrollingEnabled = false
                adapter = adapter1
            }
            val adapter2 = FontCompleteListAdapter(this@FontCompleteActivity, result.uppercaseList)
            recyclerFont2.run {
                layoutManager = GridLayoutManager(this@FontCompleteActivity, SPAN_COUNT, RecyclerView.VERTICAL, false)
                isNestedScrollingEnabled = false
                adapter = adapter2
            }
            val adapter3 = FontCompleteListAdapter(this@FontCompleteActivity, result.specialList)
            recyclerFont3.run {
                layoutManager = GridLayoutManager(this@FontCompleteActivity, SPAN_COUNT, RecyclerView.VERTICAL, false)
                isNestedScrollingEnabled = false
                adapter = adapter3
            }
            cardEditName.show()
            cardCharacter.show()
            tryGroup.show()
            // When the result is marked visible, its name is pushed back to the view model as the
            // font name.
            if (result.visible) {
                viewModel.updateFontName(result.name)
            }
        }
    }

    private fun showKeyboard() {
        // Posted on editName so the runnable runs on that view's handler 200 ms later, rather than
        // immediately after focus changes.
        binding.editName.postDelayed(showIMERunnable, SHOW_KEYBOARD_DELAYED)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one.
        ResultExitEvent.INSTANCE.loadAd(this)
    }

    companion object {
        private const val SPAN_COUNT = 8
        private const val SHOW_KEYBOARD_DELAYED = 200L
    }
}
