/** The app draws and measures its texts: every test runs with Robolectric's real graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.jaltavik.evcsport;

import org.robolectric.annotation.GraphicsMode;
