package app.slider;

import android.content.Context;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/** A slide of the store's banner slider that reports taps on it to its OnItemClickListener. */
public abstract class SliderItemView extends BaseSliderView {

    private OnItemClickListener mOnItemClickListener;

    protected SliderItemView(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Subclasses call this from their view's click. */
    protected void performItemClick() {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SliderItemView sliderItemView);
    }
}
