// Stand-in for the B4A runtime's BA: a module's context and sub table, and the events dispatched to its subs by name.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();

    public final Context context;
    public final Object eventsTarget;
    public final String className;
    public BA processBA;
    public HashMap<String, Method> htSubs;
    public android.app.Service service;

    final BA parent;
    private boolean paused;
    private Exception lastException;

    private static final ArrayList<Waiter> waiters = new ArrayList<>();
    private static final Set<Throwable> logged = Collections.newSetFromMap(new WeakHashMap<>());

    /** The BA of a B4X class instance, living in its parent's context. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.parent = parent;
        this.context = parent != null ? parent.context : applicationContext;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    /** The BA of a service or an activity. */
    public BA(Context context, Object eventsTarget, HashMap<String, Method> htSubs, String packageName, String className) {
        this.parent = null;
        this.context = context;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
        if (context != null && context.getApplicationContext() != applicationContext) {
            // a new process (as each test under Robolectric): nothing still waits from the last one
            synchronized (waiters) {
                waiters.clear();
            }
            applicationContext = context.getApplicationContext();
        }
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** A sub that can wait (Sleep, Wait For): resume is called again, at the state it set, when the wait ends. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    private static final class Waiter {
        final String event;
        final BA ba;
        final ResumableSub rs;
        final Object sender;

        Waiter(String event, BA ba, ResumableSub rs, Object sender) {
            this.event = event;
            this.ba = ba;
            this.rs = rs;
            this.sender = sender;
        }
    }

    /** Fills htSubs from the class's subs: key is the method name without its leading "_", in lower case. */
    public void loadHtSubs(Class<?> cls) {
        HashMap<String, Method> subs = new HashMap<>();
        for (Method m : cls.getMethods()) {
            String name = m.getName();
            if (name.length() > 1 && name.charAt(0) == '_')
                subs.putIfAbsent(name.substring(1).toLowerCase(Locale.ROOT), m);
        }
        htSubs = subs;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        // Always false in this stub, unlike B4A, where it is true while the app runs in the
        // debugger's shell mode.
        return false;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * Calls the sub named event (case-insensitively) now and returns its result, or null when the module has no
     * such sub. A sub waiting for this event (Wait For) is resumed instead.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        if (params == null)
            params = new Object[0];
        if (resumeWaiters(event, sender, params))
            return null;
        if (paused && !allowDuringPause) {
            LogInfo("ignoring event (paused): " + event);
            return null;
        }
        Object previous = senderHolder.get();
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(event, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            Method m = findSub(event);
            if (m == null) {
                if (throwErrorIfMissingSub)
                    throw new RuntimeException("Sub " + event + " was not found in " + className + ".");
                return null;
            }
            senderHolder.set(sender);
            Object target = Modifier.isStatic(m.getModifiers()) ? null : eventsTarget;
            return m.invoke(target, convertArgs(m, params));
        } catch (InvocationTargetException e) {
            throw subFailed(className + "." + event, e.getCause());
        } catch (Exception e) {
            throw subFailed(className + "." + event, e);
        } finally {
            senderHolder.set(previous);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public boolean subExists(String event) {
        return findSub(event) != null;
    }

    private Method findSub(String event) {
        if (htSubs == null) {
            try {
                loadHtSubs(eventsTarget != null ? eventsTarget.getClass() : Class.forName(className));
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return htSubs.get(event.toLowerCase(Locale.ROOT));
    }

    private static Object[] convertArgs(Method m, Object[] params) {
        Class<?>[] types = m.getParameterTypes();
        if (types.length != params.length)
            throw new IllegalArgumentException("Sub " + m.getName() + " expects " + types.length
                    + " parameters, got " + params.length + ".");
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++)
            args[i] = convert(params[i], types[i]);
        return args;
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value))
            return value;
        if (type == boolean.class)
            return ObjectToBoolean(value);
        if (type.isPrimitive() && type != char.class)
            return numberCast(type, value);
        if (AbsObjectWrapper.class.isAssignableFrom(type)) {
            try {
                return AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<Object>) type.getDeclaredConstructor().newInstance(), value);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return value;
    }

    /** Logs the failure of a sub once and hands it on unchecked. */
    private static RuntimeException subFailed(String where, Throwable t) {
        synchronized (logged) {
            if (logged.add(t))
                Log.e("B4A", "Error in " + where, t);
        }
        if (t instanceof Error)
            throw (Error) t;
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    /** Makes rs wait for the next raise of event whose sender is sender (any sender when null). */
    public static void addWaiter(String event, BA ba, ResumableSub rs, Object sender) {
        synchronized (waiters) {
            waiters.removeIf(w -> w.rs == rs);
            waiters.add(new Waiter(event, ba, rs, senderKey(sender)));
        }
    }

    /** Resumes, with params, each sub waiting for event from sender; false when none waits. */
    public static boolean resumeWaiters(String event, Object sender, Object[] params) {
        ArrayList<Waiter> found = new ArrayList<>();
        Object key = senderKey(sender);
        synchronized (waiters) {
            for (Waiter w : waiters)
                if (w.event.equalsIgnoreCase(event) && (w.sender == null || w.sender == key))
                    found.add(w);
            waiters.removeAll(found);
        }
        for (Waiter w : found) {
            try {
                w.rs.resume(w.ba, params);
            } catch (Exception e) {
                throw subFailed(w.rs.getClass().getName(), e);
            }
        }
        return !found.isEmpty();
    }

    private static Object senderKey(Object sender) {
        return sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObjectOrNull() : sender;
    }

    /** The Activity of this BA's context chain, or null. */
    public Activity getActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity)
                return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public void setActivityPaused(boolean value) {
        paused = value;
    }

    public boolean isActivityPaused() {
        return paused;
    }

    /** Kept on this BA and on each BA it belongs to, where LastException reads it. */
    public void setLastException(Exception e) {
        for (BA b = this; b != null; b = b.parent)
            b.lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    /** No hooks are registered here. */
    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    /** Index of the first case equal to value (numbers by value), else -1. */
    public static int switchObjectToInt(Object value, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            Object c = cases[i];
            if (value instanceof Number && c instanceof Number) {
                if (((Number) value).doubleValue() == ((Number) c).doubleValue())
                    return i;
            } else if (value == null ? c == null : value.equals(c)) {
                return i;
            }
        }
        return -1;
    }

    /** A readable dump of a record type's public fields. */
    public static String TypeToString(Object o, boolean offset) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                sb.append(f.getName()).append("=?");
            }
        }
        return sb.append(']').toString();
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Number)
            return numberToText((Number) o);
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return o != null && "true".equalsIgnoreCase(o.toString().trim());
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    /** o as a number of type cls (byte, int, long, float, double, short or their boxes). */
    @SuppressWarnings("unchecked")
    public static <T> T numberCast(Class<T> cls, Object o) {
        Number n = o instanceof Number ? (Number) o : Double.valueOf(ObjectToNumber(o));
        Object r;
        if (cls == int.class || cls == Integer.class)
            r = (int) n.longValue();
        else if (cls == long.class || cls == Long.class)
            r = n.longValue();
        else if (cls == double.class || cls == Double.class)
            r = n.doubleValue();
        else if (cls == float.class || cls == Float.class)
            r = n.floatValue();
        else if (cls == short.class || cls == Short.class)
            r = (short) n.longValue();
        else if (cls == byte.class || cls == Byte.class)
            r = (byte) n.longValue();
        else
            r = n;
        return (T) r;
    }

    /** Whole doubles and floats print without decimals. */
    private static String numberToText(Number n) {
        if (n instanceof Double || n instanceof Float) {
            double d = n.doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 1e15)
                return String.valueOf((long) d);
        }
        return String.valueOf(n);
    }
}
