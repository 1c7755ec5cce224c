/*
 * Holds app-wide constants and resource names as static fields, so other modules read shared
 * values without passing them around. _process_globals must run before any of these fields are
 * read, because it fills the mode, id, button and control code holders, creates the XUI object and
 * gets every resource name string from main.decodeString. _getlocalizer reads the localizer
 * through the shared instance's starter field. The nested control type keeps the code values that
 * _process_globals assigns.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example.dateutils;

public class appglobals {
	/**
	 * A single shared instance created when the class loads, and the only route _getlocalizer uses
	 * to reach the starter module.
	 */
	private static appglobals mostCurrent = new appglobals();
	/**
	 * These four code holders stay null until _process_globals builds them, so reading a field
	 * such as _modetype.OPEN before then throws NullPointerException.
	 */
	public static evcclass._evcmodetype _modetype = null;
	public static evcclass._evcidtype _idtype = null;
	public static evcclass._evcbutton3modetype _button3modetype = null;
	public static _evc2obdxcontroltype _controltype = null;
	public static B4XViewWrapper.XUI xui = null;
	/**
	 * Every String field from here on starts as an empty string and is given its value only in
	 * _process_globals, with one decodeString call per field.
	 */
	public static String _imgmainlogo = "";
	public static String text2 = "";
	public static String text3 = "";
	public static String _btnpageback = "";
	public static String _logofile = "";
	public static String _facebookiconfile = "";
	public static String _instagramiconfile = "";
	public static String _youtubeiconfile = "";
	public static String _appsettingstitleimage = "";
	public static String _switchonimage = "";
	public static String _switchoffimage = "";
	public static String _btnengimage = "";
	public static String _btnengpressedimage = "";
	public static String _btnitaimage = "";
	public static String _btnitapressedimage = "";
	public static String _btnchangedevicenamenotpressed_en = "";
	public static String _btnchangedevicenamepressed_en = "";
	public static String _btnconnectnotpressed_en = "";
	public static String _btnconnectpressed_en = "";
	public static String _btndisconnectnotpressed_en = "";
	public static String _btndisconnectpressed_en = "";
	public static String _btnchangedevicenamenotpressed_it = "";
	public static String _btnchangedevicenamepressed_it = "";
	public static String _btnconnectnotpressed_it = "";
	public static String _btnconnectpressed_it = "";
	public static String _btndisconnectnotpressed_it = "";
	public static String _btndisconnectpressed_it = "";
	public static String _titlebackground = "";
	public static String _entrybackground = "";
	public static String _entryselectedbackground = "";
	public static String _gaugeoverlayimage = "";
	public static String _openbuttonactive = "";
	public static String _openbuttonidle = "";
	public static String _stockbuttonactive = "";
	public static String _stockbuttonidle = "";
	public static String _stockaltbuttonactive = "";
	public static String _stockaltbuttonidle = "";
	public static String _autobuttonactive = "";
	public static String _autobuttonidle = "";
	public static String _checkerenabledimage = "";
	public static String _checkerdisabledimage = "";
	public static String _btndecnotpressed = "";
	public static String _btndecpressed = "";
	public static String _btnincnotpressed = "";
	public static String _btnincpressed = "";
	public static String _titleimagefile = "";
	public static String _btnchangenotpressed_en = "";
	public static String _btnchangepressed_en = "";
	public static String _btnremovenotpressed_en = "";
	public static String _btnremovepressed_en = "";
	public static String _btnsetnotpressed_en = "";
	public static String _btnsetpressed_en = "";
	public static String _btnchangenotpressed_it = "";
	public static String _btnchangepressed_it = "";
	public static String _btnremovenotpressed_it = "";
	public static String _btnremovepressed_it = "";
	public static String _btnsetnotpressed_it = "";
	public static String _btnsetpressed_it = "";
	
	/**
	 * Per-instance references to other modules; of these, only starter is read in this file.
	 */
	public Common common = null;
	public dateutils dateUtils = null;
	public main mainModule = null;
	public bleservice bleService = null;
	public evccom evcCom = null;
	public starter starter = null;
	public b4xcollections collections = null;
	public xuiviewsutils xuiViewsUtils = null;
	
	/**
	 * Always throws RuntimeException, so no caller can get an object for this module.
	 */
	public static Object getObject() {
	    throw new RuntimeException("Code module does not support this method.");
	}
	
	// The localizator instance is held by the starter service
	public static localizator _getlocalizer(BA _ba) throws Exception {
		// The result depends on the starter field of mostCurrent having been assigned; if that
		// field is null, the access throws NullPointerException.
		return mostCurrent.starter._localizer;
	}



/**
 * Must run once before the globals are read; every field it sets is static, so running it again
 * replaces the holders with new objects.
 */
