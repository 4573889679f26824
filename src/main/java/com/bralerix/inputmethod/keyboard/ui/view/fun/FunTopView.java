/*
 * Shows a strip above the emoji keyboard holding one FunTopBigEmojiView child, which is created in
 * onFinishInflate and starts hidden. Whether the strip is shown depends on the fun keyboard type,
 * on BigEmojiStats checks, and on a stored boolean under "key_fun_top_switch_state" that defaults
 * to true. While attached it listens on EventBus: it toggles that preference, shows or hides the
 * strip, and reports the strip's height, or 0, to BannerEventSender. enableSwitch and
 * disableSwitch store the new state and post FUN_UPDATE_TOP_SWITCH_ICON with that state as the
 * payload.
 */
package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.top.FunTopBaseSubView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.top.calveLio.FunTopBigEmojiView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.PrefsUtils;

import keyboard.event.KeyEventHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.effect.BannerEventSender;

import app.calvelio.BigEmojiStats;

/**
 * 顶部栏视图
 */
public class FunTopView extends FrameLayout {

    public FunTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FunTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The only child. It stays null until onFinishInflate runs initSubView, and while it is null
     * onMessageEvent ignores every event.
     */
    private FunTopBaseSubView subView;

    // 创建子视图
    private void initSubView() {
        subView = new FunTopBigEmojiView(getContext());
        subView.setFunTopView(this);
        // The child fills the width and takes the fixed big-emoji height. FunTopView reports the
        // same dimension when it becomes visible in updateVisibility.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.keyboard_fun_top_big_emoji_height));
        addView(subView, layoutParams);
        // 默认隐藏
        setVisibility(GONE);
    }

    /**
     * Writes the stored value back through enableSwitch or disableSwitch, which also posts the
     * icon event, so subscribers learn the current state once the view is attached.
     */
    private void syncSwitchState() {
        boolean swithState = PrefsUtils.getBoolean(AppContext.getInstance().getContext(), "key_fun_top_switch_state", true);
        if (swithState) {
            enableSwitch();
        } else {
            disableSwitch();
        }
    }

    // 更新顶部布局的可见性
    public void updateVisibility(FunModel.FunType funType) {
        // When isInputAllowed() is true the strip is hidden whatever the type. Otherwise it is
        // visible only for FUN_TYPE_EMOJI with the switch on. Each branch checks the current
        // visibility first, so BannerEventSender hears only about real changes. For example,
        // moving to another fun type while visible reports 0 once, and moving again reports
        // nothing.
        if (!BigEmojiStats.isInputAllowed()) {
            boolean swithState = PrefsUtils.getBoolean(AppContext.getInstance().getContext(), "key_fun_top_switch_state", true);
            // 不是表情键盘，且当前可见，要关掉
            if (FunModel.FunType.FUN_TYPE_EMOJI != funType) {
                if (getVisibility() != GONE) {
                    BannerEventSender.setHeight(0);
                    setVisibility(GONE);
                }
            } else if (swithState) {
                if (getVisibility() != VISIBLE) {
                    BannerEventSender.setHeight(getResources().getDimensionPixelSize(R.dimen.keyboard_fun_top_big_emoji_height));
                    setVisibility(VISIBLE);
                }
            } else {
                if (getVisibility() != GONE) {
                    BannerEventSender.setHeight(0);
                    setVisibility(GONE);
                }
            }
        } else if (getVisibility() != GONE) {
            BannerEventSender.setHeight(0);
            setVisibility(GONE);
        }
    }

    // 刷新子View
    public void refreshSubView() {
        boolean swithState = PrefsUtils.getBoolean(AppContext.getInstance().getContext(), "key_fun_top_switch_state", true);
        // Refreshes the child only while the switch is on.
        if (subView instanceof FunTopBigEmojiView && swithState) {
            ((FunTopBigEmojiView) subView).refresh();
        }
    }

