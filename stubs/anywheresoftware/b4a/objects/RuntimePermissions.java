// Stand-in for the B4A runtime's RuntimePermissions: what Android has granted the app, and asking for the rest.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {

    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Raises Activity_PermissionResult(permission, result) in the activity: at once (queued) when Android has
     * already granted it, else once the user has answered Android's request (the activity hands the answer on).
     */
    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission))
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
        else
            ba.getActivity().requestPermissions(new String[] {permission}, 1);
    }
}
