/* Stand-in for a shrunk name: the compat calls checkSelfPermission and startForegroundService. */
package e0;

import android.content.Context;
import android.content.Intent;

public final class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void n(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
