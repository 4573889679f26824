/*
 * Loads the emoticon list from the server and shows it, followed by five built-in emoticons, in a
 * RecyclerView. onViewCreated sets up the adapter, shows a progress view and calls fetch. When the
 * fragment is still attached, either callback of the enqueued request calls refreshUi, which
 * appends the built-ins and hands the list to the adapter. On error only the built-ins remain.
 * Later resumes and unhidings ask the adapter to update its data status, except the first one,
 * which the isUpDataStatus flag absorbs.
 */
package com.bralerix.emoticon.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bralerix.application.AppContext;
import com.bralerix.emoticon.ui.adapter.EmoticonAdapter;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.widget.UltimateRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class EmoticonFragment extends BaseFragment {
    private UltimateRecyclerView mUltimateRecyclerView;
    private EmoticonAdapter mEmoticonAdapter;

    /**
     * Starts false. The first onResume or onHiddenChanged(false) only sets it, since fetch has
     * just run from onViewCreated, and later calls refresh the adapter.
     */
    private boolean isUpDataStatus = false;

    /**
     * Server entries followed by the built-ins; replaced by the response list on success and
     * cleared on error.
     */
    private ArrayList<EmoticonEntity> list;

    /**
     * Appends the five built-in emoticons, each with its drawable and the string array newEntity
     * loads for it from resources.
     */
    private void addResData(ArrayList<EmoticonEntity> list, Resources resources) {

        list.add(newEntity(R.array.emoticon_face, new EmoticonEntity(resources.getString(R.string.gif_face), 1, R.drawable.emoticon_face)));
        list.add(newEntity(R.array.emoticon_angry, new EmoticonEntity(resources.getString(R.string.gif_angry), 1, R.drawable.emoticon_angry)));
        list.add(newEntity(R.array.emoticon_sad, new EmoticonEntity(resources.getString(R.string.gif_sad), 1, R.drawable.emoticon_sad)));
        list.add(newEntity(R.array.emoticon_animal, new EmoticonEntity(resources.getString(R.string.gif_animal), 1, R.drawable.emoticon_animal)));
        list.add(newEntity(R.array.emoticon_kissing, new EmoticonEntity(resources.getString(R.string.gif_kissing), 1, R.drawable.emoticon_kiss)));

    }

    /**
     * Copies the string array with the given id into entity.arr; an empty array leaves arr as the
     * constructor set it. Returns the same entity.
     */
    private EmoticonEntity newEntity(int id, EmoticonEntity entity) {
        String[] strings = AppContext.getInstance().getContext().getResources().getStringArray(id);
        if (strings != null && strings.length > 0) {
            entity.arr = new ArrayList<>(Arrays.asList(strings));
        }
        return entity;
    }

    /**
     * Built-ins go after any server entries. A null list, as when a successful response carried
     * none, becomes a list of just the built-ins.
     */
    private void refreshUi() {
        if (list == null)
            list = new ArrayList<>();
        addResData(list, AppContext.getInstance().getContext().getResources());
        mEmoticonAdapter.setNewData(list);
    }

    private void updateDataStatus() {
        if (mEmoticonAdapter != null)
            mEmoticonAdapter.updateDataStatus();
    }

    @Override
    public String getPageName() {
        return "sticker_emoticon";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_card_category, container, false);
        mUltimateRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This method and onResume share the flag, so whichever runs first after creation is the
        // one that is skipped.
        if (!hidden) {
            if (isUpDataStatus)
                updateDataStatus();
            else
                isUpDataStatus = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUpDataStatus)
            updateDataStatus();
        else
            isUpDataStatus = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager managee = new LinearLayoutManager(getContext());
        mUltimateRecyclerView.setLayoutManager(managee);
        mEmoticonAdapter = new EmoticonAdapter(getActivity());
        mUltimateRecyclerView.setAdapter(mEmoticonAdapter);
        mUltimateRecyclerView.showProgress();
        fetch();
    }

    /**
     * Shows error text in place of the list, with a tap that calls fetch again; does nothing
     * before onCreateView has set the recycler view.
     */
    public void showEmptyText(String error) {
        if (mUltimateRecyclerView != null) {
            mUltimateRecyclerView.showEmptyView(error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmoticonFragment.this.fetch();
                }
            });
        }
    }

    protected void fetch() {
        // Requests the emoticon list asynchronously with argument "1"; both callbacks run
        // refreshUi, so the built-ins are shown even when the request fails.
        Call<ResultData<EmoticonEntity>> call = RequestManager.getInstance().getApi().getEmoticons("1");
        call.enqueue(new RequestManager.RequestCallback<ResultData<EmoticonEntity>>() {
            @Override
            public void onError() {
                super.onError();
                // Returns without touching views when the fragment has left its activity while the
                // request was in flight.
                if (EmoticonFragment.this.getActivity() == null ||
                        EmoticonFragment.this.getActivity().isFinishing()
                        || EmoticonFragment.this.isDetached() ||
                        !EmoticonFragment.this.isAdded())
                    return;

                if (EmoticonFragment.this.list != null) {
                    EmoticonFragment.this.list.clear();
                }
                refreshUi();
            }

            @Override
            public void success(Response<ResultData<EmoticonEntity>> call, ResultData<EmoticonEntity>
                    response) {
                if (EmoticonFragment.this.getActivity() == null ||
                        EmoticonFragment.this.getActivity().isFinishing()
                        || EmoticonFragment.this.isDetached() ||
                        !EmoticonFragment.this.isAdded())
                    return;
                // The old list is cleared even when the response is rejected, which leaves only
                // the built-ins.
                if (EmoticonFragment.this.list != null) {
                    EmoticonFragment.this.list.clear();
                }
                // Only a response with errorCode 0 and data replaces the list. The list becomes
                // the response's own list object, so refreshUi appends the built-ins to it.
                if (response != null && response.errorCode == 0 && response.data != null) {
                    EmoticonFragment.this.list = response.data.list;
                }

                refreshUi();
            }
        });
        addRequest(call);
    }
}
