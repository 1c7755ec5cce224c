/*
 * Drives an OBDX settings panel: it loads its layout, waits for two child settings views to finish
 * their own layout, fits text sizes, draws two activity indicator bitmaps and starts two timers. A
 * selection dialog lists the OBDX slots in obdxList. While the dialog is open, a 500 ms timer asks
 * the callback module for fresh list data, and confirming reports the chosen id. The active
 * settings type decides which child view is visible and how tall the root view is, and height
 * changes are reported back. Every event goes to callbackModule as a sub named eventPrefix plus a
 * fixed suffix. _initialize must run before initLayout or _designercreateview, because it creates
 * the helper and, through _class_globals, all fields.
 */
package com.jaltavik.evcsport;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the framework can route named sub calls through callSub, and extends
 * ImplB4AClass to get the shared ba field that innerInitialize fills.
 */
public class evcobdxsettingsview extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	//region Module State

	private static HashMap<String, Method> htSubs;
	public Common __c = null;

	//endregion

	//region Views

	public ButtonWrapper _btnchangeobdx = null;
	/**
	 * Its enabled state is written by both setSettingsEnabled and refreshSettingsLayout, so
	 * whichever of them runs last decides it.
	 */
	public ButtonWrapper _btnremoveobdx = null;
	/**
	 * Shows bitmapOn or bitmapOff. SetLayout places it 10 dip to the right of _lblobdxactivity.
	 */
	public ImageViewWrapper _imgobdxactivity = null;
	public LabelWrapper _lblobdxactivity = null;
	/**
	 * Shows "ID: OBDX" followed by four hex digits while an id is selected, otherwise "ID: ----";
	 * refreshSettingsLayout sets it.
	 */
	public LabelWrapper _lblobdxid = null;
	public LabelWrapper _lblobdxsettingstitle = null;
	/**
	 * One of the two child settings views. refreshSettingsLayout shows at most one of them, and
	 * its top edge is the collapsed height of this view.
	 */
	public evc2obdxsettingsview _evc2obdxsettings = null;
	public evcxobdxsettingsview _evcxobdxsettings = null;
	/**
	 * Created once in _class_globals and initialized again on every showDialog. updateListLabels
	 * reads its _backgroundcolor, so list colours depend on the values ShowDialog sets.
	 */
	public b4xdialog dialog = null;
	/**
	 * Panel i in this list belongs to obdxList[i]. Each panel's tag is True for the selected entry
	 * and False otherwise.
	 */
	public customlistview _clvobdxlist = null;
	/**
	 * Its text colour doubles as the highlight colour of the selected list row and as the text
	 * colour of the dialog buttons.
	 */
	public LabelWrapper _lblobdxlisttitle = null;

	//endregion

	//region System Variables

	public Object designerTag = null;
	/**
	 * Prefix for every raised sub name: with prefix "Obdx", raiseActionFeedback calls
	 * "Obdx_ActionFeedback" on callbackModule.
	 */
	public String eventPrefix = "";
	public Object callbackModule = null;
	public B4XViewWrapper rootView = null;
	/**
	 * Must be set through setDialogParent before showDialog, which wraps it as the dialog's parent
	 * view.
	 */
	public Object dialogParent = null;

	//endregion

	//region Graphics Variables

	public B4XViewWrapper.XUI xui = null;
	/**
	 * Both bitmaps are drawn in SetLayout from the same rounded-rectangle path with different fill
	 * colours. They stay uninitialized wrappers until SetLayout runs.
	 */
	public B4XViewWrapper.B4XBitmapWrapper bitmapOn = null;
	public B4XViewWrapper.B4XBitmapWrapper bitmapOff = null;

	//endregion

	//region Timers

	public Timer listRefreshTimer = null;
	/**
	 * Fires after 200 ms, and its tick handler disables it again, so each signalActivity turns the
	 * indicator on for one interval.
	 */
	public Timer activityTimer = null;

	//endregion

	//region Flags and States

	public int activeSettingsType = 0;
	// 0xffff means that no OBDX is selected
	public int selectedObdxId = 0;
	/**
	 * Stays false until SetLayout reaches its last step; a parent can poll getLayoutReady the same
	 * way SetLayout polls the two child views.
	 */
	public boolean layoutReady = false;
	public boolean settingsEnabled = false;
	/**
	 * Stops a second dialog from opening and limits setObdxList to refreshing labels only while
	 * list panels exist.
	 */
	public boolean dialogShowing = false;

	//endregion

	//region OBDx List

	public static class _obdxlisttype {
		/**
		 * Set to true by Initialize; entries made in _class_globals keep false until _initialize
		 * runs.
		 */
		public boolean IsInitialized;
		public int id;
		public boolean present;

		/**
		 * Resets to id 0 and not present; _initialize then overwrites the id with 0xffff, so a
		 * freshly initialized slot counts as empty.
		 */
		public void Initialize() {
			this.IsInitialized = true;
			this.id = 0;
			this.present = false;
		}

		@Override
		public String toString() {
			// Uses the framework's reflective formatting of the public fields.
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Holds four slots after _class_globals. setObdxList replaces the whole array reference, and
	 * the item-click loop, updateListLabels and the confirm loop in ShowDialog all index list
	 * panels by its length.
	 */
	public evcobdxsettingsview._obdxlisttype[] obdxList = null;
	/**
	 * Zero until ShowDialog sets it to 60 dip; updateListLabels gives every occupied slot's panel
	 * this height.
	 */
	public float listItemHeight = 0f;

	//endregion

	//region Module Classes

	public dateutils _dateutils = null;
	public main _main = null;
	public appglobals _appglobals = null;
	public bleservice _bleservice = null;
	public evccom _evccom = null;
	public starter _starter = null;
	public b4xcollections _b4xcollections = null;
	public xuiviewsutils _xuiviewsutils = null;

	//endregion

	//region Constructor

	private void innerInitialize(BA _ba) throws Exception {
		// ba is created once per instance. htSubs is static, so the reflective sub table is loaded
		// only for the first instance and shared by all later ones.
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evcobdxsettingsview");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		// Both branches end up running _class_globals, which resets every field; in shell mode it
		// is invoked reflectively instead of raised as an event.
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", evcobdxsettingsview.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

	/**
	 * Call first: innerInitialize creates ba and obdxList, then the prefix and callback receiver
	 * are stored for every later raise.
	 */
	public String _initialize(BA ba, Object callbackModule, String eventPrefix) throws Exception {
		innerInitialize(ba);
		this.eventPrefix = eventPrefix;
		this.callbackModule = callbackModule;

		layoutReady = false;
		dialogShowing = false;

		// Marks every slot empty with id 0xffff, so updateListLabels hides them until setObdxList
		// supplies real ids.
		int last = obdxList.length - 1;
		for (int index = 0; index <= last; index++) {
			obdxList[index].Initialize();
			obdxList[index].id = 0xffff;
			obdxList[index].present = false;
		}

		return "";
	}

	//endregion

	//region Layout

	public String initLayout(B4XViewWrapper rootView, int left, int top, int width, int height) throws Exception {
		// SetLayout is queued with CallSubDelayed, so it runs only after the caller's current code
		// has returned.
		this.rootView = rootView;
		Common.CallSubDelayed(ba, this, "SetLayout");
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) throws Exception {
		// The base object from the designer becomes the root view, into which SetLayout later
		// loads the layout.
		rootView = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
		this.designerTag = rootView.getTag();

		// The previous tag is kept in designerTag before this instance replaces it as the root
		// view's tag.
		rootView.setTag(this);
		Common.CallSubDelayed(ba, this, "SetLayout");

		return "";
	}

	public void _setlayout() throws Exception {
		// Resuming with no result runs the state machine synchronously until its first Sleep, or
		// to the end if the child views are already ready.
		ResumableSub_SetLayout rsub = new ResumableSub_SetLayout(this);
		rsub.resume(ba, null);
	}

	/**
	 * State machine for the layout sequence. State 0 loads the layout, 1 polls the child views, 3
	 * and 21 sleep 10 ms and poll again, 4 applies the language, 5, 22 and 23 walk every view, 8
	 * to 18 fit text per view type, and 20 builds the indicator and sets the final state. Each "if
	 * (true) break" leaves the switch so the while loop runs the next state.
	 */
	public static class ResumableSub_SetLayout extends BA.ResumableSub {
		public ResumableSub_SetLayout(evcobdxsettingsview parent) {
			this.parent = parent;
		}

		evcobdxsettingsview parent;
		BA.IterableList group = null;
		int groupLen = 0;
		int index = 0;
		ConcreteViewWrapper v = null;
		B4XCanvas cvs = null;
		B4XCanvas.B4XRect r = null;
		B4XCanvas.B4XPath p = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						parent.layoutReady = false;
						parent.rootView.RemoveAllViews();
						parent.rootView.LoadLayout("layoutEvcObdxSettings", ba);
						// rootView.LoadLayout fills the view fields, including both child views,
						// whose readiness state 1 then checks.
						if (true) break;

					case 1:
						// wait until both child settings views have finished their layout
						this.state = 4;
						// Polling continues until both children report layoutReady; if one never
						// does, SetLayout never finishes and layoutReady stays false.
						if (parent._evc2obdxsettings.getLayoutReady() == false || parent._evcxobdxsettings.getLayoutReady() == false) { 
						this.state = 3; }
						if (true) break;

					case 3:
						this.state = 1;
						// Sleep registers this sub to resume later and returns; the resume enters
						// state 21, which leads back to the check in state 1.
						parent.__c.Sleep(ba, this, 10);
						this.state = 21;
						return;
					case 21:
						this.state = 1;
						if (true) break;

					case 4:
						this.state = 5;
						parent.applyLanguage();
						if (true) break;

					case 5:
						this.state = 20;
						v = new ConcreteViewWrapper();
						group = parent.rootView.GetAllViewsRecursive();
						index = 0;
						groupLen = group.getSize();
						this.state = 22;
						if (true) break;
					case 22:
						//for
						this.state = 20;
						if (index < groupLen) {
							this.state = 7;
							v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)group.Get(index));
						}
						if (true) break;
					case 23:
						this.state = 22;
						index = index + 1;
						if (true) break;

					case 7:
						this.state = 8;
						if (true) break;

					case 8:
						this.state = 19;
						// Button is tested first because Button is a TextView subclass; buttons
						// skip text fitting and keep the image backgrounds set by applyLanguage.
						if (v.getObjectOrNull() instanceof Button) { 
						this.state = 10;
						}else if(v.getObjectOrNull() instanceof TextView) { 
						this.state = 12;
						}if (true) break;

					case 10:
						this.state = 19;
						if (true) break;

					case 12:
						this.state = 13;
						if (true) break;

					case 13:
						this.state = 18;
						// FontAwesome labels keep their typeface; every other label is fitted with
						// the bold typeface from main.
						if (((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(v.getObject()))).getTypeface().equals(parent.__c.Typeface.getFONTAWESOME())) { 
						this.state = 15;
						}else {
						this.state = 17;
						}if (true) break;

					case 15:
						this.state = 18;
						// The wrapper around Null is not initialized, so fitTextSize does not call
						// setTypeface and the icon font stays.
						parent.fitTextSize(((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(v.getObject()))), (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), (Typeface)(parent.__c.Null)));
						if (true) break;

					case 17:
						this.state = 18;
						parent.fitTextSize(((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(v.getObject()))), parent._main._boldtypeface);
						if (true) break;

					case 18:
						this.state = 19;
						if (true) break;

					case 19:
						this.state = 23;
						if (true) break;

					case 20:
						this.state = -1;
						parent.fitLabelWidth(parent._lblobdxactivity);
						// fitLabelWidth runs first so the image sits 10 dip after the label's new
						// right edge.
						parent._imgobdxactivity.setLeft((int) (parent._lblobdxactivity.getLeft() + parent._lblobdxactivity.getWidth() + parent.__c.DipToCurrent(10)));
						cvs = new B4XCanvas();
						cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(parent._imgobdxactivity.getObject())));
						r = new B4XCanvas.B4XRect();
						p = new B4XCanvas.B4XPath();
						// The rectangle is inset to 15 % to 85 % of each side: for a 40 px wide
						// image it spans x from 6 to 34.
						r.Initialize((float) ((parent._imgobdxactivity.getWidth() * (double)(15)) / (double)100), (float) ((parent._imgobdxactivity.getHeight() * (double)(15)) / (double)100), (float) ((parent._imgobdxactivity.getWidth() * (double)(85)) / (double)100), (float) ((parent._imgobdxactivity.getHeight() * (double)(85)) / (double)100));
						p.InitializeRoundedRect(r, parent.__c.DipToCurrent((int) (5)));
						// The canvas is cleared before each fill so the second bitmap does not
						// carry the first drawing.
						cvs.ClearRect(cvs.getTargetRect());
						cvs.DrawPath(p, -1118482, parent.__c.True, parent.__c.DipToCurrent((int) (0)));
						parent.bitmapOn = cvs.CreateBitmap().Rotate((int) (0));
						cvs.ClearRect(cvs.getTargetRect());
						cvs.DrawPath(p, -14606047, parent.__c.True, parent.__c.DipToCurrent((int) (0)));
						parent.bitmapOff = cvs.CreateBitmap().Rotate((int) (0));
						cvs.Release();
						// The indicator starts in the off state; signalActivity and the activity
						// timer switch it later.
						parent._imgobdxactivity.setBitmap((android.graphics.Bitmap)(parent.bitmapOff.getObject()));
						// The timer event names map to _mtmrobdxlistrefresh_tick and
						// _mtmrobdxactivity_tick. Neither timer is enabled here.
						parent.listRefreshTimer.Initialize(ba, "mTmrObdxListRefresh", (long) (500));
						parent.activityTimer.Initialize(ba, "mTmrObdxActivity", (long) (200));
						// Collapses the view to the top of the first child view, the same height
						// refreshSettingsLayout uses while no id is selected.
						parent.rootView.setHeight(parent._evc2obdxsettings.getRootView().getTop());
						parent.activeSettingsType = parent._appglobals._idtype.NONE;
						parent.selectedObdxId = 0xffff;
						// Runs with type NONE and no id, so the ID label reads "ID: ----" and the
						// height matches the line above, raising no ChangedHeight.
						parent.refreshSettingsLayout();
						parent.setSettingsEnabled(parent.__c.False);
						// Set last, so a caller polling getLayoutReady sees true only after
						// timers, bitmaps and the initial state all exist.
						parent.layoutReady = parent.__c.True;
						if (true) break;
				}
			}
		}
	}

	/**
	 * Resizing is ignored; the height is managed by refreshSettingsLayout instead.
	 */
	public String _base_resize(float width, float height) throws Exception {
		return "";
	}

	//endregion

	//region Public Methods

	public B4XViewWrapper getRootView() throws Exception {
		return rootView;
	}

	/**
	 * Reflects the last height set by SetLayout or refreshSettingsLayout.
	 */
	public int getRootHeight() throws Exception {
		return rootView.getHeight();
	}

	public boolean getLayoutReady() throws Exception {
		return layoutReady;
	}

	public String applyLanguage() throws Exception {
		_evc2obdxsettings._localizeviews();
		_evcxobdxsettings._fitlabels();

		// "en" maps to case 0 and "it" to case 1. Any other language is only logged, and the
		// buttons keep whatever background they had.
		switch (BA.switchObjectToInt(_appglobals._getlocalizer(ba)._getlanguage(),"en","it")) {
			case 0: {
				// The pressed image also serves as the disabled image, so a disabled button looks
				// pressed.
				setButtonImages(_btnchangeobdx, _appglobals._btnchangenotpressed_en, _appglobals._btnchangepressed_en, _appglobals._btnchangepressed_en);
				setButtonImages(_btnremoveobdx, _appglobals._btnremovenotpressed_en, _appglobals._btnremovepressed_en, _appglobals._btnremovepressed_en);
				break;
			}
			case 1: {
				setButtonImages(_btnchangeobdx, _appglobals._btnchangenotpressed_it, _appglobals._btnchangepressed_it, _appglobals._btnchangepressed_it);
				setButtonImages(_btnremoveobdx, _appglobals._btnremovenotpressed_it, _appglobals._btnremovepressed_it, _appglobals._btnremovepressed_it);
				break;
			}
			default: {
				Common.LogImpl("829818892","EVCObrxSettingsView - Locale Unimplemented for language " + Common.SmartStringFormatter("",_appglobals._getlocalizer(ba)._getlanguage()), 0);
				break;
			}
		}

		// The label's tag holds the localization key, so the text can be translated again on every
		// language change.
		_lblobdxactivity.setText(BA.ObjectToCharSequence(_appglobals._getlocalizer(ba)._translate(BA.ObjectToString(_lblobdxactivity.getTag()))));
		return "";
	}

	public String applyConfiguration(Map selectedConfiguration) throws Exception {
		// A configuration without "id" yields 0xffff, which refreshSettingsLayout shows as no
		// selection.
		selectedObdxId = (int) (BA.ObjectToNumber(selectedConfiguration.GetDefault("id", 0xffff)));

		// Visibility and height are updated before the configuration reaches the matching child;
		// for NONE or any other type, no child loads anything.
		refreshSettingsLayout();

		switch (BA.switchObjectToInt(activeSettingsType,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
			case 0: {
				_evc2obdxsettings._loadconfiguration(selectedConfiguration);
				break;
			}
			case 1: {
				_evcxobdxsettings._loadconfiguration(selectedConfiguration);
				break;
			}
		}

		return "";
	}

	public String setSettingsEnabled(boolean enabled) throws Exception {
		settingsEnabled = enabled;

		_evc2obdxsettings._setcontrolsenabled(enabled);
		// Enables the maps of the EVCX child, the controls of the EVC2 child and both buttons.
		_evcxobdxsettings._setmapsenabled(settingsEnabled);
		_btnchangeobdx.setEnabled(settingsEnabled);
		_btnremoveobdx.setEnabled(settingsEnabled);

		return "";
	}

	public String setActiveSettings(int activeSettingsType) throws Exception {
		// Any value other than EVC2 or EVCX becomes NONE, which keeps refreshSettingsLayout on one
		// of its known cases.
		switch (BA.switchObjectToInt(activeSettingsType,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
			case 0: {
				this.activeSettingsType = _appglobals._idtype.EVC2;
				break;
			}
			case 1: {
				this.activeSettingsType = _appglobals._idtype.EVCX;
				break;
			}
			default: {
				this.activeSettingsType = _appglobals._idtype.NONE;
				break;
			}
		}

		refreshSettingsLayout();

		return "";
	}

	public String setObdxList(evcobdxsettingsview._obdxlisttype[] obdxList) throws Exception {
		// Stores the caller's array itself. While the dialog is closed, only the selection loop
		// and the next showDialog see the change.
		this.obdxList = obdxList;

		if (dialogShowing) {
			updateListLabels();
		}

		return "";
	}

	public String setDialogParent(Object dialogParent) throws Exception {
		this.dialogParent = dialogParent;
		return "";
	}

	public String hideDialog() throws Exception {
		if (dialogShowing) {
			// A Cancel close reaches ShowDialog as a non-positive result, so no new id is raised.
			dialog._close(xui.DialogResponse_Cancel);
		}

		return "";
	}

	// Shows the "on" activity bitmap; the activity timer switches it off again
	public String signalActivity() throws Exception {
		_imgobdxactivity.setBitmap((android.graphics.Bitmap)(bitmapOn.getObject()));
		activityTimer.setEnabled(Common.True);
		return "";
	}

	//endregion

	//region Events

	public String _btnchangeobdx_click() throws Exception {
		raiseActionFeedback();
		showDialog();
		return "";
	}

	public String _btnremoveobdx_click() throws Exception {
		raiseActionFeedback();
		// The callback is told before the local id is cleared; the layout then collapses and
		// ChangedHeight is raised if the height changes.
		raiseRemoveObdx();
		selectedObdxId = 0xffff;
		refreshSettingsLayout();
		return "";
	}

	public String _evc2obdxsettings_actionfeedback() throws Exception {
		raiseActionFeedback();
		return "";
	}

	public String _evc2obdxsettings_newobdxconfiguration(Map newConfiguration) throws Exception {
		raiseNewObdxConfiguration(newConfiguration);
		return "";
	}

	public String _evcxobdxsettings_actionfeedback() throws Exception {
		raiseActionFeedback();
		return "";
	}

	public String _evcxobdxsettings_newobdxconfiguration(Map newConfiguration) throws Exception {
		raiseNewObdxConfiguration(newConfiguration);
		return "";
	}

	public String _clvobdxlist_itemclick(int index, Object value) throws Exception {
		// Makes the selection single: only the clicked panel keeps a True tag. It assumes the list
		// has at least obdxList.length panels.
		int last = obdxList.length - 1;
		for (int item = 0; item <= last; item++)
		{
			if (item == index) { this._clvobdxlist._getpanel(item).setTag(Common.True);
			} else { this._clvobdxlist._getpanel(item).setTag(Common.False); }
		}

		updateListLabels();

		return "";
	}

	public String _mtmrobdxlistrefresh_tick() throws Exception {
		// Runs every 500 ms while the dialog is open; the callback is expected to answer through
		// setObdxList, which refreshes the labels.
		raiseRequestObdxList();
		return "";
	}

	public String _mtmrobdxactivity_tick() throws Exception {
		// Disables itself, so one signalActivity produces one timed off-switch.
		activityTimer.setEnabled(Common.False);

		_imgobdxactivity.setBitmap((android.graphics.Bitmap)(bitmapOff.getObject()));

		return "";
	}

	//endregion

	//region Callback Raisers

	public String raiseActionFeedback() throws Exception {
		// SmartStringFormatter with an empty format just converts the prefix to text, giving a sub
		// name such as prefix + "_ActionFeedback".
		Common.CallSubNew(ba, callbackModule, Common.SmartStringFormatter("",eventPrefix) + "_ActionFeedback");

		return "";
	}

	public String raiseNewObdxConfiguration(Map newConfiguration) throws Exception {
		Common.CallSubNew2(ba, callbackModule, Common.SmartStringFormatter("",eventPrefix) + "_NewObdxConfiguration", newConfiguration);

		return "";
	}

	public String raiseNewObdxId(int newId) throws Exception {
		// The id is passed as the single argument of the prefix + "_NewObdxId" sub.
		Common.CallSubNew2(ba, callbackModule, Common.SmartStringFormatter("",eventPrefix) + "_NewObdxId", newId);

		return "";
	}

	public String raiseRemoveObdx() throws Exception {
		Common.CallSubNew(ba, callbackModule, Common.SmartStringFormatter("",eventPrefix) + "_RemoveObdx");

		return "";
	}

	public String raiseRequestObdxList() throws Exception {
		Common.CallSubNew(ba, callbackModule, Common.SmartStringFormatter("",eventPrefix) + "_RequestObdxList");

		return "";
	}

	/**
	 * Raised only by refreshSettingsLayout, and only when the root height actually changed.
	 */
	public String raiseChangedHeight() throws Exception {
		Common.CallSubNew(ba, callbackModule, Common.SmartStringFormatter("",eventPrefix) + "_ChangedHeight");

		return "";
	}

	//endregion

	//region Helper Methods

	public String setButtonImages(ButtonWrapper button, String iconEnabled, String iconPressed, String iconDisabled) throws Exception {
		// Each bitmap is loaded from assets at the button's current size, so the button must
		// already be laid out.
		StateListDrawable sld = new StateListDrawable();
		BitmapDrawable bmEnabled = new BitmapDrawable();
		BitmapDrawable bmPressed = new BitmapDrawable();
		BitmapDrawable bmDisabled = new BitmapDrawable();
		bmEnabled.Initialize(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(),iconEnabled,button.getWidth(),button.getHeight(),Common.True).getObject());
		bmPressed.Initialize(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(),iconPressed,button.getWidth(),button.getHeight(),Common.True).getObject());
		bmDisabled.Initialize(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(),iconDisabled,button.getWidth(),button.getHeight(),Common.True).getObject());
		sld.Initialize();
		// Order matters: the drawable uses the first matching state, so pressed wins over enabled,
		// and the catch-all gives the disabled image.
		sld.AddState(android.R.attr.state_pressed, bmPressed.getObject());
		sld.AddState(-android.R.attr.state_enabled, bmDisabled.getObject());
		sld.AddState(android.R.attr.state_enabled, bmEnabled.getObject());
		sld.AddCatchAllState(bmDisabled.getObject());
		button.setBackground(sld.getObject());
		return "";
	}

	/**
	 * Width becomes the measured text width plus left and right padding: text of 80 px with 4 px
	 * padding on each side gives 88 px.
	 */
	public String fitLabelWidth(LabelWrapper lbl1) throws Exception {
		B4XCanvas cvs = new B4XCanvas();
		int padding[] = null;
		padding = lbl1.getPadding();
		cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(lbl1.getObject())));
		lbl1.setWidth((int) (cvs.MeasureText(lbl1.getText(),B4XViewWrapper.XUI.CreateFont(lbl1.getTypeface(),lbl1.getTextSize())).getWidth() + padding[0] + padding[2]));
		cvs.Release();
		return "";
	}

	public String fitTextSize(LabelWrapper targetLabel, TypefaceWrapper targetTypeface) throws Exception {
		StringUtils s = new StringUtils();
		B4XCanvas cvs = new B4XCanvas();
		float maxWidth = 0f;
		int maxIndex = 0;
		String lines[] = null;
		String maxText = "";
		float w = 0f;
		double textSize = 0;
		int padding[] = null;
		int bottomPadding = 0;
		int textHeight = 0;
		// Splits on newlines so the widest line, not the whole text, is used for width checks.
		lines = Regex.Split("\n",targetLabel.getText());
		padding = targetLabel.getPadding();
		// For buttons the padding values used in the measurements are replaced by 30 % of width
		// and height for FontAwesome text or 20 % otherwise; index 0 is left, 1 top, 2 right, 3
		// bottom.
		if ((targetLabel.getObjectOrNull() instanceof Button)) {
			if (targetLabel.getTypeface().equals(Common.Typeface.getFONTAWESOME())) {
				padding[0] = (int) (targetLabel.getWidth() * 0.3);
				padding[1] = (int) (targetLabel.getHeight() * 0.3);
				padding[2] = (int) (targetLabel.getWidth() * 0.3);
				padding[3] = (int) (targetLabel.getHeight() * 0.3);
			} else {
				padding[0] = (int) (targetLabel.getWidth() * 0.2);
				padding[1] = (int) (targetLabel.getHeight() * 0.2);
				padding[2] = (int) (targetLabel.getWidth() * 0.2);
				padding[3] = (int) (targetLabel.getHeight() * 0.2);
			}
		}
		// An uninitialized typeface wrapper leaves the label's current typeface in place.
		if (targetTypeface.IsInitialized()) {targetLabel.setTypeface((Typeface)(targetTypeface.getObject()));
		}
		cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(targetLabel.getObject())));
		// with several lines, the widest one drives the text size
		if (lines.length > 1) {
			int last = lines.length - 1;
			for (int i = 0; i <= last; i++)
			{
				w = cvs.MeasureText(lines[i],B4XViewWrapper.XUI.CreateFont(targetLabel.getTypeface(),targetLabel.getTextSize())).getWidth() + padding[0] + padding[2];
				if (maxWidth < w) {
					maxWidth = w;
					maxIndex = i;
				}
			}
			maxText = lines[maxIndex];
		}  else {
			// With a single line, or an empty text, the only element is used as is.
			maxText = lines[0];
		}
		// grow the text size until it no longer fits, then step back once
		textSize = 1;
		targetLabel.setTextSize((float) (textSize));
		w = cvs.MeasureText(maxText,B4XViewWrapper.XUI.CreateFont(targetLabel.getTypeface(),targetLabel.getTextSize())).getWidth() + padding[0] + padding[2];
		// Height is measured on the whole text, all lines, plus top padding; width only on the
		// widest line.
		textHeight = s.MeasureMultilineTextHeight((TextView)(targetLabel.getObject()),BA.ObjectToCharSequence(targetLabel.getText())) + padding[1];
		bottomPadding = padding[3];
		// Example: if the text still fits at 12.0 but not at 12.5, the loop exits with textSize
		// 12.5 and the line after sets 12.0. If nothing fits at size 1, the result is 0.5.
		while (w < targetLabel.getWidth() && textHeight + bottomPadding < targetLabel.getHeight()) {
			textSize = textSize + 0.5;
			targetLabel.setTextSize((float) (textSize));
			w = cvs.MeasureText(maxText,B4XViewWrapper.XUI.CreateFont(targetLabel.getTypeface(),targetLabel.getTextSize())).getWidth() + padding[0] + padding[2];
			textHeight = s.MeasureMultilineTextHeight((TextView)(targetLabel.getObject()),BA.ObjectToCharSequence(targetLabel.getText())) + padding[1];
			bottomPadding = padding[3];
		}
		targetLabel.setTextSize((float) (textSize - 0.5));
		return "";
	}

	public String updateListLabels() throws Exception {
		String hex = "";
		int last = obdxList.length - 1;
		for (int i = 0; i <= last; i++)
		{
			// Only ids from 0 up to 0xfffe count as occupied; anything else hides the slot.
			if (obdxList[i].id >= 0 && obdxList[i].id < 0xffff) {
				ByteConverter converter = new ByteConverter();
				// The id becomes hex digits in upper case, and only the last four are shown: bytes
				// converting to 00001A2B give "OBDX 1A2B".
				hex = converter.HexFromBytes(converter.IntsToBytes(new int[]{obdxList[i].id})).toUpperCase();
				((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_clvobdxlist._getpanel(i).GetView(0).getObject()))).setText(BA.ObjectToCharSequence("OBDX " + Common.SmartStringFormatter("",hex.substring(hex.length() - 4))));
				if (obdxList[i].present) {
					((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_clvobdxlist._getpanel(i).GetView(1).getObject()))).setText(BA.ObjectToCharSequence(_appglobals._getlocalizer(ba)._translate("present")));
				} else {
					((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_clvobdxlist._getpanel(i).GetView(1).getObject()))).setText(BA.ObjectToCharSequence(_appglobals._getlocalizer(ba)._translate("notPresent")));
				}
				// Restores the visible height, since a slot that was empty before had height 0.
				_clvobdxlist._getpanel(i).setHeight((int) (listItemHeight));
			}  else {
				// unused slots are hidden and can't stay selected
				_clvobdxlist._getpanel(i).setHeight((int) (0));
				_clvobdxlist._getpanel(i).setTag(Common.False);
			}
			// A selected row swaps colours: the title's text colour fills the panel, and both
			// labels take the dialog background colour.
			if (BA.ObjectToBoolean(_clvobdxlist._getpanel(i).getTag())) {_clvobdxlist._getpanel(i).setColor(_lblobdxlisttitle.getTextColor());
				((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_clvobdxlist._getpanel(i).GetView(0).getObject()))).setTextColor(dialog._backgroundcolor);
				((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_clvobdxlist._getpanel(i).GetView(1).getObject()))).setTextColor(dialog._backgroundcolor);
			} else {
				_clvobdxlist._getpanel(i).setColor(dialog._backgroundcolor);
				((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_clvobdxlist._getpanel(i).GetView(0).getObject()))).setTextColor(_lblobdxlisttitle.getTextColor());
				((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_clvobdxlist._getpanel(i).GetView(1).getObject()))).setTextColor(_lblobdxlisttitle.getTextColor());
			}
		}
		return "";
	}

	/**
	 * Sets the ID label, the remove button and the view height from selectedObdxId and
	 * activeSettingsType. NONE maps to case 0, EVC2 to 1 and EVCX to 2; any other type leaves
	 * lastViewBottom at 0.
	 */
	public String refreshSettingsLayout() throws Exception {
		int lastViewBottom = 0;
		String hex = "";
		if (selectedObdxId >= 0 && selectedObdxId < 0xffff) {
			ByteConverter converter = new ByteConverter();
			hex = converter.HexFromBytes(converter.IntsToBytes(new int[]{selectedObdxId})).toUpperCase();
			_lblobdxid.setText(BA.ObjectToCharSequence("ID: OBDX " + Common.SmartStringFormatter("",hex.substring(hex.length() - 4))));
			_btnremoveobdx.setEnabled(Common.True);
			switch (BA.switchObjectToInt(activeSettingsType,_appglobals._idtype.NONE,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
				case 0: {
					// With type NONE, the height collapses to the first child's top and neither
					// child's visibility is changed.
					lastViewBottom = _evc2obdxsettings.getRootView().getTop();
					break;
				}
				case 1: {
					// Height reaches the bottom of the shown child, so the parent can place
					// content below it.
					lastViewBottom = _evc2obdxsettings.getRootView().getTop() + _evc2obdxsettings.getRootView().getHeight();
					_evc2obdxsettings.getRootView().setVisible(Common.True);
					_evcxobdxsettings.getRootView().setVisible(Common.False);
					break;
				}
				case 2: {
					lastViewBottom = _evcxobdxsettings.getRootView().getTop() + _evcxobdxsettings.getRootView().getHeight();
					_evc2obdxsettings.getRootView().setVisible(Common.False);
					_evcxobdxsettings.getRootView().setVisible(Common.True);
					break;
				}
			}
		}  else {
			_lblobdxid.setText(BA.ObjectToCharSequence("ID: ----"));
			_btnremoveobdx.setEnabled(Common.False);
			lastViewBottom = _evc2obdxsettings.getRootView().getTop();
		}
		// Skipping an unchanged height avoids raising ChangedHeight on every refresh.
		if (rootView.getHeight() != lastViewBottom) {
			rootView.setHeight(lastViewBottom);
			raiseChangedHeight();
		}
		return "";
	}

	public void showDialog() throws Exception{
		// The dialog runs asynchronously: this returns once the sub first waits for the dialog
		// result.
		ResumableSub_ShowDialog rsub = new ResumableSub_ShowDialog(this);
		rsub.resume(ba, null);
	}

	/**
	 * State machine for the dialog. States 1 and 3 leave early if a dialog is already showing, 6
	 * builds and styles the dialog, 7, 23, 24 and 9 add four list panels, 10 and 25 show it and
	 * wait, and 11 to 27 report the selected slot on a positive answer. State 22 always clears
	 * dialogShowing at the end.
	 */
	public static class ResumableSub_ShowDialog extends BA.ResumableSub {
		public ResumableSub_ShowDialog(evcobdxsettingsview parent) {
			this.parent = parent;
		}

		evcobdxsettingsview parent;
		PanelWrapper _pnl = null;
		int _idx = 0;
		PanelWrapper _pnldevice = null;
		LabelWrapper _lbl1 = null;
		LabelWrapper _lbl2 = null;
		int step1;
		int limit1;
		int step26;
		int limit26;
		Common.ResumableSubWrapper _rs = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						if (true) break;

					case 1:
					//if
						this.state = 6;
						if (parent.dialogShowing) { 
						this.state = 3;
						}if (true) break;

					case 3:
						this.state = 6;
						// Returns without touching state, so a second request while a dialog is
						// open does nothing.
						if (true) return ;
						if (true) break;

					case 6:
						this.state = 7;
						// Set before any wait so that hideDialog and setObdxList know the panels
						// exist.
						parent.dialogShowing = parent.__c.True;
						parent.dialog._initialize(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(parent.dialogParent)));
						_pnl = new PanelWrapper();
						_pnl.Initialize(ba, "");
						// The panel is 80 % of the screen width and the smaller of 285 dip or 60 %
						// of the screen height tall.
						_pnl.SetLayout(0, 0, (int) (Common.PerXToCurrent((float) (80),ba)), (int) (Common.Min(Common.DipToCurrent((int) (285)), Common.PerYToCurrent((float) (60),ba))));
						_pnl.LoadLayout("layoutObdxListDialog", ba);
						parent._lblobdxlisttitle.setText(BA.ObjectToCharSequence(parent._appglobals._getlocalizer(ba)._translate("obdxListTitle")));
						parent.fitTextSize(parent._lblobdxlisttitle, parent._main._primarytypeface);
						// dialog appearance
						parent.dialog._bordercolor = parent.xui.Color_ARGB((int) (0),(int) (0),(int) (0),(int) (0));
						parent.dialog._bordercornersradius = Common.DipToCurrent(4);
						parent.dialog._overlaycolor = parent.xui.Color_ARGB((int) (64),(int) (0),(int) (0),(int) (0));
						parent.dialog._backgroundcolor = parent.xui.Color_ARGB((int) (255),(int) (30),(int) (30),(int) (30));
						parent.dialog._buttonscolor = parent.xui.Color_ARGB((int) (0),(int) (0),(int) (0),(int) (0));
						parent.dialog._borderwidth = 0;
						parent.dialog._buttonstextcolor = parent._lblobdxlisttitle.getTextColor();
						// Only the typeface changes; the button font keeps the size the dialog
						// already had.
						parent.dialog._buttonsfont = B4XViewWrapper.XUI.CreateFont(parent._main._boldtypeface.getObject(),parent.dialog._buttonsfont.getSize());
						parent._clvobdxlist._getbase().setColor(parent.__c.Colors.Transparent);
						// Each item is 60 dip high, and the labels fit inside it: the first at 3
						// dip with 35 dip height and the second at 38 dip with 20 dip, ending at
						// 58.
						parent.listItemHeight = parent.__c.DipToCurrent((int) (60));
						if (true) break;

					case 7:
					//for
						this.state = 10;
						step1 = 1;
						// Exactly four panels are added, indices 0 to 3, matching the four slots
						// made in _class_globals.
						limit1 = (int) (3);
						_idx = (int) (0) ;
						this.state = 23;
						if (true) break;

					case 23:
						this.state = 10;
						if ((step1 > 0 && _idx <= limit1) || (step1 < 0 && _idx >= limit1)) this.state = 9;
						if (true) break;

					case 24:
						this.state = 23;
						_idx = _idx + step1;
						if (true) break;

					case 9:
						// one list entry per OBDX slot: name label and presence label
						this.state = 24;
						_pnldevice = new PanelWrapper();
						_pnldevice.Initialize(ba, "");
						_pnldevice.SetLayout((int) (0), (int) (0), parent._clvobdxlist._getbase().getWidth(), (int) (parent.listItemHeight));
						// False marks the row as not selected; only an item click sets a True tag.
						_pnldevice.setTag(parent.__c.False);
						_lbl1 = new LabelWrapper();
						_lbl1.Initialize(ba, "");
						_lbl1.setText(BA.ObjectToCharSequence("OBDX 1234"));
						_pnldevice.AddView((View)(_lbl1.getObject()), (int) (parent.__c.DipToCurrent((int) (5))), (int) (parent.__c.DipToCurrent((int) (3))), (int) (_pnldevice.getWidth() - parent.__c.DipToCurrent((int) (10))), parent.__c.DipToCurrent((int) (35)));
						_lbl2 = new LabelWrapper();
						_lbl2.Initialize(ba, "");
						_lbl2.setText(BA.ObjectToCharSequence(parent._appglobals._getlocalizer(ba)._translate("notPresent")));
						_pnldevice.AddView((View)(_lbl2.getObject()), (int) (parent.__c.DipToCurrent((int) (5))), (int) (parent.__c.DipToCurrent((int) (38))), (int) (_pnldevice.getWidth() - parent.__c.DipToCurrent((int) (10))), parent.__c.DipToCurrent((int) (20)));
						// Font sizes are fitted to the initial texts; updateListLabels later
						// changes only the texts and colours, not the sizes.
						parent.fitTextSize(_lbl1, parent._main._boldtypeface);
						parent.fitTextSize(_lbl2, parent._main._primarytypeface);
						parent._clvobdxlist._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(_pnldevice.getObject())), parent.__c.False);
						if (true) break;

					case 10:
						this.state = 11;
						// Labels, heights and colours are applied before showing, so empty slots
						// are already hidden.
						parent.updateListLabels();
						_rs = new Common.ResumableSubWrapper();
						_rs = parent.dialog._show((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(_pnl.getObject())),parent._appglobals._getlocalizer(ba)._translate("pair"),"",parent._appglobals._getlocalizer(ba)._translate("cancel"));
						// Refreshing runs only while the dialog waits for its answer.
						parent.listRefreshTimer.setEnabled(parent.__c.True);
						parent.__c.WaitFor("complete", ba, this, _rs);
						this.state = 25;
						return;
					case 25:
						this.state = 11;
						_result = (Integer) result[0];
						// The timer stops and feedback is raised for every answer, positive or
						// not.
						parent.listRefreshTimer.setEnabled(parent.__c.False);
						parent.raiseActionFeedback();
						if (true) break;

					case 11:
					//if
						this.state = 22;
						// Only the positive "pair" answer applies the selection; cancel or close
						// just ends the dialog.
						if (_result == parent.xui.DialogResponse_Positive) { 
						this.state = 13;
						}if (true) break;

					case 13:
						this.state = 14;
						if (true) break;

					case 14:
					//for
						this.state = 21;
						step26 = 1;
						// This loop runs over obdxList.length, while the panels were created for
						// four slots.
						limit26 = (int) (parent.obdxList.length - 1);
						_idx = (int) (0) ;
						this.state = 26;
						if (true) break;

					case 26:
						this.state = 21;
						if ((step26 > 0 && _idx <= limit26) || (step26 < 0 && _idx >= limit26)) this.state = 16;
						if (true) break;

					case 27:
						this.state = 26;
						_idx = _idx + step26;
						if (true) break;

					case 16:
						this.state = 17;
						if (true) break;

					case 17:
					//if
						this.state = 20;
						// At most one panel carries a True tag, so at most one id is raised per
						// dialog.
						if (parent._clvobdxlist._getpanel(_idx).getTag().equals((Object)(parent.__c.True))) { 
						this.state = 19;
						}if (true) break;

					case 19:
						this.state = 20;
						// The callback hears the new id before the local selection and layout are
						// updated.
						parent.raiseNewObdxId(parent.obdxList[_idx].id);
						parent.selectedObdxId = parent.obdxList[_idx].id;
						parent.refreshSettingsLayout();
						if (true) break;

					case 20:
						this.state = 27;
						if (true) break;

					case 21:
						this.state = 22;
						if (true) break;

					case 22:
						this.state = -1;
						// Reached on every path after the dialog closes, so a new dialog can open.
						parent.dialogShowing = parent.__c.False;
						if (true) break;
				}
			}
		}
	}

	//endregion

	//region Class Globals

	public String _class_globals() throws Exception {
		// Runs from innerInitialize and resets every field to a fresh wrapper or default;
		// _initialize then fills the slots.
		designerTag = new Object();
		eventPrefix = "";
		callbackModule = new Object();
		rootView = new B4XViewWrapper();
		dialogParent = new Object();
		xui = new B4XViewWrapper.XUI();
		activeSettingsType = 0;
		selectedObdxId = 0;
		bitmapOn = new B4XViewWrapper.B4XBitmapWrapper();
		bitmapOff = new B4XViewWrapper.B4XBitmapWrapper();
		listRefreshTimer = new Timer();
		activityTimer = new Timer();
		layoutReady = false;
		settingsEnabled = false;
		_btnchangeobdx = new ButtonWrapper();
		_btnremoveobdx = new ButtonWrapper();
		_imgobdxactivity = new ImageViewWrapper();
		_lblobdxactivity = new LabelWrapper();
		_lblobdxid = new LabelWrapper();
		_lblobdxsettingstitle = new LabelWrapper();
		_evc2obdxsettings = new evc2obdxsettingsview();
		_evcxobdxsettings = new evcxobdxsettingsview();
		dialog = new b4xdialog();
		_clvobdxlist = new customlistview();
		_lblobdxlisttitle = new LabelWrapper();
		dialogShowing = false;
		// Fixed at four slots, each a fresh entry with IsInitialized false until _initialize runs.
		obdxList = new evcobdxsettingsview._obdxlisttype [4];
		{
			int d0 = obdxList.length;
			for (int i0 = 0;i0 < d0;i0++) {
				obdxList[i0] = new evcobdxsettingsview._obdxlisttype();
			}
		}

		listItemHeight = 0f;
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Records the sender for the call and reports SubNotFound for every sub name.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

	/**
	 * Has an empty body and does nothing.
	 */
	public void _complete(int result) throws Exception {}

	//endregion
}
