// Stand-in for the B4A runtime's Common: the language keywords (CallSub, Sleep, Wait For, logging, conversions).
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static Bit Bit = null;
    public static DateTime DateTime = null;
    public static Regex Regex = null;
    public static anywheresoftware.b4a.objects.streams.File File = null;
    public static anywheresoftware.b4a.keywords.constants.Colors Colors = null;
    public static TypefaceWrapper Typeface = null;
    /**
     * Read once, when this class loads, and 1 if BA.applicationContext is still null at that
     * point; in B4A, Density is always the device's scale.
     */
    public static float Density = BA.applicationContext == null ? 1f : metrics(BA.applicationContext).density;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSub(component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg1) {
        return callSub(component, sub, arg1);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        return callSub(component, sub, arg1, arg2);
    }

    /**
     * Only posts the call to the main looper; B4A's CallSubDelayed also starts the target activity
     * or service first when it is not running.
     */
    public static void CallSubDelayed(BA ba, Object component, String sub) {
        BA.handler.post(() -> callSub(component, sub));
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg1) {
        BA.handler.post(() -> callSub(component, sub, arg1));
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        BA.handler.post(() -> callSub(component, sub, arg1, arg2));
    }

    /** Raises sub on the component's BA: a B4X class's own, a module's static processBA, else a BA for its subs. */
    private static Object callSub(Object component, String sub, Object... args) {
        BA target = componentBA(component);
        return target == null ? null : target.raiseEvent(null, sub, args);
    }

    private static BA componentBA(Object component) {
        if (component == null)
            return null;
        if (component instanceof B4AClass.ImplB4AClass && ((B4AClass.ImplB4AClass) component).ba != null)
            return ((B4AClass.ImplB4AClass) component).ba;
        Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
        BA processBA = processBA(cls);
        if (processBA != null)
            return processBA;
        return new BA(BA.applicationContext, component instanceof Class ? null : component, null,
                cls.getPackage() == null ? "" : cls.getPackage().getName(), cls.getName());
    }

    private static BA processBA(Class<?> cls) {
        try {
            Field f = cls.getField("processBA");
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == BA.class)
                return (BA) f.get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // a module without a process BA
        }
        return null;
    }

    /** Resumes rs after ms milliseconds, on the main looper. */
    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                Log.e("B4A", "Error in " + rs.getClass().getName(), e);
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        }, ms);
    }

    /** Resumes rs with the event's parameters at the next raise of event from sender (from any sender when null). */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        BA.addWaiter(event, ba, rs, sender);
    }

    /** Ends rs with result: raises "complete" for the ResumableSubWrapper that wraps it. */
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object result) {
        BA.resumeWaiters("complete", rs, new Object[]{result});
    }

    /** True when the component (activity or service) is not running. */
    public static boolean IsPaused(BA ba, Object component) {
        Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
        BA processBA = processBA(cls);
        return processBA == null || processBA.isActivityPaused();
    }

    /** Asks Android to start the service class. */
    public static void StartService(BA ba, Object component) {
        Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
        ba.context.startService(new Intent(ba.context, cls));
    }

    public static void StartActivity(BA ba, Object intent) {
        // Only an Intent is accepted here, and any other value fails the cast; B4A's StartActivity
        // also takes an activity module.
        Intent i = (Intent) intent;
        if (ba.getActivity() == null)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ba.context.startActivity(i);
    }

    public static B4AException LastException(BA ba) {
        return AbsObjectWrapper.ConvertToWrapper(new B4AException(), ba.getLastException());
    }

    /**
     * The id and color arguments are ignored, and every message goes to Android's info log under
     * the tag B4A; B4A's LogColor also shows the text in its color in the IDE log.
     */
    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    /** "datetime" and "time" format a tick count; "" gives the value as text. */
    public static String SmartStringFormatter(String format, Object value) {
        if (format.equalsIgnoreCase("datetime"))
            return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date((long) BA.ObjectToNumber(value)));
        if (format.equalsIgnoreCase("time"))
            return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date((long) BA.ObjectToNumber(value)));
        return BA.ObjectToString(value);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<>(java.util.Arrays.asList(array)));
        return l;
    }

    public static List ArrayToList(int[] array) {
        List l = new List();
        l.Initialize();
        for (int v : array)
            l.Add(v);
        return l;
    }

    /** A Map of keys and values given in turn. */
    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.setObject(new LinkedHashMap<>());
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int DipToCurrent(int dip) {
        float density = BA.applicationContext == null ? 1f : metrics(BA.applicationContext).density;
        return (int) (dip * density + 0.5f);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (metrics(ba.context).widthPixels * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (metrics(ba.context).heightPixels * percent / 100);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.Initialize(dir, fileName);
        return bw;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight)
            throws Exception {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.InitializeSample(dir, fileName, maxWidth, maxHeight);
        return bw;
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static int Abs(int n) {
        return Math.abs(n);
    }

    public static double Sqrt(double d) {
        return Math.sqrt(d);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static boolean Not(boolean b) {
        return !b;
    }
}
