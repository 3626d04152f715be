/*
 * Shows one centered text view explaining why step counts are read, built in code without a layout
 * resource and with no buttons or other state.
 */
package com.ixvilio.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** Activity для показа rationale в Health Connect. */
public final class HealthConnectPermissionRationaleActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final TextView textView = new TextView(this);
        textView.setText("Push and Pull читает только количество шагов из Health Connect, чтобы синхронизировать дневную активность в профиле.");
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        // Padding is given in raw pixels rather than density-independent units, so the spacing
        // varies with screen density.
        textView.setPadding(48, 48, 48, 48);

        setContentView(textView);
    }
}
