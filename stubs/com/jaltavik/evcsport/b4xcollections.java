// Stand-in for the B4XCollections code module: the app only declares fields of this type.
package com.jaltavik.evcsport;

/**
 * Empty here, unlike B4XCollections, which has creation methods.
 */
public class b4xcollections {
}
