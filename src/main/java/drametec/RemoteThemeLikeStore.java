/*
 * Sends like changes to the server and fetches the server's like list through RequestManager's
 * API, using JSON bodies. Each network path first needs a non-empty user token and a connected
 * network; without them an upload does nothing and a fetch reports an empty list. Uploads are
 * fire-and-forget, because their callbacks only defer to the base onError and keep no state. flush
 * is empty because each add or remove is sent as soon as it is called. synced records whether the
 * last fetchRemote got an answer from the server.
 */
package drametec;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.application.AppContext;
import com.bralerix.model.Empty;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.theme.like.ThemeLike;
import com.bralerix.theme.like.ThemeLikeList;

import app.process.ScreenUtils;
import user.session.UserManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import okhttp3.MediaType;

class RemoteThemeLikeStore implements ThemeLikeSyncTarget {

    private static RemoteThemeLikeStore instance;
    /**
     * Becomes true only after a fetch succeeds, and any early return or error in fetchRemote sets
     * it back to false. ThemeLikeManager reads it to decide whether the server's list takes part
     * in a merge.
     */
    private boolean synced;

    private RemoteThemeLikeStore() {
        synced = false;
    }

    static RemoteThemeLikeStore getInstance() {
        if (instance == null) {
            synchronized (RemoteThemeLikeStore.class) {
                if (instance == null) {
                    instance = new RemoteThemeLikeStore();
                }
            }
        }
        return instance;
    }

    /**
     * The body has the form {"keys":[...]} with one string per key, so keys a and b give
     * {"keys":["a","b"]}.
     */
    private void uploadRemoveKeys(@NonNull List<String> removed) {
        if (removed.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            return;
        }
        if (!ScreenUtils.isNetworkConnected(AppContext.getInstance().getContext())) {
            return;
        }
        try {
            final JSONObject root = new JSONObject();
            final JSONArray array = new JSONArray();
            for (String key : removed) {
                array.put(key);
            }
            root.put("keys", array);
            final RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    root.toString());
            RequestManager.getInstance().getApi().cancelLikeTheme(body).enqueue(new RequestManager.RequestCallback<ResultData<Empty>>() {
                @Override
                public void onError() {
                    super.onError();
                }

                @Override
                public void success(Response<ResultData<Empty>> call, ResultData<Empty> result) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * LoganSquare serializes the whole ThemeLikeList as the request body. A null list, or one that
     * is empty or has null likes, sends nothing.
     */
    private void uploadLikes(ThemeLikeList likeList) {
        if (likeList == null || likeList.getLikes() == null || likeList.getLikes().isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            return;
        }
        if (!ScreenUtils.isNetworkConnected(AppContext.getInstance().getContext())) {
            return;
        }
        try {
            // LoganSquare.serialize can throw IOException, which is caught below; in that case no
            // request is made.
            final String data = LoganSquare.serialize(likeList);
            final RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
            RequestManager.getInstance().getApi().likeTheme(body).enqueue(new RequestManager.RequestCallback<ResultData<Empty>>() {
                @Override
                public void onError() {
                    super.onError();
                }

                @Override
                public void success(Response<ResultData<Empty>> call, ResultData<Empty> result) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeKeys(@NonNull List<String> keys) {
        if (keys.isEmpty()) {
            return;
        }
        uploadRemoveKeys(keys);
    }

    @Override
    public void addLikes(@NonNull List<ThemeLike> likes) {
        if (likes.isEmpty()) {
            return;
        }
        final ThemeLikeList likeList = new ThemeLikeList();
        likeList.setLikes(likes);
        uploadLikes(likeList);
    }

    @Override
    public void addLike(@NonNull ThemeLike like) {
        // Wraps the single like in a one-element list so it takes the same request path as
        // addLikes, which means one request per call.
        final List<ThemeLike> likes = new ArrayList<>();
        likes.add(like);
        addLikes(likes);
    }

    @Override
    public void flush() {
    }

    public boolean isSynced() {
        return synced;
    }

    /**
     * Each early return answers with an empty list and synced false. Otherwise the answer comes
     * from the enqueued request: an empty list from onError, or the server's list from success.
     */
    public void fetchRemote(@NonNull ThemeLikeCallback callback) {
        if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            synced = false;
            callback.onLoaded(new ArrayList<>());
            return;
        }
        if (!ScreenUtils.isNetworkConnected(AppContext.getInstance().getContext())) {
            synced = false;
            callback.onLoaded(new ArrayList<>());
            return;
        }
        RequestManager.getInstance().getApi().getLikedThemes().enqueue(new RequestManager.RequestCallback<ResultData<ThemeLikeList>>() {
            @Override
            public void onError() {
                super.onError();
                synced = false;
                callback.onLoaded(new ArrayList<>());
            }

            @Override
            public void success(Response<ResultData<ThemeLikeList>> call, ResultData<ThemeLikeList> result) {
                List<ThemeLike> likes = new ArrayList<>();
                // A success with no data still counts as synced, so the server's list is taken as
                // empty. Entries whose isValid is false are dropped.
                if (result.data != null) {
                    List<ThemeLike> rawLikes = result.data.getLikes();
                    if (rawLikes != null && !rawLikes.isEmpty()) {
                        for (ThemeLike item : rawLikes) {
                            if (item.isValid()) {
                                likes.add(item);
                            }
                        }
                    }
                }
                synced = true;
                callback.onLoaded(likes);
            }
        });
    }
}