    public void disableSwitch() {
        // 顶部栏开关关闭
        PrefsUtils.putBoolean(getContext(), "key_fun_top_switch_state", false);
        // The payload carries the new switch state, so icon listeners need not read the
        // preference.
        KeyEventHolder keyEventHolder = new KeyEventHolder(KeyEventHolder.EventType.FUN_UPDATE_TOP_SWITCH_ICON);
        keyEventHolder.payload = Boolean.FALSE;
        EventBus.getDefault().post(keyEventHolder);
    }

    public void enableSwitch() {
        // 顶部栏开关开启
        PrefsUtils.putBoolean(AppContext.getInstance().getContext(), "key_fun_top_switch_state", true);
        KeyEventHolder keyEventHolder = new KeyEventHolder(KeyEventHolder.EventType.FUN_UPDATE_TOP_SWITCH_ICON);
        keyEventHolder.payload = Boolean.TRUE;
        EventBus.getDefault().post(keyEventHolder);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reports 0 on attach because initSubView left the strip GONE.
        BannerEventSender.setHeight(0);
        EventBus.getDefault().register(this);
        // Posted to the message queue, so the sync and its icon event run after attach has
        // finished rather than inside it.
        post(() -> {
            syncSwitchState();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters to match the register in onAttachedToWindow, then clears the reported height
        // because the strip is leaving the window.
        EventBus.getDefault().unregister(this);
        BannerEventSender.setHeight(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initSubView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder keyEventHolder) {
        if (subView == null) {
            return;
        }

        KeyEventHolder.EventType type = keyEventHolder.type;
        // A toggle request. It reads the old value and stores the inverse, and the disableSwitch
        // or enableSwitch call after it rewrites that same new value and posts the matching icon
        // event.
        if (type == KeyEventHolder.EventType.FUN_TOP_SWITCH_STATE_UPDATE) {
            // 不满足 大表情键盘
            if (!BigEmojiStats.isEnabled() || BigEmojiStats.isInputAllowed()) {
                return;
            }

            boolean SwitchState = PrefsUtils.getBoolean(AppContext.getInstance().getContext(), "key_fun_top_switch_state", true);
            // 切换至相反状态
            PrefsUtils.putBoolean(AppContext.getInstance().getContext(), "key_fun_top_switch_state", !SwitchState);
            if (SwitchState) {
                // 原置开，隐藏
                setVisibility(GONE);
                BannerEventSender.setHeight(0);
                disableSwitch();
                return;
            } else {
                // 原置关
                if (!BigEmojiStats.isEnabled() || BigEmojiStats.isInputAllowed()) {
                    setVisibility(GONE);
                    return;
                }
                setVisibility(VISIBLE);
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // updateLayoutHeight sizes the child, reports its height and starts a fetch. If it
                // returns 0, the strip falls back to WRAP_CONTENT.
                int h = subView.updateLayoutHeight();
                if (h == 0) {
                    h = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                layoutParams.height = h;
                setLayoutParams(layoutParams);
                BannerEventSender.setHeight(h);
            }
            enableSwitch();
        } else if (type == KeyEventHolder.EventType.FUN_EMOJI_VIEW_HIDE) {
            // 隐藏
            setVisibility(GONE);
            BannerEventSender.setHeight(0);
        } else if (type == KeyEventHolder.EventType.FUN_EMOJI_TOP_VIEW_SHOW) {
            // 不满足 大表情键盘
            if (!BigEmojiStats.isEnabled() || BigEmojiStats.isInputAllowed()) {
                setVisibility(GONE);
                return;
            }
            // 顶部栏开关关闭，不处理
            if (!PrefsUtils.getBoolean(AppContext.getInstance().getContext(), "key_fun_top_switch_state", true)) {
                return;
            }

            setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            int h = subView.updateLayoutHeight();
            if (h == 0) {
                h = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.height = h;
            setLayoutParams(layoutParams);
            BannerEventSender.setHeight(h);
            // Re-posts the "on" icon event after every successful show.
            enableSwitch();
        }

    }

}
