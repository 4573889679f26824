/*
 * Shows one sticker's icon and a row of entry buttons in the toolbar. bindSticker sets the
 * sticker, logs a show event and rebuilds the entries, while setEntries swaps the entry list and
 * rebuilds it. Tapping the icon or the text logs a click and asks the emoji board to open that
 * sticker. consumeRecentShow lets callers react once to a show that happened moments earlier.
 */
package sticker;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;
import com.bralerix.model.Sticker2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.effect.BannerEventSender;
import app.effect.EntryFactory;
import app.ime2.InputViewState;
import app.support.AppUtils;
import board.BoardModule;
import keyboard.event.KeyEventHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StickerView extends RelativeLayout{
    private Sticker2 sticker;
    private ImageView iconView;
    private View textView;
    private LinearLayout entryLeftContainer;
    private List<EntryPresenter> presenters;
    private List<EntryModel> entryModels;
    /**
     * Set on each bindSticker and cleared to 0 by consumeRecentShow.
     */
    private long lastShowTime;

    public StickerView(Context context) {
        super(context);
        initView(context);
    }

    private void refreshEntries(){
        // Old presenters are unbound before the list is cleared, so no presenter from an earlier
        // model list stays bound.
        entryLeftContainer.removeAllViews();
        for (EntryPresenter presenter : presenters) {
            presenter.unbind();
        }
        presenters.clear();
        if (null!=entryModels){
            int maxNum = EntryFactory.getMaxEntryCount();
            for (EntryModel entryModel : entryModels) {
                View entryView = EntryFactory.createEntryView(entryModel, getContext());
                // A presenter is made for every model, but only left-position views are added, and
                // only while the container holds fewer than maxNum children; for example, with a
                // max of 2 and three left models, three presenters exist and two views show.
                presenters.add(EntryFactory.createEntryPresenter(entryView, entryModel));
                if (entryModel.entryPos() == EntryModel.EntryPos.POS_LEFT) {
                    if (entryLeftContainer.getChildCount()< maxNum){
                        entryLeftContainer.addView(entryView);
                    }
                }
            }
        }
    }

    public void bindSticker(Sticker2 sticker2){
        this.sticker = sticker2;

        lastShowTime = System.currentTimeMillis();
        EventLogger.EventParams eventParams = EventLogger.newParams();
        eventParams.put("key", sticker.packageName);
        eventParams.put("show", String.valueOf(1));
        EventLogger.logEvent(AppContext.getInstance().getContext(), "function_sticker_view",
                "function_sticker_view_item", "function_sticker_view_operation", eventParams);

        Glide.with(AppContext.getInstance().getContext())
                .load(sticker2.icon)
                .into(iconView);
        refreshEntries();
    }

    public void setEntries(List<EntryModel> entryModels){
        // The lists are compared by reference, so changing the same list in place and passing it
        // again does not rebuild the entries.
        if (this.entryModels == entryModels){
            return;
        }
        this.entryModels = entryModels;
        refreshEntries();
    }

    public boolean consumeRecentShow() {
        // Returns true at most once per show: a bind must have happened within the last 5000 ms
        // while the current app passes AppUtils.isWhatsApp, and resetting lastShowTime to 0 makes
        // the next call fail the time check; for example, bound at t, a call at t+3000 returns
        // true and another at t+4000 returns false.
        if (System.currentTimeMillis() - lastShowTime < 5000) {
            if (AppUtils.isWhatsApp(InputViewState.getInstance().getCurrentPackageName())){
                lastShowTime = 0;
                return true;
            }
        }
        return false;
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            EventLogger.EventParams params = EventLogger.newParams();
            // Reads sticker, so bindSticker must have run before the view is tapped.
            params.put("key", String.valueOf(sticker.packageName));
            params.put("click", String.valueOf(1));
            EventLogger.logEvent(AppContext.getInstance().getContext(), "function_sticker_view",
                    "function_sticker_view_item", "function_sticker_view_operation", params);

            Intent intent = new Intent();
            intent.putExtra("id", sticker.packageName);
            intent.putExtra("source", "toolbar_sticker");
            BannerEventSender.send(BoardModule.BOARD_EMOJI, intent);
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_SWITCH_ENTRY));
        }
    };

    /**
     * Called from the constructor, so entryLeftContainer and presenters are set before any
     * bindSticker or setEntries call can rebuild the entries.
     */
    public void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.function_sticker_view, this);
        entryLeftContainer = findViewById(R.id.entry_left_container);
        presenters = new ArrayList<>();
        iconView = findViewById(R.id.icon);
        iconView.setOnClickListener(clickListener);
        textView = findViewById(R.id.text);
        textView.setOnClickListener(clickListener);
    }

}
