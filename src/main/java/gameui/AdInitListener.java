/*
 * Receives the mobile ads SDK's initialization-complete callback; it only reads
 * GameActivity.logTag and does nothing with the status.
 */
package gameui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.valleza.GameActivity;

public final class AdInitListener implements OnInitializationCompleteListener {
    public void onInitializationComplete(InitializationStatus status) {
        int logTag = GameActivity.logTag;
    }
}
