// Stand-in for B4A's LayoutBuilder: loads res/layout XML into a parent, binds views and custom views to the loading module, wires events and runs the designer script.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;
    }

    /** Views are already sized in dip: nothing to scale. */
    public static void setScaleRate(double rate) { }

    /** Views are already sized in dip: nothing to scale. */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) { }

    /**
     * Inflates res/layout/<name in lower case>.xml into parent (the children of a <merge> root, or of a
     * root container without an id), runs the designer script LS_<name> with the parent's size, then
     * binds each named view to the field _<name> of the loading module, creating custom views, and
     * wires their events.
     */
    public static void loadLayout(String layoutName, ViewGroup parent, int width, int height, BA ba) throws Exception {
        Context context = parent.getContext();
        // Unlike B4A, which reads a compiled .bal layout file from the assets, this stub inflates
        // an Android XML layout resource, so the layout name is lower-cased to fit resource
        // naming.
        String name = layoutName.toLowerCase(Locale.ROOT);
        int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
        if (id == 0) throw new RuntimeException("Layout not found: " + layoutName);
        FrameLayout holder = new FrameLayout(context);
        LayoutInflater.from(context).inflate(id, holder, true);
        ViewGroup source = holder;
        if (holder.getChildCount() == 1 && holder.getChildAt(0).getId() == View.NO_ID && holder.getChildAt(0) instanceof ViewGroup)
            source = (ViewGroup) holder.getChildAt(0);
        ArrayList<View> top = new ArrayList<View>();
        for (int i = 0; i < source.getChildCount(); i++) top.add(source.getChildAt(i));
        source.removeAllViews();
        for (View v : top) parent.addView(v, ViewWrapper.params(v));

        LinkedHashMap<String, View> named = new LinkedHashMap<String, View>();
        for (View v : top) collectNamed(v, named);
        HashMap<String, ViewWrapperAndAnchor> views = new HashMap<String, ViewWrapperAndAnchor>();
        for (Map.Entry<String, View> e : named.entrySet()) {
            ViewWrapperAndAnchor a = new ViewWrapperAndAnchor();
            a.vw = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), e.getValue());
            views.put(e.getKey().toLowerCase(Locale.ROOT), a);
        }
        runScript(context.getPackageName() + ".designerscripts.LS_" + name, ba, parent, views, width, height,
                context.getResources().getDisplayMetrics().density);

        Class<?> module = ba.eventsTarget != null ? ba.eventsTarget.getClass() : Class.forName(ba.className);
        Object callback = ba.eventsTarget != null ? ba.eventsTarget : module;
        for (Map.Entry<String, View> e : named.entrySet()) {
            String viewName = e.getKey();
            View v = e.getValue();
            Field f = findField(module, "_" + viewName.toLowerCase(Locale.ROOT));
            boolean isStatic = f != null && Modifier.isStatic(f.getModifiers());
            if (f != null && (isStatic || ba.eventsTarget != null)) {
                Object target = isStatic ? null : ba.eventsTarget;
                Class<?> type = f.getType();
                if (AbsObjectWrapper.class.isAssignableFrom(type)) {
                    AbsObjectWrapper<?> w = (AbsObjectWrapper<?>) type.getDeclaredConstructor().newInstance();
                    f.set(target, AbsObjectWrapper.ConvertToWrapper(w, v));
                } else if (findDesignerCreateView(type) != null) {
                    f.set(target, createCustomView(type, ba, callback, viewName, v));
                }
            }
            ViewWrapper.wireEvents(v, ba, viewName);
        }
    }

    private static void collectNamed(View v, Map<String, View> named) {
        if (v.getId() != View.NO_ID) {
            try {
                named.put(v.getResources().getResourceEntryName(v.getId()), v);
            } catch (android.content.res.Resources.NotFoundException e) {
                // an id made at run time has no name
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectNamed(g.getChildAt(i), named);
        }
    }

    private static void runScript(String className, BA ba, View parent, Map<String, ViewWrapperAndAnchor> views,
                                  int width, int height, float scale) throws Exception {
        Class<?> script;
        try {
            script = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return; // no designer script: the views keep the layout's positions
        }
        Method m = script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class,
                int.class, int.class, float.class);
        invoke(m, null, ba, parent, new LayoutValues(), new HashMap<Object, Object>(), views, width, height, scale);
    }

    private static Field findField(Class<?> module, String fieldName) {
        for (Class<?> c = module; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Method findDesignerCreateView(Class<?> type) {
        try {
            return type.getMethod("_designercreateview", Object.class, LabelWrapper.class,
                    anywheresoftware.b4a.objects.collections.Map.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** A new instance of a B4X custom view class, initialized with the loading module as callback and the view's name as event name, built on the placeholder view. */
    private static Object createCustomView(Class<?> type, BA ba, Object callback, String eventName, View base) throws Exception {
        Object cv = type.getDeclaredConstructor().newInstance();
        invoke(type.getMethod("_initialize", BA.class, Object.class, String.class), cv, ba, callback, eventName);
        LabelWrapper lbl = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new TextView(base.getContext()));
        anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
        props.Initialize();
        invoke(findDesignerCreateView(type), cv, base, lbl, props);
        return cv;
    }

    private static Object invoke(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) throw (Exception) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw e;
        }
    }
}
