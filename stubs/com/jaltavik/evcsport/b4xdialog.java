// Stand-in for the XUI Views B4XDialog: custom content and up to three buttons over a dimmed parent, ending with a result.
package com.jaltavik.evcsport;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class b4xdialog extends B4AClass.ImplB4AClass {
    /** The panel holding the content and the buttons; its parent is the overlay. */
    public B4XViewWrapper _base = new B4XViewWrapper();
    public int _backgroundcolor;
    public int _bordercolor;
    public int _bordercornersradius;
    public int _borderwidth;
    public int _overlaycolor;
    public int _buttonscolor;
    public int _buttonstextcolor;
    public B4XViewWrapper.B4XFont _buttonsfont;

    private B4XViewWrapper parent;
    private FrameLayout overlay;
    private final TextView[] buttons = new TextView[3];
    private Result result;

    /** What _show returns: the caller waits for its "complete". */
    private static final class Result extends BA.ResumableSub {
        @Override
        public void resume(BA ba, Object[] result) {
        }
    }

    public String _initialize(BA _ba, B4XViewWrapper parent) {
        ba = new BA(_ba, this, null, getClass().getName());
        this.parent = parent;
        _backgroundcolor = 0xff555555;
        _bordercolor = 0xffaaaaaa;
        _bordercornersradius = Common.DipToCurrent(2);
        _borderwidth = Common.DipToCurrent(1);
        _overlaycolor = 0x80000000;
        _buttonscolor = 0;
        _buttonstextcolor = 0xffffffff;
        _buttonsfont = B4XViewWrapper.XUI.CreateFont(Typeface.DEFAULT, 16);
        return "";
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    /**
     * Shows content above the buttons yes (-1), no (-2) and cancel (-3), each only when its text is not
     * empty, centred over the parent. The result completes when a button is tapped or _close is called.
     */
    public Common.ResumableSubWrapper _show(B4XViewWrapper content, Object yes, Object no, Object cancel) {
        if (overlay != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
        View contentView = (View) content.getObject();
        int width = content.getWidth(), height = content.getHeight();
        int gap = Common.DipToCurrent(5), buttonHeight = Common.DipToCurrent(40), buttonWidth = width / 3;
        FrameLayout box = new FrameLayout(contentView.getContext());
        ViewWrapper.addView(box, contentView, 0, 0, width, height);
        Object[] texts = {yes, no, cancel};
        int left = width, boxHeight = height;
        for (int i = 0; i < 3; i++) {
            buttons[i] = null;
            String text = BA.ObjectToString(texts[i]);
            if (text.length() == 0) continue;
            final int code = -1 - i;
            TextView b = new TextView(box.getContext());
            b.setText(text);
            b.setGravity(Gravity.CENTER);
            b.setTextColor(_buttonstextcolor);
            b.setBackgroundColor(_buttonscolor);
            b.setTypeface(_buttonsfont.getTypeface());
            b.setTextSize(_buttonsfont.getSize());
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _close(code);
                }
            });
            left -= buttonWidth;
            ViewWrapper.addView(box, b, left + gap, height + gap, buttonWidth - 2 * gap, buttonHeight);
            boxHeight = height + buttonHeight + 2 * gap;
            buttons[i] = b;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(_backgroundcolor);
        background.setCornerRadius(_bordercornersradius);
        background.setStroke(_borderwidth, _bordercolor);
        box.setBackground(background);
        overlay = new FrameLayout(box.getContext());
        overlay.setBackgroundColor(_overlaycolor);
        overlay.setClickable(true); // the views below get no taps while the dialog shows
        overlay.addView(box, new FrameLayout.LayoutParams(width, boxHeight, Gravity.CENTER));
        ((ViewGroup) parent.getObject()).addView(overlay, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        _base = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), box);
        result = new Result();
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), result);
    }

    /** Hides the dialog and completes what _show returned with result; nothing when it is not showing. */
    public String _close(int result) {
        if (overlay == null) return "";
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        Common.ReturnFromResumableSub(this.result, result);
        return "";
    }

    /** The button of result -1, -2 or -3 of the dialog shown, or an uninitialized view when it is hidden. */
    public B4XViewWrapper _getbutton(int result) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), buttons[-1 - result]);
    }
}
