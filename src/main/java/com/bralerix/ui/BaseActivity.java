package com.bralerix.ui;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/** Base of the legacy store's screens: a page name for reports and the requests cancelled with the screen. */
public abstract class BaseActivity extends AppCompatActivity {

    private final List<Call<?>> mRequests = new ArrayList<>();

    public abstract String getPageName();

    protected void addRequest(@NonNull Call<?> call) {
        mRequests.add(call);
    }

    @Override
    protected void onDestroy() {
        for (Call<?> call : mRequests) {
            call.cancel();
        }
        mRequests.clear();
        super.onDestroy();
    }
}