public static String _process_globals() throws Exception{
// Mode codes are distinct, from AUTO 0 up to FIXED 3, so a stored mode value maps back to exactly
// one name.
_modetype = new evcclass._evcmodetype();
_modetype.OPEN = 2;
_modetype.STOCK = 1;
_modetype.AUTO = 0;
_modetype.FIXED = 3;
// Id codes are stored exactly as given; NONE is 0, apart from both device codes.
_idtype = new evcclass._evcidtype();
_idtype.NONE = 0;
_idtype.EVC2 = 236;
_idtype.EVCX = 225;
// A separate code set, in which FIXED is 1 while _modetype.FIXED is 3, so values from the two sets
// must not be compared with each other.
_button3modetype = new evcclass._evcbutton3modetype();
_button3modetype.AUTO = 0;
_button3modetype.FIXED = 1;
_button3modetype.QUIETMODE = 2;
// The fields are set directly and Initialize is not called, so IsInitialized stays false; NONE is
// -1, which keeps it apart from RPM 0 and TPS 2.
_controltype = new _evc2obdxcontroltype();
_controltype.NONE = -1;
_controltype.RPM = 0;
_controltype.TPS = 2;
// Created here rather than at declaration, so xui stays null until this method runs.
xui = new B4XViewWrapper.XUI();
// Resource names are stored encoded and decoded at startup
_imgmainlogo = main.decodeString(new byte[]{}, 68017);
// Each call pairs a byte array with an int and stores the returned string in the field of the same
// line; changing one pair changes only that field.
text2 = main.decodeString(new byte[]{}, 766767);
text3 = main.decodeString(new byte[]{}, 972823);
_btnpageback = main.decodeString(new byte[]{}, 320547);
_logofile = main.decodeString(new byte[]{}, 388529);
_facebookiconfile = main.decodeString(new byte[]{}, 172969);
_instagramiconfile = main.decodeString(new byte[]{}, 956213);
_youtubeiconfile = main.decodeString(new byte[]{}, 343528);
_appsettingstitleimage = main.decodeString(new byte[]{}, 383599);
_switchonimage = main.decodeString(new byte[]{}, 326193);
_switchoffimage = main.decodeString(new byte[]{}, 897192);
_btnengimage = main.decodeString(new byte[]{}, 620928);
_btnengpressedimage = main.decodeString(new byte[]{}, 744170);
_btnitaimage = main.decodeString(new byte[]{}, 127238);
_btnitapressedimage = main.decodeString(new byte[]{}, 475339);
_btnchangedevicenamenotpressed_en = main.decodeString(new byte[]{}, 275312);
_btnchangedevicenamepressed_en = main.decodeString(new byte[]{}, 41563);
_btnconnectnotpressed_en = main.decodeString(new byte[]{}, 852901);
_btnconnectpressed_en = main.decodeString(new byte[]{}, 284406);
_btndisconnectnotpressed_en = main.decodeString(new byte[]{}, 596325);
_btndisconnectpressed_en = main.decodeString(new byte[]{}, 397268);
_btnchangedevicenamenotpressed_it = main.decodeString(new byte[]{}, 576537);
_btnchangedevicenamepressed_it = main.decodeString(new byte[]{}, 692717);
_btnconnectnotpressed_it = main.decodeString(new byte[]{}, 796912);
_btnconnectpressed_it = main.decodeString(new byte[]{}, 909549);
_btndisconnectnotpressed_it = main.decodeString(new byte[]{}, 600968);
_btndisconnectpressed_it = main.decodeString(new byte[]{}, 556443);
_titlebackground = main.decodeString(new byte[]{}, 206191);
_entrybackground = main.decodeString(new byte[]{}, 444854);
_entryselectedbackground = main.decodeString(new byte[]{}, 290525);
_gaugeoverlayimage = main.decodeString(new byte[]{}, 298774);
_openbuttonactive = main.decodeString(new byte[]{}, 500447);
_openbuttonidle = main.decodeString(new byte[]{}, 152314);
_stockbuttonactive = main.decodeString(new byte[]{}, 611868);
_stockbuttonidle = main.decodeString(new byte[]{}, 385189);
_stockaltbuttonactive = main.decodeString(new byte[]{}, 452018);
_stockaltbuttonidle = main.decodeString(new byte[]{}, 635155);
_autobuttonactive = main.decodeString(new byte[]{}, 679661);
_autobuttonidle = main.decodeString(new byte[]{}, 737943);
_checkerenabledimage = main.decodeString(new byte[]{}, 779877);
_checkerdisabledimage = main.decodeString(new byte[]{}, 491082);
_btndecnotpressed = main.decodeString(new byte[]{}, 286533);
_btndecpressed = main.decodeString(new byte[]{}, 756461);
_btnincnotpressed = main.decodeString(new byte[]{}, 362402);
_btnincpressed = main.decodeString(new byte[]{}, 292295);
_titleimagefile = main.decodeString(new byte[]{}, 576254);
_btnchangenotpressed_en = main.decodeString(new byte[]{}, 518268);
_btnchangepressed_en = main.decodeString(new byte[]{}, 190234);
_btnremovenotpressed_en = main.decodeString(new byte[]{}, 652355);
_btnremovepressed_en = main.decodeString(new byte[]{}, 726637);
_btnsetnotpressed_en = main.decodeString(new byte[]{}, 810272);
_btnsetpressed_en = main.decodeString(new byte[]{}, 81247);
_btnchangenotpressed_it = main.decodeString(new byte[]{}, 258914);
_btnchangepressed_it = main.decodeString(new byte[]{}, 434555);
_btnremovenotpressed_it = main.decodeString(new byte[]{}, 409239);
_btnremovepressed_it = main.decodeString(new byte[]{}, 491478);
_btnsetnotpressed_it = main.decodeString(new byte[]{}, 74049);
_btnsetpressed_it = main.decodeString(new byte[]{}, 175910);
// Always returns an empty string; callers get no data from the return value.
return "";
}
/**
 * Mutable holder for control codes, with an IsInitialized flag and a toString for display.
 */
public static class _evc2obdxcontroltype{
public boolean IsInitialized;
public int NONE;
public int RPM;
public int TPS;
/**
 * Resets every code to 0. After _process_globals the codes are NONE -1, RPM 0 and TPS 2; calling
 * Initialize on that instance would make all three 0, so they could no longer be told apart.
 */
public void Initialize() {
IsInitialized = true;
NONE = 0;
RPM = 0;
TPS = 0;
}
@Override
 public String toString() {
 // Formats the fields through BA.TypeToString with false as the second argument.
 return BA.TypeToString(this, false);
}}
}
