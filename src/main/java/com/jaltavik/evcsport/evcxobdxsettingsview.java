/*
 * Builds a settings panel that holds two threshold map editors, one titled RPM and one titled TPS,
 * and passes their values between those editors and a callback object. The caller runs _initialize
 * first, then attaches a panel through _designercreateview or _setbaseview; both of these schedule
 * SetLayout. SetLayout loads the layout and polls every 10 ms until either map view reports it is
 * laid out. It then stacks the two views, sets the panel height, disables both maps and sets
 * _laidout. When a map view reports new thresholds, its record is updated and the whole
 * configuration is sent to the callback; _loadconfiguration copies a stored configuration back
 * into the records and the views.
 */
package com.jaltavik.evcsport;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class evcxobdxsettingsview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static cache shared by every instance: the first instance fills it through loadHtSubs, and
     * later instances pass it to their new BA.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Creates the BA only once per instance, then runs _class_globals, which resets every field,
     * so it must run before any field is set.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.jaltavik.evcsport.evcxobdxsettingsview");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba))
            this.getClass().getMethod("_class_globals", evcxobdxsettingsview.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // The sender is stored, then SubNotFound is returned for every sub name.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public Common __c = null;
    /**
     * Holds the base panel's previous tag, because _designercreateview replaces that tag with this
     * instance.
     */
    public Object _viewtag = null;
    /**
     * Prefix of the callback sub names, for example "Obdx" gives "Obdx_ActionFeedback" and
     * "Obdx_NewObdxConfiguration".
     */
    public String _eventname = "";
    public Object _callback = null;
    public B4XViewWrapper _panel = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Threshold records for the two maps; _loadconfiguration replaces them with the objects taken
     * from the map it is given.
     */
    public evcxdevice._evcxobdxmap _rpm = null;
    public evcxdevice._evcxobdxmap _tps = null;
    /**
     * Stays false until the last step of SetLayout, and getLayoutReady returns it.
     */
    public boolean _laidout = false;
    public evcxobdxmapview _obdxmaprpm = null;
    public evcxobdxmapview _obdxmaptps = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public appglobals _appglobals = null;
    public bleservice _bleservice = null;
    public evccom _evccom = null;
    public starter _starter = null;
    public b4xcollections _b4xcollections = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * The position and size arguments are ignored; the delayed call lets SetLayout run after the
     * current call returns.
     */
    public String _setbaseview(B4XViewWrapper _base, int _left, int _top, int _width, int _height) throws Exception {
        _panel = _base;
        Common.CallSubDelayed(ba, this, "SetLayout");
        return "";
    }

    /**
     * Does nothing, so the panel height is set only by SetLayout.
     */
    public String _base_resize(float _width, float _height) throws Exception {
        return "";
    }

    /**
     * The records are created here but not initialized; _initialize does that after this runs.
     */
    public String _class_globals() throws Exception {
        _viewtag = new Object();
        _eventname = "";
        _callback = new Object();
        _panel = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _rpm = new evcxdevice._evcxobdxmap();
        _tps = new evcxdevice._evcxobdxmap();
        _laidout = false;
        _obdxmaprpm = new evcxobdxmapview();
        _obdxmaptps = new evcxobdxmapview();
        return "";
    }

    /**
     * Tagging the panel with this instance lets code holding the panel reach the view object.
     */
    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
        _panel = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
        _viewtag = _panel.getTag();
        _panel.setTag((Object) (this));
        Common.CallSubDelayed(ba, this, "SetLayout");
        return "";
    }

    public String _raiseactionfeedback() throws Exception {
        // The formatter with an empty format only turns the event name into a string before the
        // suffix is added.
        Common.CallSubNew(ba, _callback, Common.SmartStringFormatter("", (Object) (_eventname)) + "_ActionFeedback");
        return "";
    }

    public String _raisenewobdxconfiguration() throws Exception {
        Map _obdxconfig = null;
        _obdxconfig = new Map();
        // The keys rpmMap and tpsMap match the ones _loadconfiguration reads, so a map raised here
        // can be loaded back in.
        _obdxconfig = Common.createMap(new Object[]{(Object) ("rpmMap"), _rpm, (Object) ("tpsMap"), _tps});
        Common.CallSubNew2(ba, _callback, Common.SmartStringFormatter("", (Object) (_eventname)) + "_NewObdxConfiguration", (Object) (_obdxconfig));
        return "";
    }

    public B4XViewWrapper getRootView() throws Exception {
        return _panel;
    }

    /**
     * Gives a meaningful height only after SetLayout has set the panel height.
     */
    public int _getviewheight() throws Exception {
        return _panel.getHeight();
    }

    public boolean getLayoutReady() throws Exception {
        return _laidout;
    }

    public String _initialize(BA _ba, Object _callback1, String _eventname1) throws Exception {
        // Must come before the assignments below, because _class_globals would otherwise overwrite
        // the event name and callback.
        innerInitialize(_ba);
        _eventname = _eventname1;
        _callback = _callback1;
        _laidout = false;
        _rpm.Initialize();
        _tps.Initialize();
        return "";
    }

    public String _fitlabels() throws Exception {
        ConcreteViewWrapper _cv = null;
        BA.IterableList _views;
        int _index;
        int _count;
        LabelWrapper _lbl = null;
        _cv = new ConcreteViewWrapper();
        // Includes nested views, so labels inside both map views are fitted as well.
        _views = _panel.GetAllViewsRecursive();
        _index = 0;
        _count = _views.getSize();
        while (_index < _count) {
            _cv = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_views.Get(_index)));
            // plain labels only, buttons are left alone
            if (!(_cv.getObjectOrNull() instanceof Button) && _cv.getObjectOrNull() instanceof TextView) {
                _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_cv.getObject()));
                // FontAwesome labels get an uninitialized typeface wrapper, which _fittexttolabel
                // ignores; every other label gets main._defaultfont.
                if (_lbl.getTypeface().equals(TypefaceWrapper.getFONTAWESOME())) {
                    // icon labels keep their typeface
                    _fittexttolabel(_lbl, (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), (Typeface) (Common.Null)));
                } else {
                    _fittexttolabel(_lbl, main._defaultfont);
                }
            }
            _index++;
        }
        return "";
    }

    public String _obdxmaprpm_actionfeedback() throws Exception {
        _raiseactionfeedback();
        return "";
    }

    /**
     * Both this handler and the TPS one raise the full configuration, so the record that did not
     * change is sent again too.
     */
    public String _obdxmaprpm_newmap(int _thrlo, int _thrhi) throws Exception {
        _rpm.thrLo = _thrlo;
        _rpm.thrHi = _thrhi;
        _raisenewobdxconfiguration();
        return "";
    }

    public String _obdxmaptps_actionfeedback() throws Exception {
        _raiseactionfeedback();
        return "";
    }

    public String _obdxmaptps_newmap(int _thrlo, int _thrhi) throws Exception {
        _tps.thrLo = _thrlo;
        _tps.thrHi = _thrhi;
        _raisenewobdxconfiguration();
        return "";
    }

    /**
     * SetLayout calls this with false, so both maps start disabled until a caller enables them.
     */
    public String _setmapsenabled(boolean _value) throws Exception {
        _obdxmaprpm._setcontrolsenabled(_value);
        _obdxmaptps._setcontrolsenabled(_value);
        return "";
    }

    public void _setlayout() throws Exception {
        // The call returns at the first Sleep, and the rest of the layout work finishes on later
        // resumes.
        new ResumableSub_SetLayout(this).resume(ba, null);
    }

    /**
     * Finds the largest text size, in steps of 0.5, at which the label's text fits inside the
     * label once padding is added.
     */
    public String _fittexttolabel(LabelWrapper _lbl, TypefaceWrapper _typeface) throws Exception {
        StringUtils _su = null;
        B4XCanvas _cvs = null;
        String[] _lines = null;
        int[] _padding = null;
        String _txt = "";
        int _textheight = 0;
        float _wid = 0f;
        float _linewid = 0f;
        int _longest = 0;
        double _size = 0;
        _su = new StringUtils();
        _cvs = new B4XCanvas();
        _lines = Regex.Split("\n", _lbl.getText());
        _padding = _lbl.getPadding();
        if (_lbl.getObjectOrNull() instanceof Button) {
            if (_lbl.getTypeface().equals(TypefaceWrapper.getFONTAWESOME())) {
                // Index 0 and index 2 are added to the measured width, and index 1 and index 3 are
                // added to the measured height. For a FontAwesome button 100 wide, 30 is added on
                // each side.
                _padding[0] = (int) (_lbl.getWidth() * 0.3);
                _padding[1] = (int) (_lbl.getHeight() * 0.3);
                _padding[2] = (int) (_lbl.getWidth() * 0.3);
                _padding[3] = (int) (_lbl.getHeight() * 0.3);
            } else {
                _padding[0] = (int) (_lbl.getWidth() * 0.2);
                _padding[1] = (int) (_lbl.getHeight() * 0.2);
                _padding[2] = (int) (_lbl.getWidth() * 0.2);
                _padding[3] = (int) (_lbl.getHeight() * 0.2);
            }
        }
        // Only an initialized typeface replaces the label's own font.
        if (_typeface.IsInitialized()) {
            _lbl.setTypeface(_typeface.getObject());
        }
        // The canvas is used here only to measure text in the label's font.
        _cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbl.getObject()));
        // with several lines, the widest one decides the size
        if (_lines.length > 1) {
            for (int _i = 0; _i <= _lines.length - 1; _i++) {
                // Keeps the first widest line, including padding. For example, for "AB\nABCD" the
                // loop sets _longest to 1.
                _linewid = _cvs.MeasureText(_lines[_i], B4XViewWrapper.XUI.CreateFont(_lbl.getTypeface(), _lbl.getTextSize())).getWidth() + _padding[0] + _padding[2];
                if (_wid < _linewid) {
                    _longest = _i;
                    _wid = _linewid;
                }
            }
            _txt = _lines[_longest];
        } else {
            _txt = _lines[0];
        }
        // grow the text from size 1 until it no longer fits, then step back once
        _size = 1.0;
        _lbl.setTextSize((float) (1.0));
        _wid = _cvs.MeasureText(_txt, B4XViewWrapper.XUI.CreateFont(_lbl.getTypeface(), _lbl.getTextSize())).getWidth() + _padding[0] + _padding[2];
        // Height is measured on the whole text rather than one line, so every line counts toward
        // the vertical fit.
        _textheight = _su.MeasureMultilineTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_lbl.getText())) + _padding[1] + _padding[3];
        // Stops at the first size that fails on width or on height. If 12.5 is the first size that
        // fails, the label ends at 12.
        while (_wid < _lbl.getWidth() && _textheight < _lbl.getHeight()) {
            _size += 0.5;
            _lbl.setTextSize((float) (_size));
            _wid = _cvs.MeasureText(_txt, B4XViewWrapper.XUI.CreateFont(_lbl.getTypeface(), _lbl.getTextSize())).getWidth() + _padding[0] + _padding[2];
            _textheight = _su.MeasureMultilineTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_lbl.getText())) + _padding[1] + _padding[3];
        }
        // If even size 1 does not fit, this sets the label to 0.5.
        _lbl.setTextSize((float) (_size - 0.5));
        return "";
    }

    /**
     * Each key is optional, and a missing key keeps the current record. Loading updates the views
     * but raises no NewObdxConfiguration event.
     */
    public String _loadconfiguration(Map _obdxconfig) throws Exception {
        if (_obdxconfig.ContainsKey((Object) ("rpmMap"))) {
            _rpm = (evcxdevice._evcxobdxmap) (_obdxconfig.Get((Object) ("rpmMap")));
            _obdxmaprpm._setthresholds(_rpm.thrLo, _rpm.thrHi);
        }
        if (_obdxconfig.ContainsKey((Object) ("tpsMap"))) {
            _tps = (evcxdevice._evcxobdxmap) (_obdxconfig.Get((Object) ("tpsMap")));
            _obdxmaptps._setthresholds(_tps.thrLo, _tps.thrHi);
        }
        return "";
    }

    // Loads the layout, waits for the map views to be laid out, then arranges them.
    public static class ResumableSub_SetLayout extends BA.ResumableSub {
        public ResumableSub_SetLayout(evcxobdxsettingsview parent) {
            this.parent = parent;
        }

        evcxobdxsettingsview parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Runs states until one of them returns: state 3 returns to wait for the Sleep, and
            // state -1 returns to end the sub.
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        parent._laidout = false;
                        // Clears the panel first, so running SetLayout again does not leave
                        // duplicate views.
                        parent._panel.RemoveAllViews();
                        parent._panel.LoadLayout("layoutEvcxObdxSettings", ba);
                        break;

                    case 1:
                        // keep waiting while neither map view is laid out
                        state = 4;
                        // The wait ends as soon as either map view is laid out, not both.
                        if (!parent._obdxmaprpm._islaidout() && !parent._obdxmaptps._islaidout()) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 1;
                        // Sleep resumes this sub after 10 ms in state 5, which loops back to the
                        // check in state 1.
                        Common.Sleep(ba, this, 10);
                        this.state = 5;
                        return;

                    case 5:
                        this.state = 1;
                        break;

                    case 4:
                        this.state = -1;
                        parent._obdxmaprpm._getbase().setTop(Common.DipToCurrent(10));
                        // Stacks the TPS view 10 dip below the RPM view. For example, with 10 dip
                        // equal to 10 px and an RPM height of 200, RPM sits at top 10 and TPS at
                        // top 220.
                        parent._obdxmaptps._getbase().setTop(parent._obdxmaprpm._getbase().getTop() + parent._obdxmaprpm._getbase().getHeight() + Common.DipToCurrent(10));
                        parent._obdxmaprpm._settitle("RPM");
                        parent._obdxmaprpm._setthresholdlimits(0, 9000, 100);
                        parent._obdxmaptps._settitle("TPS");
                        parent._obdxmaptps._setthresholdlimits(0, 100, 1);
                        // Continuing that example, a TPS height of 200 gives a panel height of
                        // 430.
                        parent._panel.setHeight(parent._obdxmaptps._getbase().getTop() + parent._obdxmaptps._getbase().getHeight() + Common.DipToCurrent(10));
                        parent._setmapsenabled(false);
                        // This is set last, so getLayoutReady returns true only after the sizing,
                        // titles and limits are all in place.
                        parent._laidout = true;
                        break;
                }
            }
        }
    }
}
