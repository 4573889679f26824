package com.bralerix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.bralerix.application.AppContext;

import java.util.ArrayList;
import java.util.List;

import app.receiver.ApkChangeListener;

/**
 * Hears packages being installed and removed (not updated) and tells the listeners (action, package name).
 * It is registered on the application context while it has listeners.
 */
public class ApkMonitorReceiver extends BroadcastReceiver {

    private static final List<ApkChangeListener> listeners = new ArrayList<>();
    private static ApkMonitorReceiver receiver;

    public static synchronized void addListener(ApkChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (receiver == null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            receiver = new ApkMonitorReceiver();
            AppContext.getInstance().getContext().registerReceiver(receiver, filter);
        }
    }

    public static synchronized void removeListener(ApkChangeListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && receiver != null) {
            AppContext.getInstance().getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An update comes as a removal and an install of the same package, both replacing: it stays installed.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        List<ApkChangeListener> current;
        synchronized (ApkMonitorReceiver.class) {
            current = new ArrayList<>(listeners);
        }
        for (ApkChangeListener listener : current) {
            listener.OnAPKChanged(intent.getAction(), packageName);
        }
    }
}
