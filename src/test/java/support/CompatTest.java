/*
 * Exercises compatibility helpers against Robolectric's framework: the input connection wrapper
 * that commits content, the colour state list and drawable loader with its cache, gravity-aware
 * layout params, and PopupMenuView used as an inflater factory. Each test stands alone and uses
 * only the application context.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;
import compat.inputmethod.ContentInfo;
import compat.inputmethod.ContentInputConnection;
import compat.resources.ColorStateListCompat;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import runtime.LayoutParamsHolder.GravityLayoutParams;
import runtime.PopupMenuView;

/** Input-method content, colour state lists and drawables, layout gravity and the inflater factory. */
@RunWith(RobolectricTestRunner.class)
public class CompatTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void committedContentGoesToTheHandlerFirst() {
        Uri uri = Uri.parse("content://images/1");
        InputContentInfo info = new InputContentInfo(uri, new ClipDescription("image", new String[]{"image/png"}));
        List<ContentInfo> offered = new ArrayList<>();
        boolean[] take = {true};
        // The handler records every ContentInfo it is offered. ArrayList.add always returns true,
        // so the handler's answer is take[0].
        ContentInputConnection connection = new ContentInputConnection(
                new BaseInputConnection(new View(context), false),
                (contentInfo, flags, opts) -> offered.add(contentInfo) && take[0]);
        assertTrue(connection.commitContent(info, 0, null));
        assertEquals(uri, offered.get(0).impl.getContentUri());
        // With the handler declining, commitContent returns false, yet the handler was still
        // asked, as the size of 2 shows.
        take[0] = false;
        assertFalse(connection.commitContent(info, 0, null));
        assertEquals(2, offered.size());
    }

    @Test
    public void colorStateListIsInflatedOnceAndPlainColorsResolve() {
        ColorStateList list = ColorStateListCompat.getColorStateList(context, android.R.color.primary_text_dark);
        assertTrue(list.isStateful());
        // A second lookup of the same id returns the identical object, so inflated lists are
        // cached. A plain colour comes back as a list whose default is that colour.
        assertSame(list, ColorStateListCompat.getColorStateList(context, android.R.color.primary_text_dark));
        assertEquals(Color.BLACK, ColorStateListCompat.getColorStateList(context, android.R.color.black).getDefaultColor());
        assertNotNull(ColorStateListCompat.getDrawable(context, android.R.drawable.ic_delete));
    }

    @Test
    public void layoutParamsReadAndCopyTheGravity() {
        // The params read layout_gravity from these attributes. The copy constructor keeps it, and
        // the no-argument constructor defaults to START | CENTER_VERTICAL.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(android.R.attr.layout_gravity, "center").build();
        GravityLayoutParams params = new GravityLayoutParams(context, attrs);
        assertEquals(Gravity.CENTER, params.gravity);
        assertEquals(Gravity.CENTER, new GravityLayoutParams(params).gravity);
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, new GravityLayoutParams().gravity);

        // The factory goes on a cloned inflater, since a LayoutInflater accepts only one factory
        // and the context's own inflater is shared. The layout still inflates to its TextView.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new PopupMenuView());
        assertTrue(inflater.inflate(android.R.layout.simple_list_item_1, null) instanceof TextView);
    }
}
