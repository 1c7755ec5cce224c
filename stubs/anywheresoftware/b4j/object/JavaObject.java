// Stand-in for the JavaObject library: a wrapper that calls methods by name, by reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {

    /** Wraps the class itself, for its static methods. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    /** Calls the method with that name whose parameters take args: static when a class is wrapped. */
    public Object RunMethod(String method, Object[] args) throws Exception {
        if (args == null)
            args = new Object[0];
        Object target = getObject();
        boolean isStatic = target instanceof Class;
        Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(method) && Modifier.isStatic(m.getModifiers()) == isStatic && accepts(m, args))
                return m.invoke(isStatic ? null : target, enums(m, args));
        }
        throw new NoSuchMethodException(cls.getName() + "." + method + " with " + args.length + " arguments");
    }

    private static boolean accepts(Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> boxed = MethodType.methodType(types[i]).wrap().returnType();
            boolean enumName = types[i].isEnum() && args[i] instanceof String;
            if (args[i] != null ? !boxed.isInstance(args[i]) && !enumName : types[i].isPrimitive())
                return false;
        }
        return true;
    }

    /** A String given for an enum parameter is the constant's name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object[] enums(Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        Object[] r = args.clone();
        for (int i = 0; i < r.length; i++)
            if (types[i].isEnum() && r[i] instanceof String)
                r[i] = Enum.valueOf((Class<? extends Enum>) types[i], (String) r[i]);
        return r;
    }
}
