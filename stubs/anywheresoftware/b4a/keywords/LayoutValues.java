// Stand-in for B4A's LayoutValues: passed to the designer scripts, which read nothing from it.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
