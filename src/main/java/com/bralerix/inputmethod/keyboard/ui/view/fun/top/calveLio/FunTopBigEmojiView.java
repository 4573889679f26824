/*
 * Shows a horizontal list of big emojis loaded from the server, switching between a progress bar,
 * the list and an empty placeholder. initView inflates the layout and finds those views.
 * updateLayoutHeight sets the fixed height, reports it to BannerEventSender and loads with an
 * empty query. FETCH_BIG_EMOJI events with a String payload load that query after a 300 ms
 * debounce, but only while the switch preference is on. Every request ends in showData, and a
 * failure or an empty result shows the placeholder.
 */
package com.bralerix.inputmethod.keyboard.ui.view.fun.top.calveLio;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.adapter.FunBigEmojiAdapter;
import com.bralerix.inputmethod.keyboard.ui.model.BigEmojiEntity;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.KikaRecyclerView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.top.FunTopBaseSubView;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.DateUtils;
import app.process.PrefsUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.effect.BannerEventSender;

import retrofit2.Response;

import app.calvelio.BigEmojiStats;

import keyboard.event.KeyEventHolder;

public class FunTopBigEmojiView extends FunTopBaseSubView {
    private View contentView;
    private FunBigEmojiAdapter adapter;
    private KikaRecyclerView recyclerView;
    private View rootView;
    private View progressBar;
    private View emptyView;
    /**
     * The pending debounce. Each new event replaces it, and detaching cancels it so no load starts
     * after the view leaves the window.
     */
    private CountDownTimer debounceTimer;

    public FunTopBigEmojiView(Context context) {
        super(context);
    }

    public FunTopBigEmojiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Logs the request and shows the progress bar, then enqueues the call. Both callbacks end in
     * showData.
     */
    private void loadBigEmojis(String query) {
        BigEmojiStats.logRequest();
        showLoading();
        RequestManager.getInstance().getApi().getBigEmoji(query).enqueue(new RequestManager.RequestCallback<ResultData<BigEmojiEntity>>() {
            @Override
            public void onError() {
                super.onError();
                showData(null);
            }

            @Override
            public void success(Response<ResultData<BigEmojiEntity>> call, ResultData<BigEmojiEntity> response) {
                BigEmojiEntity bigEmojiEntity = response.data;
                // A null entity, a null list or an empty list is handled like a failure, so the
                // placeholder appears through onError and then showData(null).
                if (bigEmojiEntity == null || bigEmojiEntity.getData() == null || bigEmojiEntity.getData().isEmpty()) {
                    onError();
                    return;
                }
                List<BigEmojiEntity.BigEmojiData> emojiData = bigEmojiEntity.getData();
                showData(emojiData);
            }
        });
    }

    public void refresh() {

    }

    /**
     * True only when an adapter exists and holds a non-empty list.
     */
    private boolean hasAdapterData() {
        return null != adapter && adapter.getData() != null && !adapter.getData().isEmpty();
    }

    private void refreshAdapter() {
        if (hasAdapterData()) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showLoading() {
        // progressBar is null until initView runs. Returning early skips touching the list and
        // placeholder before they are found.
        if (null == progressBar) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showData(List<BigEmojiEntity.BigEmojiData> data) {
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
        }

        rootView.setVisibility(VISIBLE);

        // 未获取到数据，显示占位页
        if (null == data || data.isEmpty()) {
            BigEmojiStats.logReturn("");
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        BigEmojiStats.logReturn("");
        // The adapter is created on the first non-empty result and reused afterwards. Later
        // results only replace its data.
        if (null == adapter) {
            adapter = new FunBigEmojiAdapter();
            recyclerView.setAdapter(adapter);
        }

        adapter.setData(data);
        // Jumps back to the first item, so a new result set does not open at the previous scroll
        // offset.
        recyclerView.scrollToPosition(0);
        recyclerView.setVisibility(View.VISIBLE);

        // 记录日期
        String today = DateUtils.getCurrentDate();
        PrefsUtils.putString(AppContext.getInstance().getContext(), "", today);
    }

    @Override
    public void initView() {
        // Inflated with attachToRoot false, then added explicitly so contentView refers to the
        // inflated layout itself.
        contentView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_fun_top_big_emoji, this, false);
        addView(contentView);
        recyclerView = contentView.findViewById(R.id.fun_big_emoji);
        rootView = contentView.findViewById(R.id.root);
        progressBar = contentView.findViewById(R.id.progressBar);
        emptyView = contentView.findViewById(R.id.ll_empty);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public int updateLayoutHeight() {
        // Redraws any existing list, then fixes and reports the height. It then starts a load with
        // an empty query and returns the same dimension, which FunTopView applies to itself.
        refreshAdapter();
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.keyboard_fun_top_big_emoji_height);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = dimensionPixelSize;
        setLayoutParams(layoutParams);
        BannerEventSender.setHeight(dimensionPixelSize);
        loadBigEmojis("");
        return getResources().getDimensionPixelSize(R.dimen.keyboard_fun_top_big_emoji_height);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes while attached, and onDetachedFromWindow unsubscribes.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (debounceTimer != null) {
            debounceTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder event) {
        if (event.type == KeyEventHolder.EventType.FETCH_BIG_EMOJI) {
            // A non-String payload is dropped, so the cast in onFinish cannot fail.
            if (!(event.payload instanceof String)) {
                return;
            }
            // 总开关判断
            boolean switchOn = PrefsUtils.getBoolean(AppContext.getInstance().getContext(), "key_fun_top_switch_state", true);
            if (!switchOn) {
                return;
            }
            if (debounceTimer != null) {
                debounceTimer.cancel();
            }

            // A 300 ms timer whose ticks do nothing, and onFinish loads this event's query. For
            // events at 0, 100 and 250 ms, the first two timers are cancelled and only the last
            // query loads, at about 550 ms.
            debounceTimer = new CountDownTimer(300, 1) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    loadBigEmojis((String) event.payload);
                }
            };
            debounceTimer.start();
        }
    }
}
