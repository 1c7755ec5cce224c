/*
 * Runs a Bluetooth device page: a list of discovered devices, a panel for the connected device,
 * and connect, disconnect and rename buttons. The host calls _initialize with a callback object
 * and event name. Creation, resize and designer creation each defer SetLayout through
 * CallSubDelayed; SetLayout rebuilds the views and opens a SQLite table of known devices keyed by
 * MAC. Discovered devices arrive through _blelistadd, which handles one device at a time under the
 * _busy flag, takes stored names from the database and may auto-connect to the MAC that
 * _setconnectedstate saved to a file. Taps and dialog results go back to the host as
 * <eventName>_ActionFeedback, _RequestConnect and _RequestDisconnect calls.
 */
package com.jaltavik.evcsport;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class bledevicespageview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table shared by every instance; innerInitialize fills it from the first
     * instance's class and reuses it after that.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Holds the tag the designer put on the base view, because _designercreateview then overwrites
     * the base's tag with this instance.
     */
    public Object _tag = null;
    public String _eventname = "";
    public Object _callback = null;
    public B4XViewWrapper _mbase = null;
    /**
     * View that hosts the rename and connection-progress dialogs; set through _setdialogparent
     * before either dialog is shown.
     */
    public Object _dialogparent = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Known-devices database, opened once by the first _setlayout and then shared by the list-add
     * and rename resumable subs.
     */
    public SQL _db = null;
    /**
     * Text size measured on the connected-device label in _setlayout and copied to every new list
     * entry, so all entries share one size.
     */
    public float _titletextsize = 0.0F;
    /**
     * Shared dialog instance, so that _closeprogressdialog can close the dialog that
     * _showdialogconnectionprogress opened.
     */
    public b4xdialog _progressdialog = null;
    /**
     * Serialises _blelistadd calls. A call polls every 10 ms while it is set, and every path that
     * ends a call clears it again.
     */
    public boolean _busy = false;
    /**
     * Device that Connect sends to the host; set by a list tap or by auto-connect, and reset when
     * the connection state becomes disconnected.
     */
    public hm1x._hm11device _selecteddevice = null;
    /**
     * Only its mac is relied on: it is loaded from the lastDevice file, compared for auto-connect
     * and used as the key of the rename UPDATE.
     */
    public hm1x._hm11device _lastdevice = null;
    public boolean _autoconnect = false;
    /**
     * False while _setlayout rebuilds the views, true once the views, database and state are
     * ready; the host can read it through _getlayoutready.
     */
    public boolean _layoutready = false;
    public ButtonWrapper _btnconnect = null;
    public ButtonWrapper _btnchangedevicename = null;
    public ButtonWrapper _btndisconnect = null;
    public customlistview _clvbledevices = null;
    public ImageViewWrapper _imgbleconnectedtitle = null;
    public ImageViewWrapper _imgbleselecttitle = null;
    public LabelWrapper _lblbleconnectedtitle = null;
    public LabelWrapper _lblbleselecttitle = null;
    public PanelWrapper _pnlconnecteddevice = null;
    public PanelWrapper _pnlconnecteddevicename = null;
    public LabelWrapper _lblbleentryname = null;
    public ImageViewWrapper _imgbleentryback = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public appglobals _appglobals = null;
    public bleservice _bleservice = null;
    public evccom _evccom = null;
    public starter _starter = null;
    public b4xcollections _b4xcollections = null;
    public xuiviewsutils _xuiviewsutils = null;

    private void innerInitialize(BA ba) throws Exception {
        // The BA context is created only on the first call, so calling _initialize again keeps the
        // same context.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.jaltavik.evcsport.bledevicespageview");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // Either path runs _class_globals, which replaces every field with a fresh wrapper, so
        // nothing set before _initialize survives it.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", bledevicespageview.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Only stores the base view. The layout is built later by SetLayout, queued with
     * CallSubDelayed so that it runs after the current call has returned.
     */
    public String _create(B4XViewWrapper base, int left, int top, int width, int height) throws Exception {
        _mbase = base;
        Common.CallSubDelayed(ba, this, "SetLayout");
        return "";
    }

    /**
     * Applies the new size first, so that the deferred SetLayout loads the layouts and sizes its
     * bitmaps against the new dimensions.
     */
    public String _base_resize(float width, float height) throws Exception {
        _mbase.setWidth((int) width);
        _mbase.setHeight((int) height);
        Common.CallSubDelayed(ba, this, "SetLayout");
        return "";
    }

    /**
     * Starts the add state machine; it can suspend while it waits on _busy or a database event, so
     * the caller returns before the device is listed.
     */
    public void _blelistadd(hm1x._hm11device device) throws Exception {
        new ResumableSub_BleListAdd(this, device).resume(ba, null);
    }

    public String _clearlist() throws Exception {
        // Guards against calls made before the list view exists, for example a disconnect that
        // comes before the first layout.
        if (_clvbledevices.IsInitialized()) {
            _clvbledevices._clear();
        }
        return "";
    }

    /**
     * Runs as a resumable sub because it waits for the rename dialog and then for the database
     * update.
     */
    public void _btnchangedevicename_click() throws Exception {
        new ResumableSub_btnChangeDeviceName_Click(this).resume(ba, null);
    }

    public String _btnconnect_click() throws Exception {
        _raiseactionfeedback();
        // Sends whatever _selecteddevice holds; after a disconnect that is a re-initialised, empty
        // device until the user taps an entry.
        _raiserequestconnect(_selecteddevice);
        return "";
    }

    public String _btndisconnect_click() throws Exception {
        _raiseactionfeedback();
        _raiserequestdisconnect();
        return "";
    }

    /**
     * Resets every field to a fresh default object; called only from innerInitialize, before
     * _initialize sets the callback and event name.
     */
    public String _class_globals() throws Exception {
        _tag = new Object();
        _eventname = "";
        _callback = new Object();
        _mbase = new B4XViewWrapper();
        _dialogparent = new Object();
        _xui = new B4XViewWrapper.XUI();
        _db = new SQL();
        _titletextsize = 0.0F;
        _progressdialog = new b4xdialog();
        _busy = false;
        _selecteddevice = new hm1x._hm11device();
        _lastdevice = new hm1x._hm11device();
        _autoconnect = false;
        _layoutready = false;
        _btnconnect = new ButtonWrapper();
        _btnchangedevicename = new ButtonWrapper();
        _btndisconnect = new ButtonWrapper();
        _clvbledevices = new customlistview();
        _imgbleconnectedtitle = new ImageViewWrapper();
        _imgbleselecttitle = new ImageViewWrapper();
        _lblbleconnectedtitle = new LabelWrapper();
        _lblbleselecttitle = new LabelWrapper();
        _pnlconnecteddevice = new PanelWrapper();
        _pnlconnecteddevicename = new PanelWrapper();
        _lblbleentryname = new LabelWrapper();
        _imgbleentryback = new ImageViewWrapper();
        return "";
    }

    public String _closeprogressdialog(int result) throws Exception {
        // Closing with a result completes the dialog's wait in ShowDialogConnectionProgress;
        // passing the cancel response there also clears the list and raises a disconnect request.
        if (_progressdialog.IsInitialized()) {
            _progressdialog._close(result);
        }
        return "";
    }

    /**
     * Redraws every entry: the tapped one with _entryselectedbackground, all others with
     * _entrybackground. The tapped device also becomes the selection and is shown in the
     * connected-device panel. An index outside the list leaves the selection as it was.
     */
    public String _clvbledevices_itemclick(int index, Object value) throws Exception {
        _raiseactionfeedback();
        // Every panel's tag is the device stored by the list-add sub, so each entry is read back
        // and redrawn from its own tag.
        int lastIndex = _clvbledevices._getsize() - 1;
        for (int idx = 0; idx <= lastIndex; idx++) {
            PanelWrapper panel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) _clvbledevices._getpanel(idx).getObject());
            hm1x._hm11device device = (hm1x._hm11device) panel.getTag();
            if (idx == index) {
                // The connected-device panel is redrawn with the same name, so it shows the tapped
                // device before any connection is made.
                _drawdeviceitem((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        panel.getObject()), device.name, appglobals._entryselectedbackground);
                _selecteddevice = device;
                _drawdeviceitem((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        _pnlconnecteddevicename.getObject()), device.name, appglobals._entryselectedbackground);
            } else {
                _drawdeviceitem((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        panel.getObject()), device.name, appglobals._entrybackground);
            }
        }
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) throws Exception {
        // Wraps the designer's base view, keeps the designer's tag in _tag, then tags the base
        // with this instance so the view can be mapped back to it.
        _tag = (_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base))
                .getTag();
        _mbase.setTag(this);
        Common.CallSubDelayed(ba, this, "SetLayout");
        return "";
    }

    public String _raiseactionfeedback() throws Exception {
        // The callback sub name is the event name plus a suffix; with event name "BlePage" this
        // calls BlePage_ActionFeedback on _callback.
        Common.CallSubNew(ba, _callback, Common.SmartStringFormatter("", _eventname) + "_ActionFeedback");
        return "";
    }

    public String _raiserequestconnect(hm1x._hm11device device) throws Exception {
        // Passes the device as the single argument of <eventName>_RequestConnect.
        Common.CallSubNew2(ba, _callback, Common.SmartStringFormatter("", _eventname) + "_RequestConnect",
                device);
        return "";
    }

    public String _raiserequestdisconnect() throws Exception {
        Common.CallSubNew(ba, _callback, Common.SmartStringFormatter("", _eventname) + "_RequestDisconnect");
        return "";
    }

    public B4XViewWrapper _getbase() throws Exception {
        return _mbase;
    }

    public boolean _getlayoutready() throws Exception {
        return _layoutready;
    }

    /**
     * Must run before any other member. It sets the callback and event name that every raise
     * method builds its sub names from.
     */
    public String _initialize(BA ba, Object callback, String eventName) throws Exception {
        innerInitialize(ba);
        _eventname = eventName;
        _callback = callback;
        _layoutready = false;
        return "";
    }

    public String _applylocale() throws Exception {
        // Each title label's tag holds its translation key, so relocalising reads the tag and not
        // the text that is already shown.
        _lblbleselecttitle.setText(BA.ObjectToCharSequence(appglobals._getlocalizer(ba)
                ._translate(BA.ObjectToString(_lblbleselecttitle.getTag()))));
        _lblbleconnectedtitle.setText(BA.ObjectToCharSequence(appglobals._getlocalizer(ba)
                ._translate(BA.ObjectToString(_lblbleconnectedtitle.getTag()))));
        // Maps "en" to 0 and "it" to 1; any other language gives -1, logs a message and leaves the
        // button images as they were.
        int languageIndex = BA.switchObjectToInt(appglobals._getlocalizer(ba)._getlanguage(), "en", "it");
        if (languageIndex != 0) {
            if (languageIndex != 1) {
                Common.LogImpl("86225934",
                        "BleDevicesPageView - Locale Unimplemented for language " + Common.SmartStringFormatter("",
                        appglobals._getlocalizer(ba)._getlanguage()), 0);
            } else {
                // The pressed image is also passed as the disabled image, so a disabled button
                // looks pressed.
                _setbuttonimages(_btnconnect, appglobals._btnconnectnotpressed_it, appglobals._btnconnectpressed_it,
                        appglobals._btnconnectpressed_it);
                _setbuttonimages(_btndisconnect, appglobals._btndisconnectnotpressed_it,
                        appglobals._btndisconnectpressed_it, appglobals._btndisconnectpressed_it);
                _setbuttonimages(_btnchangedevicename, appglobals._btnchangedevicenamenotpressed_it,
                        appglobals._btnchangedevicenamepressed_it, appglobals._btnchangedevicenamepressed_it);
            }
        } else {
            _setbuttonimages(_btnconnect, appglobals._btnconnectnotpressed_en, appglobals._btnconnectpressed_en,
                    appglobals._btnconnectpressed_en);
            _setbuttonimages(_btndisconnect, appglobals._btndisconnectnotpressed_en, appglobals._btndisconnectpressed_en,
                    appglobals._btndisconnectpressed_en);
            _setbuttonimages(_btnchangedevicename, appglobals._btnchangedevicenamenotpressed_en,
                    appglobals._btnchangedevicenamepressed_en, appglobals._btnchangedevicenamepressed_en);
        }
        return "";
    }

    /** Draws a device entry: background image from assets and the device name centered on the label. */
    public String _drawdeviceitem(B4XViewWrapper item, String name, String imageFile) throws Exception {
        B4XCanvas canvas = new B4XCanvas();
        B4XCanvas.B4XRect rect = new B4XCanvas.B4XRect();
        B4XCanvas.B4XPath path = new B4XCanvas.B4XPath();
        // Only panels are drawn; any other view is left untouched. The panel must hold the
        // background image as child 0 and the label as child 1.
        if (item.getObjectOrNull() instanceof ViewGroup) {
            PanelWrapper panel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) item.getObject());
            ImageViewWrapper background = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                    (ImageView) item.GetView(0).getObject());
            LabelWrapper label = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                    (TextView) item.GetView(1).getObject());
            panel.setColor(0);
            background.setBitmap(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), imageFile, panel.getWidth(),
                    panel.getHeight(), true).getObject());
            // The label's own text is cleared because the name is painted on the canvas instead;
            // the name stays in the label's tag, which the rename dialog reads as the current
            // name.
            label.setText(BA.ObjectToCharSequence(""));
            label.setTag(name);
            canvas.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    label.getObject()));
            canvas.ClearRect(canvas.getTargetRect());
            B4XCanvas.B4XRect textRect = canvas.MeasureText("A",
                    B4XViewWrapper.XUI.CreateFont(label.getTypeface(), label.getTextSize()));
            // Inset makes the text box one glyph height plus 10 dip tall. For example, a 60 px
            // label with a 20 px glyph and 10 dip = 10 px gives (60 − 30) / 2 = 15 px.
            float inset = (float) ((label.getHeight() - (textRect.getHeight() + Common.DipToCurrent(10))) / 2.0);
            rect.Initialize(inset, inset, label.getWidth() - inset, label.getHeight() - inset);
            path.InitializeRoundedRect(rect, 0.0F);
            canvas.ClipPath(path);
            // The baseline is half a glyph height below the box centre, which centres the
            // capital-letter height vertically.
            canvas.DrawText(ba, name, rect.getCenterX(), (float) (rect.getCenterY() + textRect.getHeight() / 2.0),
                    B4XViewWrapper.XUI.CreateFont(label.getTypeface(), label.getTextSize()),
                    label.getTextColor(), BA.getEnumFromString(Paint.Align.class, "CENTER"));
            canvas.Invalidate();
            canvas.Release();
        }
        return "";
    }

    /**
     * Only read when a device is added; turning it on does not reconnect to a device that is
     * already listed.
     */
    public String _setautoconnect(boolean enabled) throws Exception {
        _autoconnect = enabled;
        return "";
    }

    public String _setbuttonimages(ButtonWrapper button, String normalImage, String pressedImage, String disabledImage)
            throws Exception {
        StateListDrawable states = new StateListDrawable();
        BitmapDrawable normal = new BitmapDrawable();
        BitmapDrawable pressed = new BitmapDrawable();
        BitmapDrawable disabled = new BitmapDrawable();
        // Each bitmap is resized to the button's current size, so this needs the button to be laid
        // out first; _applylocale runs from _setlayout after the layout loads.
        normal.Initialize(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), normalImage, button.getWidth(),
                button.getHeight(), true).getObject());
        pressed.Initialize(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), pressedImage, button.getWidth(),
                button.getHeight(), true).getObject());
        disabled.Initialize(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), disabledImage, button.getWidth(),
                button.getHeight(), true).getObject());
        states.Initialize();
        // Android uses the first state that matches, so pressed comes before enabled; otherwise a
        // pressed enabled button would show the normal image.
        states.AddState(android.R.attr.state_pressed, pressed.getObject());
        states.AddState(-android.R.attr.state_enabled, disabled.getObject());
        states.AddState(android.R.attr.state_enabled, normal.getObject());
        states.AddCatchAllState(disabled.getObject());
        button.setBackground(states.getObject());
        return "";
    }

    public String _setconnectedstate(boolean connected) throws Exception {
        // Each visibility change is animated over 200 ms; the list views and the connected-device
        // panel swap places.
        if (connected) {
            _lblbleselecttitle.SetVisibleAnimated(200, false);
            _btnconnect.SetVisibleAnimated(200, false);
            _clvbledevices._getbase().SetVisibleAnimated(200, false);
            _pnlconnecteddevice.SetVisibleAnimated(200, true);
            _lastdevice = _selecteddevice;
            // Persists the MAC so that the next _setlayout reloads it into _lastdevice and a later
            // scan can auto-connect to that device.
            File.WriteString(File.getDirInternal(), "lastDevice", _lastdevice.mac);
        } else {
            _lblbleselecttitle.SetVisibleAnimated(200, true);
            _btnconnect.SetVisibleAnimated(200, true);
            _clvbledevices._getbase().SetVisibleAnimated(200, true);
            _pnlconnecteddevice.SetVisibleAnimated(200, false);
            _btnconnect.setEnabled(true);
            // Resets the selection and empties the list, so the next scan fills it again and
            // Connect has no device until a new tap.
            _selecteddevice.Initialize();
            _clearlist();
        }
        return "";
    }

    public String _setdialogparent(Object parent) throws Exception {
        _dialogparent = parent;
        return "";
    }

    public String _setlayout() throws Exception {
        // Cleared while views are torn down and reloaded, so a host polling _getlayoutready does
        // not use views that are half built.
        _layoutready = false;
        _mbase.RemoveAllViews();
        _mbase.LoadLayout("layoutBleList", ba);
        // The connected-device panel is filled with the same entry layout as the list rows, so
        // _drawdeviceitem can draw into it.
        _pnlconnecteddevicename.LoadLayout("layoutBleEntry", ba);
        LabelWrapper deviceNameLabel = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _pnlconnecteddevicename.GetView(1).getObject());
        // Text set only so that _fittext has something to measure; the size it settles on becomes
        // _titletextsize for all list entries.
        deviceNameLabel.setText(BA.ObjectToCharSequence("DEMO DEVICE"));
        deviceNameLabel.setColor(0);
        deviceNameLabel.setTextColor(-1118482);
        _applylocale();
        _imgbleselecttitle.setBitmap(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), appglobals._titlebackground,
                _imgbleselecttitle.getWidth(), _imgbleselecttitle.getHeight(), true).getObject());
        _imgbleconnectedtitle.setBitmap(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), appglobals._titlebackground,
                _imgbleconnectedtitle.getWidth(), _imgbleconnectedtitle.getHeight(), true).getObject());
        _applylocale();
        _fittext(_lblbleselecttitle, main._boldtypeface);
        _fittext(_lblbleconnectedtitle, main._boldtypeface);
        _fittext(deviceNameLabel, main._boldtypeface);
        _titletextsize = deviceNameLabel.getTextSize();
        _mbase.setColor(0);
        _clvbledevices._getbase().setColor(0);
        // Opened by the first layout only; later relayouts keep that connection.
        if (!_db.IsInitialized()) {
            _db.Initialize(File.getDirInternal(), "knownDevices.db", true);
        }
        // sqlite_master reports 0 matching tables when KnownDevicesList is missing; the result is
        // compared as the string "0".
        if (_db.ExecQuerySingleResult("SELECT count(name) FROM sqlite_master WHERE type='table' AND name ='KnownDevicesList'")
                .equals(BA.NumberToString(0))) {
            _db.ExecNonQuery("CREATE TABLE KnownDevicesList (MAC TEXT, DeviceName TEXT, LastConnection INTEGER)");
        }
        _busy = false;
        _selecteddevice.Initialize();
        _lastdevice.Initialize();
        // With no saved file the MAC becomes "no mac", which is what the auto-connect comparison
        // in the add sub then tests against.
        if (File.Exists(File.getDirInternal(), "lastDevice")) {
            _lastdevice.mac = File.ReadString(File.getDirInternal(), "lastDevice");
        } else {
            _lastdevice.mac = "no mac";
        }
        // The list starts empty after each layout; devices appear again only through new
        // _blelistadd calls.
        _clearlist();
        _layoutready = true;
        return "";
    }

    /** Grows the label's text size in half steps until the longest line no longer fits. */
    public String _fittext(LabelWrapper label, TypefaceWrapper typeface) throws Exception {
        StringUtils utils = new StringUtils();
        B4XCanvas canvas = new B4XCanvas();
        String[] lines = Regex.Split("\n", label.getText());
        // Padding order is left, top, right, bottom. For buttons it is replaced with a share of
        // the size: a 200 px wide FontAwesome button gets 60 px on the left and right.
        int[] padding = label.getPadding();
        if (label.getObjectOrNull() instanceof Button) {
            if (label.getTypeface().equals(TypefaceWrapper.getFONTAWESOME())) {
                padding[0] = (int) (label.getWidth() * 0.3);
                padding[1] = (int) (label.getHeight() * 0.3);
                padding[2] = (int) (label.getWidth() * 0.3);
                padding[3] = (int) (label.getHeight() * 0.3);
            } else {
                padding[0] = (int) (label.getWidth() * 0.2);
                padding[1] = (int) (label.getHeight() * 0.2);
                padding[2] = (int) (label.getWidth() * 0.2);
                padding[3] = (int) (label.getHeight() * 0.2);
            }
        }
        if (typeface.IsInitialized()) {
            label.setTypeface(typeface.getObject());
        }
        canvas.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), label.getObject()));
        String longestLine;
        // The widest line is picked at the label's current size. Only that line's width is tracked
        // while growing; the height always measures the whole text.
        if (lines.length > 1) {
            int lastIndex = lines.length - 1;
            float maxWidth = 0.0F;
            int longestIndex = 0;
            for (int idx = 0; idx <= lastIndex; idx++) {
                float lineWidth = canvas.MeasureText(lines[idx],
                        B4XViewWrapper.XUI.CreateFont(label.getTypeface(), label.getTextSize())).getWidth()
                        + padding[0] + padding[2];
                if (maxWidth < lineWidth) {
                    longestIndex = idx;
                    maxWidth = lineWidth;
                }
            }
            longestLine = lines[longestIndex];
        } else {
            longestLine = lines[0];
        }
        // Growing starts at size 1 in 0.5 steps. The loop exits at the first size whose width or
        // height no longer fits, so the final step back gives the last size that fit.
        double textSize = 1.0;
        label.setTextSize((float) textSize);
        float textWidth = canvas.MeasureText(longestLine,
                B4XViewWrapper.XUI.CreateFont(label.getTypeface(), label.getTextSize())).getWidth()
                + padding[0] + padding[2];
        int textHeight = utils.MeasureMultilineTextHeight(label.getObject(), BA.ObjectToCharSequence(label.getText()))
                + padding[1];
        // If size 1 already does not fit, the loop never runs and the label ends at size 0.5.
        while (textWidth < label.getWidth() && textHeight + padding[3] < label.getHeight()) {
            textSize += 0.5;
            label.setTextSize((float) textSize);
            textWidth = canvas.MeasureText(longestLine,
                    B4XViewWrapper.XUI.CreateFont(label.getTypeface(), label.getTextSize())).getWidth()
                    + padding[0] + padding[2];
            textHeight = utils.MeasureMultilineTextHeight(label.getObject(), BA.ObjectToCharSequence(label.getText()))
                    + padding[1];
        }
        label.setTextSize((float) (textSize - 0.5));
        return "";
    }

    /**
     * Runs as a resumable sub so that it can wait for the dialog to close and react to how it was
     * closed.
     */
    public void _showdialogconnectionprogress() throws Exception {
        new ResumableSub_ShowDialogConnectionProgress(this).resume(ba, null);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "SETCONNECTEDSTATE")) {
            return _setconnectedstate((Boolean) args[0]);
        }
        if (BA.fastSubCompare(sub, "SETLAYOUT")) {
            return _setlayout();
        }
        // Any other sub name is reported as not found.
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Has no body; the dialog result is read from args in the resumable subs after their WaitFor
     * on "complete".
     */
    public void _complete(int result) throws Exception {}

    /**
     * Has no body; the add and rename subs read success from args after their WaitFor on these SQL
     * events.
     */
    public void _sql_nonquerycomplete(boolean success) throws Exception {}

    public void _sql_querycomplete(boolean success, SQL.ResultSetWrapper resultSet) throws Exception {}

    /**
     * Adds one scanned device as a state machine. It waits until no other add is running, handles
     * the REFRESH id by clearing the list, and refreshes an entry whose MAC is already listed.
     * Otherwise it looks the MAC up in KnownDevicesList, storing new devices and taking stored
     * names for known ones, then appends a row and may auto-connect. A return either suspends on
     * Sleep or WaitFor, or ends the add after clearing _busy.
     */
    public static class ResumableSub_BleListAdd extends BA.ResumableSub {
        /**
         * Bounds and step of the loop over list entries; states 51 and 52 test and advance _idx.
         */
        int limit13;
        int step13;
        int _idx = 0;
        PanelWrapper _p = null;
        hm1x._hm11device _pdev = null;
        LabelWrapper _l = null;
        Object _bledevicefromdb = null;
        boolean _querysuccessful = false;
        SQL.ResultSetWrapper _dbentry = null;
        Object _addbledevicetodb = null;
        PanelWrapper _pnl = null;
        float _w = 0.0F;
        float _h = 0.0F;
        bledevicespageview parent;
        hm1x._hm11device _device;

        public ResumableSub_BleListAdd(bledevicespageview parent, hm1x._hm11device device) {
            this.parent = parent;
            _device = device;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _idx = 0;
                        // Marks the incoming device as seen in this scan before it is compared or
                        // stored as a panel tag.
                        _device.present = true;
                        continue;
                    case 1:
                        // wait while another add is in progress
                        state = 4;
                        if (parent._busy) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 1;
                        // Polls every 10 ms; state 50, set next, sends the resumed sub back to
                        // state 1 to test _busy again.
                        Common.Sleep(ba, this, 10);
                        state = 50;
                        return;
                    case 4:
                        state = 5;
                        parent._busy = true;
                        continue;
                    case 5:
                        state = 8;
                        // A device whose id is "REFRESH" only clears the list; it is never looked
                        // up or added.
                        if (_device.id.equals("REFRESH")) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        parent._clearlist();
                        parent._busy = false;
                        return;
                    case 8:
                        state = 29;
                        // With an empty list the duplicate search is skipped and the sub goes
                        // straight to the database lookup in state 29.
                        if (parent._clvbledevices._getsize() > 0) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        continue;
                    case 11:
                        state = 28;
                        step13 = 1;
                        limit13 = parent._clvbledevices._getsize() - 1;
                        _idx = 0;
                        state = 51;
                        continue;
                    case 13:
                        state = 14;
                        _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                                (ViewGroup) parent._clvbledevices._getpanel(_idx).getObject());
                        _pdev = (hm1x._hm11device) _p.getTag();
                        continue;
                    case 14:
                        state = 27;
                        // Entries match on MAC only; an uninitialised tag is never treated as a
                        // match.
                        if (_pdev.IsInitialized && _device.mac.equals(_pdev.mac)) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        continue;
                    case 17:
                        state = 26;
                        // An entry already marked present skips the redraw and goes straight to
                        // state 26, which ends the add.
                        if (!_pdev.present) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        state = 20;
                        Common.LogImpl("87143448",
                                Common.SmartStringFormatter("time", DateTime.getNow()) + " - Already Present", 0);
                        _pdev.present = true;
                        _p.setTag(_pdev);
                        _l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                                (TextView) _p.GetView(1).getObject());
                        // Restores the entry label's text colour when an entry is marked present
                        // again.
                        _l.setTextColor(-1118482);
                        continue;
                    case 20:
                        state = 25;
                        // The selected entry is redrawn with _entryselectedbackground and any other with
                        // _entrybackground, the same split _clvbledevices_itemclick uses.
                        if (parent._selecteddevice.equals(_pdev)) {
                            state = 22;
                            continue;
                        }
                        state = 24;
                        continue;
                    case 22:
                        state = 25;
                        parent._drawdeviceitem((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                _p.getObject()), _pdev.name, appglobals._entryselectedbackground);
                        continue;
                    case 24:
                        state = 25;
                        parent._drawdeviceitem((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                _p.getObject()), _pdev.name, appglobals._entrybackground);
                        continue;
                    case 25:
                        state = 26;
                        continue;
                    case 26:
                        // device already listed
                        state = 27;
                        // The first MAC match ends the whole add, so a duplicate is never appended
                        // and the database is not queried.
                        parent._busy = false;
                        return;
                    case 27:
                        state = 52;
                        continue;
                    case 28:
                        state = 29;
                        continue;
                    case 29:
                        state = 30;
                        Common.LogImpl("87143469",
                                Common.SmartStringFormatter("time", DateTime.getNow()) + " - New BLE Device "
                                + Common.SmartStringFormatter("", _device.name) + " MAC: "
                                + Common.SmartStringFormatter("", _device.mac), 0);
                        // Query runs asynchronously under the "SQL" event prefix; state 53
                        // receives the success flag and the result set.
                        _bledevicefromdb = parent._db.ExecQueryAsync(ba, "SQL",
                                "SELECT MAC, DeviceName, LastConnection FROM KnownDevicesList WHERE MAC=?",
                                Common.ArrayToList(new Object[]{_device.mac}));
                        Common.WaitFor("sql_querycomplete", ba, this, _bledevicefromdb);
                        state = 53;
                        return;
                    case 30:
                        state = 45;
                        if (_querysuccessful) {
                            state = 32;
                            continue;
                        }
                        state = 44;
                        continue;
                    case 32:
                        state = 33;
                        continue;
                    case 33:
                        state = 42;
                        // A row means the MAC is known; with no row the device is inserted under
                        // its scanned name and the current time.
                        if (_dbentry.NextRow()) {
                            state = 35;
                            continue;
                        }
                        state = 37;
                        continue;
                    case 35:
                        // known device: use the stored name
                        state = 42;
                        _device.name = _dbentry.GetString2(1);
                        continue;
                    case 37:
                        state = 38;
                        // The insert is followed by a batch call whose completion is awaited;
                        // state 54 reads its success flag for the log in state 40.
                        parent._db.ExecNonQuery2("INSERT INTO KnownDevicesList VALUES (?, ?, ?)",
                                Common.ArrayToList(new Object[]{_device.mac, _device.name, DateTime.getNow()}));
                        _addbledevicetodb = parent._db.ExecNonQueryBatch(ba, "SQL");
                        Common.WaitFor("sql_nonquerycomplete", ba, this, _addbledevicetodb);
                        state = 54;
                        return;
                    case 38:
                        state = 41;
                        if (_querysuccessful) {
                            state = 40;
                        }
                        continue;
                    case 40:
                        state = 41;
                        Common.LogImpl("87143483",
                                Common.SmartStringFormatter("time", DateTime.getNow())
                                + " - Added New Device to database. Mac: "
                                + Common.SmartStringFormatter("", _device.mac), 0);
                        continue;
                    case 41:
                        state = 42;
                        continue;
                    case 42:
                        state = 45;
                        // The result set is closed on both the known and the new-device paths; a
                        // failed query goes to state 44 instead.
                        _dbentry.Close();
                        continue;
                    case 44:
                        state = 45;
                        Common.LogImpl("87143488", BA.ObjectToString(Common.LastException(ba)), 0);
                        continue;
                    case 45:
                        state = 46;
                        _pnl = new PanelWrapper();
                        _w = parent._clvbledevices._getbase().getWidth();
                        // Rows keep a 640:160 ratio, so a 1080 px wide list gives 270 px rows.
                        _h = (float) (_w * 160.0 / 640.0);
                        _pnl.Initialize(ba, "");
                        _pnl.SetLayout(0, 0, (int) _w, (int) _h);
                        _pnl.LoadLayout("layoutBleEntry", ba);
                        // The row is added hidden and then faded in over 200 ms once drawn.
                        _pnl.setVisible(false);
                        _pnl.setTag(_device);
                        // These apply the shared title size and bold face to the entry label
                        // field, which the layout just loaded into this row.
                        parent._lblbleentryname.setTextSize(parent._titletextsize);
                        parent._lblbleentryname.setTypeface(main._boldtypeface.getObject());
                        parent._clvbledevices._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                _pnl.getObject()), _device);
                        parent._drawdeviceitem((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                _pnl.getObject()), _device.name, appglobals._entrybackground);
                        _pnl.SetVisibleAnimated(200, true);
                        continue;
                    case 46:
                        state = 49;
                        // Auto-connect needs three conditions: the MAC equals the saved last
                        // device, auto-connect is on, and the MAC is not "DEMO".
                        if (parent._lastdevice.mac.equals(_device.mac)) {
                            if (parent._autoconnect && !_device.mac.equals("DEMO")) {
                                state = 48;
                            }
                        }
                        continue;
                    case 48:
                        state = 49;
                        Common.LogImpl("87143530",
                                Common.SmartStringFormatter("time", DateTime.getNow())
                                + " - Last Device Found. Auto Connect", 0);
                        parent._selecteddevice = _device;
                        parent._drawdeviceitem((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                parent._pnlconnecteddevicename.getObject()), _device.name, appglobals._entryselectedbackground);
                        // Goes through the connect button handler, so the host gets ActionFeedback
                        // and then RequestConnect with this device.
                        parent._btnconnect_click();
                        continue;
                    case 49:
                        state = -1;
                        // Normal end of an add: releases _busy so the next waiting call can go
                        // ahead.
                        parent._busy = false;
                        continue;
                    case 50:
                        state = 1;
                        continue;
                    case 51:
                        state = 28;
                        // Loop test for either step direction; with step 1 and limit 2 it visits
                        // indexes 0, 1 and 2, then leaves for state 28.
                        if (step13 > 0 && _idx <= limit13 || step13 < 0 && _idx >= limit13) {
                            state = 13;
                        }
                        continue;
                    case 52:
                        state = 51;
                        _idx += step13;
                        continue;
                    case 53:
                        state = 30;
                        // Resume point after the lookup: args hold the success flag and the result
                        // set.
                        _querysuccessful = (Boolean) args[0];
                        _dbentry = (SQL.ResultSetWrapper) args[1];
                        continue;
                    case 54:
                        state = 38;
                        _querysuccessful = (Boolean) args[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Shows a rename dialog seeded with the connected device's current name. On OK it redraws the
     * connected panel and updates DeviceName for _lastdevice's MAC, then logs the outcome.
     */
    public static class ResumableSub_btnChangeDeviceName_Click extends BA.ResumableSub {
        b4xdialog _d = null;
        PanelWrapper _pnl = null;
        LabelWrapper _lbl = null;
        ImageViewWrapper _img = null;
        EditTextWrapper _txt = null;
        Common.ResumableSubWrapper _rs = null;
        int _result = 0;
        Object _renamedeviceindb = null;
        boolean _querysuccessful = false;
        bledevicespageview parent;

        public ResumableSub_btnChangeDeviceName_Click(bledevicespageview parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _d = new b4xdialog();
                        _pnl = new PanelWrapper();
                        _lbl = new LabelWrapper();
                        _img = new ImageViewWrapper();
                        _txt = new EditTextWrapper();
                        parent._raiseactionfeedback();
                        // The dialog is attached to _dialogparent, which must have been set
                        // through _setdialogparent before the button is tapped.
                        _d._initialize(ba,
                                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                parent._dialogparent));
                        _d._bordercolor = B4XViewWrapper.XUI.Color_ARGB(0,
                                0, 0, 0);
                        _d._bordercornersradius = Common.DipToCurrent(4);
                        _d._overlaycolor = B4XViewWrapper.XUI.Color_ARGB(64,
                                0, 0, 0);
                        _d._backgroundcolor = B4XViewWrapper.XUI.Color_ARGB(255,
                                30, 30, 30);
                        _d._buttonscolor = B4XViewWrapper.XUI.Color_ARGB(0,
                                0, 0, 0);
                        _d._borderwidth = 0;
                        _d._buttonstextcolor = -1118482;
                        _d._buttonsfont = B4XViewWrapper.XUI.CreateFont(main._boldtypeface.getObject(),
                                _d._buttonsfont.getSize());
                        _pnl.Initialize(ba, "");
                        _pnl.SetLayout(0, 0, Common.PerXToCurrent(80.0F, ba), Common.DipToCurrent(120));
                        // The layout must hold a label, an image and an edit field as children 0,
                        // 1 and 2, in that order.
                        _pnl.LoadLayout("layoutBleEntryTextEdit", ba);
                        _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                                (TextView) _pnl.GetView(0).getObject());
                        _img = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                                (ImageView) _pnl.GetView(1).getObject());
                        _txt = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                (EditText) _pnl.GetView(2).getObject());
                        // The panel is cut off at the image's bottom edge, so the dialog has no
                        // empty space below the entry.
                        _pnl.setHeight(_img.getTop() + _img.getHeight());
                        _img.setBitmap(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), appglobals._entryselectedbackground,
                                _img.getWidth(), _img.getHeight(), true).getObject());
                        _lbl.setText(BA.ObjectToCharSequence(appglobals._getlocalizer(ba)
                                ._translate(BA.ObjectToString(_lbl.getTag()))));
                        parent._fittext(_lbl, main._boldtypeface);
                        _txt.setPadding(new int[]{0, 0, 0, 0});
                        _txt.setColor(0);
                        // The current name comes from the tag that _drawdeviceitem stored on the
                        // connected panel's label, not from visible text.
                        _txt.setText(BA.ObjectToCharSequence(parent._pnlconnecteddevicename.GetView(1).getTag()));
                        _txt.setTypeface(main._primarytypeface.getObject());
                        _txt.setTextSize(_lbl.getTextSize());
                        // Only OK and cancel buttons are shown; the empty string leaves out the
                        // second button.
                        _rs = _d._show(
                                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pnl.getObject()),
                                "OK", "", appglobals._getlocalizer(ba)._translate("cancel"));
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 11;
                        return;
                    case 1:
                        state = 10;
                        // Any response other than positive ends the sub without redrawing or
                        // writing anything.
                        if (_result == parent._xui.DialogResponse_Positive) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        parent._drawdeviceitem((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                parent._pnlconnecteddevicename.getObject()), _txt.getText(), appglobals._entryselectedbackground);
                        // The row is keyed by _lastdevice.mac, the MAC saved when the connection
                        // was last reported as connected.
                        parent._db.ExecNonQuery2("UPDATE KnownDevicesList Set DeviceName = ? WHERE MAC = ?",
                                Common.ArrayToList(new Object[]{_txt.getText(), parent._lastdevice.mac}));
                        _renamedeviceindb = parent._db.ExecNonQueryBatch(ba, "SQL");
                        Common.WaitFor("sql_nonquerycomplete", ba, this, _renamedeviceindb);
                        state = 12;
                        return;
                    case 4:
                        state = 9;
                        if (_querysuccessful) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        Common.LogImpl("87274567",
                                Common.SmartStringFormatter("time", DateTime.getNow()) + " - Changed Name to: "
                                + Common.SmartStringFormatter("", _txt.getText()), 0);
                        continue;
                    case 8:
                        state = 9;
                        Common.LogImpl("87274569",
                                Common.SmartStringFormatter("time", DateTime.getNow()) + " - Couldn't change Name",
                                0);
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 1;
                        // Resume point after the dialog closes; args[0] is the response compared
                        // in state 1.
                        _result = (Integer) args[0];
                        continue;
                    case 12:
                        state = 4;
                        _querysuccessful = (Boolean) args[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Shows a non-blocking "connecting" dialog made of a label and a spinner, using the shared
     * _progressdialog so _closeprogressdialog can end it. A cancel result, from the user or passed
     * in by _closeprogressdialog, clears the list and asks the host to disconnect.
     */
    public static class ResumableSub_ShowDialogConnectionProgress extends BA.ResumableSub {
        b4xdialog _d = null;
        PanelWrapper _pnl = null;
        LabelWrapper _lbl = null;
        ProgressBarWrapper _pb = null;
        JavaObject _jo = null;
        Common.ResumableSubWrapper _rs = null;
        int _result = 0;
        bledevicespageview parent;

        public ResumableSub_ShowDialogConnectionProgress(bledevicespageview parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _d = parent._progressdialog;
                        _pnl = new PanelWrapper();
                        _lbl = new LabelWrapper();
                        _pb = new ProgressBarWrapper();
                        _d._initialize(ba,
                                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                parent._dialogparent));
                        _pnl.Initialize(ba, "");
                        _lbl.Initialize(ba, "");
                        _pb.Initialize(ba, "");
                        // Panel is 80% of the screen width and 50 dip tall. The label starts at 15
                        // dip, and the 30 dip spinner starts 45 dip from the right edge, leaving
                        // 15 dip margins on both sides.
                        _pnl.SetLayout(0, 0, Common.PerXToCurrent(80.0F, ba), Common.DipToCurrent(50));
                        _pnl.AddView(_lbl.getObject(), Common.DipToCurrent(15), Common.DipToCurrent(18),
                                _pnl.getWidth() - Common.DipToCurrent(50), Common.DipToCurrent(24));
                        _pnl.AddView(_pb.getObject(), _pnl.getWidth() - Common.DipToCurrent(45), Common.DipToCurrent(15),
                                Common.DipToCurrent(30), Common.DipToCurrent(30));
                        _pb.setIndeterminate(true);
                        // tint the spinner
                        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _pb.getObject());
                        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                _jo.RunMethod("getIndeterminateDrawable", (Object[]) Common.Null));
                        _jo.RunMethod("setColorFilter", new Object[]{-1118482, "SRC_IN"});
                        _lbl.setTextColor(-1118482);
                        _d._bordercolor = B4XViewWrapper.XUI.Color_ARGB(0,
                                0, 0, 0);
                        _d._bordercornersradius = Common.DipToCurrent(4);
                        _d._overlaycolor = B4XViewWrapper.XUI.Color_ARGB(64,
                                0, 0, 0);
                        _d._backgroundcolor = B4XViewWrapper.XUI.Color_ARGB(255,
                                30, 30, 30);
                        _d._buttonscolor = B4XViewWrapper.XUI.Color_ARGB(0,
                                0, 0, 0);
                        _d._borderwidth = 0;
                        _d._buttonstextcolor = B4XViewWrapper.XUI.Color_ARGB(255,
                                238, 238, 238);
                        _d._buttonsfont = B4XViewWrapper.XUI.CreateFont(main._boldtypeface.getObject(),
                                _d._buttonsfont.getSize());
                        _lbl.setText(BA.ObjectToCharSequence(appglobals._getlocalizer(ba)._translate("connecting")));
                        parent._fittext(_lbl, main._boldtypeface);
                        _rs = _d._show(
                                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pnl.getObject()),
                                "", "", appglobals._getlocalizer(ba)._translate("cancel"));
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        // Any result other than cancel ends the sub with no further action.
                        if (_result == parent._xui.DialogResponse_Cancel) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // The list is cleared before the disconnect request, so a later scan
                        // repopulates it from scratch.
                        parent._clearlist();
                        parent._raiserequestdisconnect();
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        // Resume point after the dialog closes; args[0] holds the response tested
                        // in state 1.
                        _result = (Integer) args[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
