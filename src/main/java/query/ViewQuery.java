package query;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A view and its root: id()/find() moves to a child of the root, the rest acts on the current view
 * (null-safe where the current view was not found).
 */
public class ViewQuery {

    private final View root;
    private View view;

    public ViewQuery(View root) {
        this.root = root;
        this.view = root;
    }

    private ViewQuery(View root, View view) {
        this.root = root;
        this.view = view;
    }

    public ViewQuery id(int id) {
        return new ViewQuery(root, root == null ? null : root.findViewById(id));
    }

    public ViewQuery find(int id) {
        return id(id);
    }

    public View rootView() {
        return root;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return root.getContext();
    }

    public ImageView getImageView() {
        return (ImageView) view;
    }

    public ImageButton getImageButton() {
        return (ImageButton) view;
    }

    public ImageView asImageView() {
        return getImageView();
    }

    public TextView getTextView() {
        return (TextView) view;
    }

    public ViewQuery setOnClickListener(View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
        return this;
    }

    public ViewQuery click(View.OnClickListener listener) {
        return setOnClickListener(listener);
    }

    public ViewQuery onClick(View.OnClickListener listener) {
        return setOnClickListener(listener);
    }

    public ViewQuery setVisibility(int visibility) {
        if (view != null) view.setVisibility(visibility);
        return this;
    }

    public ViewQuery gone() {
        return setVisibility(View.GONE);
    }

    public boolean isVisible() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public ViewQuery setImageDrawable(Drawable drawable) {
        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(drawable);
        return this;
    }

    public ViewQuery addView(View child) {
        ((ViewGroup) view).addView(child);
        return this;
    }

    public ViewQuery addView(View child, int index) {
        ((ViewGroup) view).addView(child, index);
        return this;
    }

    public ViewQuery removeView(View child) {
        ((ViewGroup) view).removeView(child);
        return this;
    }
}
