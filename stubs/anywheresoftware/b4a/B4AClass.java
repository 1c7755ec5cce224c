// Stand-in for the B4A runtime's B4AClass: the base of the app's B4X classes, each holding its own BA.
package anywheresoftware.b4a;

public interface B4AClass {

    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        /** The BA at the root of this class's BA chain: the activity's or the service's. */
        public BA getActivityBA() {
            BA b = ba;
            while (b != null && b.parent != null)
                b = b.parent;
            return b;
        }
    }
}
