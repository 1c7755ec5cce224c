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

    /** Calls the method of Target that takes one int argument, given as text (the type the app names is java.lang.int). */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        // type is ignored; the library uses it to choose the parameter type.
        return Target.getClass().getMethod(method, int.class).invoke(Target, Integer.parseInt(arg));
    }
}
