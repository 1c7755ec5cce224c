// Stand-in for the Reflection library: calls methods by name on Target.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Object GetActivity(BA ba) {
        return ba.getActivity();
    }

    /** Calls the method of Target that takes no argument. */
    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    /** Calls the method of Target that takes one argument of the named type, given as text. */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> cls = typeOf(type);
        return Target.getClass().getMethod(method, cls).invoke(Target, fromText(arg, cls));
    }

    private static Class<?> typeOf(String type) throws ClassNotFoundException {
        switch (type.startsWith("java.lang.") ? type.substring(10) : type) {
            case "int": return int.class;
            case "long": return long.class;
            case "boolean": return boolean.class;
            case "float": return float.class;
            case "double": return double.class;
            case "short": return short.class;
            case "byte": return byte.class;
            case "char": return char.class;
            default: return Class.forName(type);
        }
    }

    private static Object fromText(String s, Class<?> cls) {
        if (cls == int.class) return Integer.parseInt(s);
        if (cls == long.class) return Long.parseLong(s);
        if (cls == boolean.class) return Boolean.parseBoolean(s);
        if (cls == float.class) return Float.parseFloat(s);
        if (cls == double.class) return Double.parseDouble(s);
        if (cls == short.class) return Short.parseShort(s);
        if (cls == byte.class) return Byte.parseByte(s);
        if (cls == char.class) return s.charAt(0);
        return s;
    }
}
