package com.bralerix.font.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bralerix.font.FontInfo;
import com.bralerix.font.ui.adapter.FontsOnlineNewAdapter;
import com.bralerix.ui.BaseFragment;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.kika.kikaguide.moduleBussiness.font.model.FontList;
import com.xinmei365.fontsdk.bean.Font;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.error.AppException;
import app.handler.EventHandler;
import io.reactivex.disposables.Disposable;
import keyboard.event.KeyEventHolder;
import melrator.FontListRepository;

/**
 * The store's font tab: the font server's online fonts. A font downloaded on its page is applied
 * from its row.
 */
public class CategoryFontFragment extends BaseFragment {

    private AutoMoreRecyclerView recyclerView;
    private final FontsOnlineNewAdapter adapter = new FontsOnlineNewAdapter();

    @Override
    public String getPageName() {
        return "sticker_font";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_font, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.showProgress();
        EventBus.getDefault().register(this);
        fetch();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** A font downloaded on its page: its row turns into one that applies it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder event) {
        if (event.type == KeyEventHolder.EventType.REFRESH_FONT && event.payload instanceof Font) {
            adapter.notifyItemStateChanged((Font) event.payload);
        }
    }

    /** The online fonts, as entries holding the SDK's font (the adapter gives downloaded ones their path). */
    private void fetch() {
        new FontListRepository().fetchFontList(new EventHandler<FontList>() {
            @Override
            public void onValue(FontList value) {
                recyclerView.post(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    List<FontInfo> fonts = new ArrayList<>();
                    if (value.fontList != null) {
                        for (Font font : value.fontList) {
                            fonts.add(new FontInfo(font, null));
                        }
                    }
                    adapter.setList(fonts);
                });
            }

            @Override
            public void onFirst(AppException t) {
                recyclerView.post(() -> {
                    if (isAdded()) {
                        recyclerView.showMessage(getString(R.string.server_error_text));
                    }
                });
            }

            @Override
            public void onSecond(Disposable d) {
                addDisposable(d);
            }
        });
    }
}
