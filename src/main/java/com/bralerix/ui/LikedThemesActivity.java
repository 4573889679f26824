package com.bralerix.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.adapter.LikedThemeAdapter;

import drametec.ThemeLikeManager;

/** The themes the user liked, in a grid; the keyboard's quick-theme popup opens it. */
public class LikedThemesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        LikedThemeAdapter adapter = new LikedThemeAdapter(ThemeLikeManager.getInstance().getLikes());
        list.setAdapter(adapter);
        setContentView(list);
        ThemeLikeManager.getInstance().requestLikes(adapter::setThemeLikes);
    }
}
