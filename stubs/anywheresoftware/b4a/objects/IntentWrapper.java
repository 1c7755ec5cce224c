// Stand-in for the B4A runtime's IntentWrapper: a wrapper of an android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.net.URISyntaxException;

public class IntentWrapper extends AbsObjectWrapper<Intent> {

    /** An intent with the action and, unless empty, the data URI. */
    public void Initialize(String action, String uri) {
        setObject(uri == null || uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }

    /** An intent parsed from a URI (Intent.parseUri with flags). */
    public void Initialize2(String uri, int flags) throws URISyntaxException {
        setObject(Intent.parseUri(uri, flags));
    }

    /** The app passes text only. */
    public void PutExtra(String name, Object value) {
        // Non-String values throw ClassCastException here, unlike B4A, which stores them by their
        // own type.
        getObject().putExtra(name, (String) value);
    }

    /** Replaces the intent with a chooser that offers it. */
    public void WrapAsIntentChooser(String title) {
        setObject(Intent.createChooser(getObject(), title));
    }
}
