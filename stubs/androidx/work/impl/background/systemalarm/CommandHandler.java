// Stand-in for WorkManager's system-alarm command intents (served only as an AAR): the intent an
// alarm sends when a work spec's delay has passed.
package androidx.work.impl.background.systemalarm;

import android.content.Context;
import android.content.Intent;

public class CommandHandler {
    public static final String ACTION_DELAY_MET = "ACTION_DELAY_MET";
    public static final String KEY_WORKSPEC_ID = "KEY_WORKSPEC_ID";

    /**
     * No component is named here, while WorkManager's intent targets SystemAlarmService.
     */
    public static Intent createDelayMetIntent(Context context, String workSpecId) {
        return new Intent(ACTION_DELAY_MET)
                .setPackage(context.getPackageName())
                .putExtra(KEY_WORKSPEC_ID, workSpecId);
    }
}
