// Stand-in for B4A's Colors keyword: colour constants and RGB.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Red = Color.RED;
    public static final int Green = Color.GREEN;
    public static final int Blue = Color.BLUE;
    public static final int Transparent = Color.TRANSPARENT;

    public static int RGB(int red, int green, int blue) { return Color.rgb(red, green, blue); }
}
