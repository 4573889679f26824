/*
 * Receives Kika GIF search responses and routes them to a PopupResultListener, moving parsing onto
 * an IO worker through KikaParseTask.
 */
package zalsalor;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import retrofit2.Response;

class KikaCallback extends RequestManager.RequestCallback<ResultData<KikaGifList>> {
    final KikaGifSource source;
    final String tag;
    final PopupResultListener listener;


    KikaCallback(KikaGifSource source, String tag, PopupResultListener listener) {
        this.source = source;
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Also serves as the failure path for success and for KikaParseTask, so an empty result
     * reaches the listener as onFailed.
     */
    @Override
    public void onError() {
        super.onError();
        if (listener != null) {
            listener.onFailed();
        }
    }


    @Override
    public void success(Response<ResultData<KikaGifList>> response, ResultData<KikaGifList> data) {
        // A null body or an empty gif list is reported as an error. Otherwise KikaParseTask reads
        // this callback's tag and listener on the worker.
        if (data == null || data.data == null
                || data.data.gifList == null || data.data.gifList.size() < 1) {
            onError();
            return;
        }
        WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new KikaParseTask(KikaCallback.this, data));
    }


}
