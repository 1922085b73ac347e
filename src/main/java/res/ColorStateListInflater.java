/*
 * Delegates to the platform's ColorStateList.createFromXml and passes the resources, parser and
 * theme through unchanged; parse and I/O failures propagate to the caller.
 */
package res;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/** Builds a ColorStateList from its XML resource. */
public final class ColorStateListInflater {

    public static ColorStateList inflate(Resources resources, XmlResourceParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        return ColorStateList.createFromXml(resources, parser, theme);
    }
}
