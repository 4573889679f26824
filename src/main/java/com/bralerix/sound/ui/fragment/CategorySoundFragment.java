package com.bralerix.sound.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.sound.ui.SoundContentActivity;
import com.bralerix.sound.ui.adapter.SoundFragmentAdapter;
import com.bralerix.sound.ui.adapter.holder.SoundItemViewHolder;
import com.bralerix.ui.BaseFragment;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.SystemContext;
import com.synovik.inputmethod.databinding.FragmentCategorySoundBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import app.sound2.SoundManager;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The store's key-sound tab: the sounds on the device, then the server's online sounds. A tap
 * opens the sound's page (a VIP sound, for a non-payer, opens it locked); in edit mode a sound
 * pack app can be removed.
 */
public class CategorySoundFragment extends BaseFragment implements SoundFragmentAdapter.SoundItemActionListener {

    private FragmentCategorySoundBinding binding;
    private SoundFragmentAdapter adapter;
    private final List<Sound> sounds = new ArrayList<>();
    private boolean fetchFailed;

    @Override
    public String getPageName() {
        return "sticker_sound";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCategorySoundBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SoundFragmentAdapter(2);
        adapter.setOnActionClickListener(this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.showProgress();
        fetch();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.updateCurrentSound(true);
    }

    @Override
    public void setEditing(boolean edit) {
        super.setEditing(edit);
        if (adapter != null) {
            adapter.setEditing(edit);
            adapter.notifyDataSetChanged();
        }
    }

    /** The tab is shown again: a list that failed to come is asked for again. */
    public void fetchError() {
        if (fetchFailed && adapter != null) {
            fetch();
        }
    }

    private void fetch() {
        fetchFailed = false;
        // the built-in sounds, then the theme's and the sound-pack apps'
        final List<Sound> local = ((SoundService) SystemContext.getInstance().getSystemService("kika_sound"))
                .querySoundsFromLocal();
        local.addAll(SoundManager.getInstance().getSoundList());
        Call<ResultData<List<Sound>>> call = RequestManager.getInstance().getApi().getSounds();
        call.enqueue(new RequestManager.RequestCallback<ResultData<List<Sound>>>() {
            @Override
            public void success(Response<ResultData<List<Sound>>> response, ResultData<List<Sound>> data) {
                if (!isAdded()) {
                    return;
                }
                sounds.clear();
                sounds.addAll(local);
                if (data != null && data.errorCode == 0 && data.data != null) {
                    sounds.addAll(data.data);
                }
                adapter.setList(new ArrayList<>(sounds));
            }

            @Override
            public void onError() {
                super.onError();
                if (!isAdded()) {
                    return;
                }
                fetchFailed = true;
                sounds.clear();
                sounds.addAll(local);
                adapter.setList(new ArrayList<>(sounds));
            }
        });
        addRequest(call);
    }

    @Override
    public void onVIPItemClick(SoundItemViewHolder holder, int position) {
        startActivity(SoundContentActivity.Companion.newIntent(requireContext(), sounds.get(position), true));
    }

    @Override
    public void onItemClick(SoundItemViewHolder holder, int position) {
        startActivity(SoundContentActivity.Companion.newIntent(requireContext(), sounds.get(position), false));
    }

    /** The delete button of a sound pack app: its uninstall is asked for. */
    @Override
    public void onViewClick(SoundItemViewHolder holder, int position) {
        Sound sound = sounds.get(position);
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + sound.pkgName)));
    }
}
