// Stand-in for the B4A runtime's Timer: raises <EventName>_Tick on the main looper every Interval ms while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;
    private Runnable tick;

    /** Starts disabled. */
    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName + "_tick";
        this.interval = interval;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public void setEnabled(boolean value) {
        enabled = value;
        arm();
    }

    public void setInterval(long value) {
        interval = value;
        arm();
    }

    /** Drops the pending tick and, when enabled, schedules a new one an interval from now. */
    private void arm() {
        if (tick != null)
            BA.handler.removeCallbacks(tick);
        tick = null;
        if (!enabled || ba == null || interval <= 0)
            return;
        tick = new Runnable() {
            @Override
            public void run() {
                if (tick != this)
                    return;
                BA.handler.postDelayed(this, interval);
                ba.raiseEvent(Timer.this, event);
            }
        };
        BA.handler.postDelayed(tick, interval);
    }
}
