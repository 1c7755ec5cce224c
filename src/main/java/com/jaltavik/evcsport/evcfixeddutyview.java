/*
 * Builds a small settings panel whose decrease, increase and set buttons pick a fixed duty cycle
 * of 0, 50 or 100 and report it to a host module. A host calls _initialize, then either _addview
 * or _designercreateview. Both store the panel and queue a delayed SetLayout, which callSub routes
 * to _setlayout. _setlayout loads the layout, applies localized text and button images, fits label
 * fonts, sizes the panel and starts the value at 100. Clicks change _dutycycle and refresh its
 * label, and events go to the callback module under names built from the event prefix.
 */
package com.jaltavik.evcsport;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class evcfixeddutyview extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Static, so every instance shares one sub lookup table, filled by the first instance that
	 * runs innerInitialize.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public Object _viewtag = null;
	public String _eventprefix = "";
	public Object _callbackmodule = null;
	public B4XViewWrapper _panel = null;
	public B4XViewWrapper.XUI _xui = null;
	/**
	 * Holds the three position labels for 0, 50 and 100 at indices 0, 1 and 2. It stays empty
	 * until _applylocalizedstrings fills it.
	 */
	public String[] _dutypositions = null;
	/**
	 * Every assignment in this class stores 0, 50 or 100.
	 */
	public int _dutycycle = 0;
	/**
	 * Stays false while _setlayout rebuilds the views, and becomes true only after the rebuild,
	 * sizing and initial value are done.
	 */
	public boolean _layoutloaded = false;
	public ButtonWrapper _btndec = null;
	public ButtonWrapper _btninc = null;
	public ButtonWrapper _btnset = null;
	public LabelWrapper _lbldutycycle = null;
	public LabelWrapper _lbltitle = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public appglobals _appglobals = null;
	public bleservice _bleservice = null;
	public evccom _evccom = null;
	public starter _starter = null;
	public b4xcollections _b4xcollections = null;
	public xuiviewsutils _xuiviewsutils = null;

	private void innerInitialize(BA _ba) throws Exception {
		// The BA is created only once per instance. The static table is loaded from the class only
		// when no instance has loaded it yet.
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evcfixeddutyview");
			if (htSubs == null) {
				ba.loadHtSubs(getClass());
				htSubs = ba.htSubs;
			}
		}
		// In shell mode the globals sub is invoked by reflection; otherwise it is raised as an
		// event. Either way all fields return to their defaults.
		if (BA.isShellModeRuntimeCheck(ba)) {
			getClass().getMethod("_class_globals", evcfixeddutyview.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public String _addview(B4XViewWrapper _p, int _l, int _t, int _w, int _h) throws Exception {
		_panel = _p;
		// Layout is deferred until the current event finishes. The delayed call arrives through
		// callSub as SETLAYOUT.
		Common.CallSubDelayed(ba, this, "SetLayout");
		return "";
	}

	/**
	 * Does nothing; the panel height is set once in _setlayout.
	 */
	public String _base_resize(float _width, float _height) throws Exception {
		return "";
	}

	public String _btndec_click() throws Exception {
		_raiseactionfeedback();
		// Steps down with wraparound: 100 goes to 50, 50 goes to 0, and 0 (or any other value)
		// goes to 100.
		switch (_dutycycle) {
		case 50: {
			_dutycycle = 0;
			break; }
		case 100: {
			_dutycycle = 50;
			break; }
		default: {
			_dutycycle = 100;
			break; }
		}
		_updatedutylabel();
		return "";
	}

	public String _btninc_click() throws Exception {
		_raiseactionfeedback();
		// Steps up with wraparound: 0 goes to 50, 50 goes to 100, and 100 goes to 0.
		switch (_dutycycle) {
		case 50: {
			_dutycycle = 100;
			break; }
		case 100: {
			_dutycycle = 0;
			break; }
		default: {
			_dutycycle = 50;
			break; }
		}
		_updatedutylabel();
		return "";
	}

	public String _btnset_click() throws Exception {
		_raiseactionfeedback();
		// Reports the current value without changing it; only this button sends the chosen value
		// to the host.
		_raisenewfixeddutycycle(_dutycycle);
		return "";
	}

	/**
	 * Runs from innerInitialize, which _initialize calls before it assigns the prefix and
	 * callback.
	 */
	public String _class_globals() throws Exception {
		_viewtag = new Object();
		_eventprefix = "";
		_callbackmodule = new Object();
		_panel = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_dutypositions = new String[0];
		Arrays.fill(_dutypositions, "");
		_dutycycle = 0;
		_layoutloaded = false;
		_btndec = new ButtonWrapper();
		_btninc = new ButtonWrapper();
		_btnset = new ButtonWrapper();
		_lbldutycycle = new LabelWrapper();
		_lbltitle = new LabelWrapper();
		return "";
	}

	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
		_panel = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
		// Keeps the panel's earlier tag in _viewtag and points the tag at this instance, so the
		// panel leads back to its controller.
		_viewtag = _panel.getTag();
		_panel.setTag(this);
		Common.CallSubDelayed(ba, this, "SetLayout");
		return "";
	}

	public String _raiseactionfeedback() throws Exception {
		// The event name is the prefix plus a suffix. For example, prefix "fixed" calls
		// fixed_ActionFeedback on the callback module.
		Common.CallSubNew(ba, _callbackmodule, Common.SmartStringFormatter("", _eventprefix) + "_ActionFeedback");
		return "";
	}

	public String _raisenewfixeddutycycle(int _newvalue) throws Exception {
		// The new value is the only argument passed to the host sub.
		Common.CallSubNew2(ba, _callbackmodule, Common.SmartStringFormatter("", _eventprefix) + "_NewFixedDutyCycle", _newvalue);
		return "";
	}

	public B4XViewWrapper getPanel() throws Exception {
		return _panel;
	}

	public int getPanelHeight() throws Exception {
		// Reflects the height set by _setlayout once the layout has loaded.
		return _panel.getHeight();
	}

	public boolean _getlayoutloaded() throws Exception {
		return _layoutloaded;
	}

	public String _initialize(BA ba, Object _callback, String _prefix) throws Exception {
		// Must run first, because the globals it triggers reset _eventprefix and _callbackmodule,
		// which are assigned next.
		innerInitialize(ba);
		_eventprefix = _prefix;
		_callbackmodule = _callback;
		_layoutloaded = false;
		return "";
	}

	public String _applylocalizedstrings() throws Exception {
		// "en" maps to case 0 and "it" to case 1; any other language falls to default.
		switch (BA.switchObjectToInt(appglobals._getlocalizer(ba)._getlanguage(), "en", "it")) {
		case 0: {
			_setbuttonimages(_btnset, appglobals._btnsetnotpressed_en, appglobals._btnsetpressed_en, appglobals._btnsetpressed_en);
			break; }
		case 1: {
			_setbuttonimages(_btnset, appglobals._btnsetnotpressed_it, appglobals._btnsetpressed_it, appglobals._btnsetpressed_it);
			break; }
		default: {
			// For other languages the Set button keeps its current background, but the title and
			// position labels are still translated below.
			Common.LogImpl("827394055", "EVCFixedDutyView - Locale Unimplemented for language "
					+ Common.SmartStringFormatter("", appglobals._getlocalizer(ba)._getlanguage()), 0);
			break; }
		}
		// The title label's tag holds its translation key.
		_lbltitle.setText(BA.ObjectToCharSequence(appglobals._getlocalizer(ba)._translate(BA.ObjectToString(_lbltitle.getTag()))));
		_fitlabeltext(_lbltitle, main._boldtypeface);
		// Splits on commas. _updatedutylabel reads indices 0 to 2, so the translation needs at
		// least three entries.
		_dutypositions = Regex.Split(",", appglobals._getlocalizer(ba)._translate("fixedModePositions"));
		_updatedutylabel();
		return "";
	}

	public String _setbuttonimages(ButtonWrapper _btn, String _fnameenabledup, String _fnameenableddown, String _fnamedisabled) throws Exception {
		// States are matched in the order added. Pressed is added first so it wins, then disabled,
		// then enabled, with the disabled image as catch-all.
		StateListDrawable _sld = new StateListDrawable();
		BitmapDrawable _normalbmp = new BitmapDrawable();
		BitmapDrawable _pressedbmp = new BitmapDrawable();
		BitmapDrawable _disabledbmp = new BitmapDrawable();
		// Bitmaps are scaled to the button's current size, so this needs the loaded layout to have
		// sized the button.
		_normalbmp.Initialize(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), _fnameenabledup, _btn.getWidth(), _btn.getHeight(), true).getObject());
		_pressedbmp.Initialize(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), _fnameenableddown, _btn.getWidth(), _btn.getHeight(), true).getObject());
		_disabledbmp.Initialize(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), _fnamedisabled, _btn.getWidth(), _btn.getHeight(), true).getObject());
		_sld.Initialize();
		_sld.AddState(android.R.attr.state_pressed, _pressedbmp.getObject());
		_sld.AddState(-android.R.attr.state_enabled, _disabledbmp.getObject());
		_sld.AddState(android.R.attr.state_enabled, _normalbmp.getObject());
		_sld.AddCatchAllState(_disabledbmp.getObject());
		_btn.setBackground(_sld.getObject());
		return "";
	}

	public String _setbuttonsenabled(boolean _enabled) throws Exception {
		_btndec.setEnabled(_enabled);
		_btninc.setEnabled(_enabled);
		_btnset.setEnabled(_enabled);
		return "";
	}

	public String _setlayout() throws Exception {
		_layoutloaded = false;
		// Clears earlier children so repeated calls don't stack copies of the layout.
		_panel.RemoveAllViews();
		_panel.LoadLayout("layoutEvcFixedDutySettings", ba);
		// Must precede _setdutycycle below, because the value label reads from _dutypositions,
		// which this call fills.
		_applylocalizedstrings();
		_setbuttonimages(_btndec, appglobals._btndecnotpressed, appglobals._btndecpressed, appglobals._btndecpressed);
		_setbuttonimages(_btninc, appglobals._btnincnotpressed, appglobals._btnincpressed, appglobals._btnincpressed);
		BA.IterableList group0 = _panel.GetAllViewsRecursive();
		int groupLen0 = group0.getSize();
		for (int index0 = 0; index0 < groupLen0; index0++) {
			ConcreteViewWrapper _view = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) group0.Get(index0));
			// Button extends TextView, so buttons are caught here first and skip the TextView
			// refit below.
			if (_view.getObjectOrNull() instanceof Button || _view.getObject() == _lbltitle.getObject()) {
				// buttons keep their image backgrounds and text; the title keeps its bold fit
			} else if (_view.getObjectOrNull() instanceof TextView) {
				LabelWrapper _label = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _view.getObject());
				if (_label.getTypeface().equals(TypefaceWrapper.getFONTAWESOME())) {
					// an uninitialized typeface leaves the icon font in place
					_fitlabeltext(_label, AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), (Typeface) Common.Null));
				} else {
					_fitlabeltext(_label, main._primarytypeface);
				}
			} else if (_view.getObjectOrNull() instanceof ViewGroup) {
				// Container views get transparent backgrounds.
				_view.setColor(Colors.Transparent);
			}
		}
		// Ends the panel 10dip below the Set button. Example: top 200 px, height 60 px and 10dip =
		// 20 px at density 2 give 280 px.
		_panel.setHeight(_btnset.getTop() + _btnset.getHeight() + Common.DipToCurrent(10));
		// 100 takes the exact branch, so no correction event is raised during layout.
		_setdutycycle(100);
		_layoutloaded = true;
		return "";
	}

	// Grows the text size in half steps until the longest line or the text height no longer fits the label.
	public String _fitlabeltext(LabelWrapper _lbl, TypefaceWrapper _lblfont) throws Exception {
		StringUtils _su = new StringUtils();
		B4XCanvas _xc = new B4XCanvas();
		String[] _lines = Regex.Split("\n", _lbl.getText());
		// These paddings feed only the measurements; for buttons they are replaced by fractions of
		// the button's size and never written back.
		int[] _pads = _lbl.getPadding();
		if (_lbl.getObjectOrNull() instanceof Button) {
			if (_lbl.getTypeface().equals(TypefaceWrapper.getFONTAWESOME())) {
				// Example: an icon button 100 px wide gets 30 px of measured padding on each side.
				_pads[0] = (int) (_lbl.getWidth() * 0.3);
				_pads[1] = (int) (_lbl.getHeight() * 0.3);
				_pads[2] = (int) (_lbl.getWidth() * 0.3);
				_pads[3] = (int) (_lbl.getHeight() * 0.3);
			} else {
				_pads[0] = (int) (_lbl.getWidth() * 0.2);
				_pads[1] = (int) (_lbl.getHeight() * 0.2);
				_pads[2] = (int) (_lbl.getWidth() * 0.2);
				_pads[3] = (int) (_lbl.getHeight() * 0.2);
			}
		}
		if (_lblfont.IsInitialized()) {
			_lbl.setTypeface(_lblfont.getObject());
		}
		_xc.Initialize(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbl.getObject()));
		String _longestline;
		// Picks the longest line at the label's current text size. Paddings are equal for all
		// lines, so they don't change which line wins.
		if (_lines.length > 1) {
			float _maxwidth = 0f;
			int _longestindex = 0;
			for (int _i = 0; _i <= _lines.length - 1; _i++) {
				float _currentwidth = _xc.MeasureText(_lines[_i], B4XViewWrapper.XUI.CreateFont(_lbl.getTypeface(), _lbl.getTextSize())).getWidth()
						+ _pads[0] + _pads[2];
				if (_maxwidth < _currentwidth) {
					_longestindex = _i;
					_maxwidth = _currentwidth;
				}
			}
			_longestline = _lines[_longestindex];
		} else {
			// Text without a newline splits into one element.
			_longestline = _lines[0];
		}
		double _textsize = 1.0;
		_lbl.setTextSize((float) _textsize);
		float _textwidth = _xc.MeasureText(_longestline, B4XViewWrapper.XUI.CreateFont(_lbl.getTypeface(), _lbl.getTextSize())).getWidth()
				+ _pads[0] + _pads[2];
		int _textheight = _su.MeasureMultilineTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_lbl.getText())) + _pads[1] + _pads[3];
		// Stops once either the longest line's width or the full text height reaches the label's
		// bound.
		while (_textwidth < _lbl.getWidth() && _textheight < _lbl.getHeight()) {
			_textsize += 0.5;
			_lbl.setTextSize((float) _textsize);
			_textwidth = _xc.MeasureText(_longestline, B4XViewWrapper.XUI.CreateFont(_lbl.getTypeface(), _lbl.getTextSize())).getWidth()
					+ _pads[0] + _pads[2];
			_textheight = _su.MeasureMultilineTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_lbl.getText())) + _pads[1] + _pads[3];
		}
		// Steps back to the last size that fitted. Example: fits at 12.0 but not 12.5, so the loop
		// exits at 12.5 and 12.0 is set; text that doesn't fit at 1.0 ends at 0.5.
		_lbl.setTextSize((float) (_textsize - 0.5));
		return "";
	}

	// Snaps the value to 0, 50 or 100; values that had to be corrected are reported back.
	public String _setdutycycle(int _newvalue) throws Exception {
		// Traces: 0 gives 0 silently; 30 or -5 gives 0 and reports 0; 50 gives 50; 100 gives 100
		// silently; 75 or 150 gives 100 and reports 100.
		if (_newvalue == 0) {
			_dutycycle = 0;
		} else if (_newvalue < 50) {
			_dutycycle = 0;
			_raisenewfixeddutycycle(0);
		} else if (_newvalue < 51) {
			_dutycycle = 50;
		} else if (_newvalue == 100) {
			_dutycycle = 100;
		} else {
			_dutycycle = 100;
			_raisenewfixeddutycycle(100);
		}
		_updatedutylabel();
		return "";
	}

	public String _updatedutylabel() throws Exception {
		// Thresholds match _setdutycycle: below 50 shows entry 0, exactly 50 shows entry 1, and
		// above 50 shows entry 2.
		if (_dutycycle < 50) {
			_lbldutycycle.setText(BA.ObjectToCharSequence(_dutypositions[0]));
		} else if (_dutycycle < 51) {
			_lbldutycycle.setText(BA.ObjectToCharSequence(_dutypositions[1]));
		} else {
			_lbldutycycle.setText(BA.ObjectToCharSequence(_dutypositions[2]));
		}
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Stores the sender so the called sub can read it.
		BA.senderHolder.set(sender);
		// Only SetLayout is routed here, compared by its uppercase name; any other name returns
		// SubNotFound.
		if (BA.fastSubCompare(sub, "SETLAYOUT")) {
			return _setlayout();
		}
		return BA.SubDelegator.SubNotFound;
	}
}
