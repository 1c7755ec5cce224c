// Stand-in for the B4A runtime's ServiceHelper: the helpers a B4A service calls as Android creates and starts it.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    public int AutomaticForegroundMode;
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(true);
    }

    /**
     * Starts run as Android calls the service: nothing here waits for a layout, so a service runs its create and
     * start events at once.
     */
    public static class StarterHelper {
        private static final ArrayList<Runnable> waitingForLayout = new ArrayList<>();

        public static void startServiceFromReceiver(Context context, Intent intent, boolean useStarter, Class<?> baClass) {
            context.startService(intent);
        }

        public static boolean startFromServiceCreate(BA ba, boolean waitForLayout) {
            return true;
        }

        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitingForLayout.add(r);
        }

        public static void removeWaitForLayout() {
            if (!waitingForLayout.isEmpty())
                waitingForLayout.remove(0);
        }

        /** Runs the starts that wait; true, as a service is only created here when it is asked for. */
        public static boolean runWaitForLayouts() {
            for (Runnable r : new ArrayList<>(waitingForLayout))
                r.run();
            return true;
        }

        /** The intent the service was started with, or the broadcast a receiver passed on in it. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            Intent original = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
            return AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), original != null ? original : intent);
        }
    }
}
