/*
 * A BaseView that holds a PopupWindow and acts as a LayoutInflater.Factory2; both onCreateView
 * overloads return null, which leaves the inflater to create each view in its usual way.
 */
package runtime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupMenuView extends BaseView implements LayoutInflater.Factory2 {

    public PopupWindow popupWindow;

    public static final class PopupItem {
    }

    public final PopupItem getPopupItem(int id) {
        throw null;
    }

    public final View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return null;
    }

    public final View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return null;
    }
}
