package com.belbenor.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.belbenor.app.PoemApplication;

/**
 * 本地广播（与PoemApplication同一个LocalBroadcastManager）
 */
public class BroadcastHelper {
    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(PoemApplication.getContext());
    }

    public static void registerReceiver(BroadcastReceiver receiver, String action) {
        manager().registerReceiver(receiver, new IntentFilter(action));
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            manager().unregisterReceiver(receiver);
        }
    }

    public static void sendBroadcast(String action) {
        manager().sendBroadcast(new Intent(action));
    }
}
