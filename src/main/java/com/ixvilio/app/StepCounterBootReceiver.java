/*
 * Calls StepCounterService.Companion.startCounting when the action is boot completion or
 * replacement of this app's package. Any other or missing action, including one from a null
 * intent, is ignored.
 */
package com.ixvilio.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/** Возобновляет фоновое чтение шагов после включения устройства или обновления приложения. */
public final class StepCounterBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // Compares the action's string hash against a constant first, then confirms the match
            // with equals, since different strings can share a hash.
            int hashCode = action.hashCode();
            if (hashCode == 798292259) {
                if (action.equals("android.intent.action.BOOT_COMPLETED")) {
                    StepCounterService.Companion.startCounting(context);
                    return;
                }
                return;
            }
            if (hashCode != 1737074039 || !action.equals("android.intent.action.MY_PACKAGE_REPLACED"))
                return;
            StepCounterService.Companion.startCounting(context);
        }
    }
}
