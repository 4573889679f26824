package com.bralerix.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.app.Emoji;
import com.bralerix.model.app.EmojiList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.EmojiContentActivity;
import com.bralerix.ui.OnItemActionListener;
import com.bralerix.ui.adapter.EmojiOnlineAdapter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The content store's emoji tab: the emoji styles the server lists (AppApi.getEmojis) as cards;
 * a card opens the style's page.
 */
public class CategoryEmojiFragment extends BaseFragment implements OnItemActionListener {

    private final List<Emoji> emojis = new ArrayList<>();
    private EmojiOnlineAdapter adapter;

    public static CategoryEmojiFragment newInstance() {
        return new CategoryEmojiFragment();
    }

    @Override
    public String getPageName() {
        return "sticker_emoji";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_local_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        adapter = new EmojiOnlineAdapter(getContext(), 2);
        adapter.setOnActionClickListener(this);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(adapter);
        Call<ResultData<EmojiList>> call = RequestManager.getInstance().getApi().getEmojis();
        call.enqueue(new RequestManager.RequestCallback<ResultData<EmojiList>>() {
            @Override
            public void success(Response<ResultData<EmojiList>> response, ResultData<EmojiList> data) {
                if (!isAdded() || data == null || data.data == null || data.data.emojiList == null) {
                    return;
                }
                emojis.clear();
                emojis.addAll(data.data.emojiList);
                adapter.setList(emojis);
            }
        });
        addRequest(call);
    }

    @Override
    public void onActionClick(View view, int position) {
        onViewClick(view, position);
    }

    @Override
    public void onViewClick(View view, int position) {
        startActivity(EmojiContentActivity.Companion.createIntent(requireContext(), emojis.get(position), getPageName()));
    }
}
