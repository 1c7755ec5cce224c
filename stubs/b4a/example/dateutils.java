// Stand-in for the B4X DateUtils code module: the app only declares fields of this type.
package b4a.example;

/**
 * Empty here, unlike the DateUtils module, which has date methods.
 */
public class dateutils {
}
