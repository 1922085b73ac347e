/*
 * Runs on the UI thread to create and show the owner's dialog, then restyles its message view so
 * the HTML link is readable and tappable.
 */
package app.consent;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.valleza.GameActivity;

public final class CookieDialogRunnable implements Runnable
{
    public final CookieConsentDialog owner;
    public final Activity activity;

    public CookieDialogRunnable(final CookieConsentDialog owner, final GameActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Dialog show = this.owner.builder.create();
        show.show();
        // The message TextView is looked up after show(), once the dialog content exists;
        // LinkMovementMethod lets taps on the anchor open it.
        final TextView textView = (TextView)show.findViewById(android.R.id.message);
        textView.setTextColor(this.activity.getResources().getColor(android.R.color.primary_text_dark_nodisable));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
