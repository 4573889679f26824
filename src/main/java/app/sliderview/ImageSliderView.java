package app.sliderview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.slider.SliderItemView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** A banner slide showing one picture, loaded from its address, filling the slide. */
public class ImageSliderView extends SliderItemView {

    private String mImage;

    public ImageSliderView(Context context) {
        super(context);
    }

    public void setImage(String image) {
        mImage = image;
    }

    @Override
    public View getView() {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setOnClickListener(v -> performItemClick());
        Glide.with(getContext()).load(mImage).placeholder(R.color.item_default_background).into(view);
        return view;
    }
}
