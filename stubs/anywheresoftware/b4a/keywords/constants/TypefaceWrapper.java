// Stand-in for B4A's Typeface object: a wrapper of android.graphics.Typeface, with the icon fonts the runtime ships.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    private static Typeface fontAwesome, materialIcons;

    public static synchronized Typeface getFONTAWESOME() {
        if (fontAwesome == null) fontAwesome = LoadFromAssets("fontawesome.ttf");
        return fontAwesome;
    }

    public static synchronized Typeface getMATERIALICONS() {
        if (materialIcons == null) materialIcons = LoadFromAssets("materialicons.ttf");
        return materialIcons;
    }

    /** A font file of the app's assets. */
    public static Typeface LoadFromAssets(String fileName) {
        return Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
    }
}
