/*
 * Builds and manages an about/contact page view. A host supplies the root view in one of three
 * ways: through the designer, through setrootview, or by resizing it. Each of these only queues
 * SetLayout with CallSubDelayed, so the layout is rebuilt after the current event finishes.
 * SetLayout loads the layout, fills texts and bitmaps, auto-sizes every label's text, centres the
 * contact rows and then raises the loaded flag. Tap handlers first call the caller's
 * `<prefix>_ActionFeedback` sub and then start an activity from an intent; callSub is how the
 * delayed SetLayout call is routed back into this class.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class aboutpageview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub table is built by reflection for the first instance and
     * reused by every later one.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only once per instance, then runs class_globals, either reflectively in shell
     * mode or as an event, which resets every field below to a fresh wrapper.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.aboutpageview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", aboutpageview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object viewTag;
public String eventPrefix = "";
public Object callerModule = null;
public B4XViewWrapper rootView = null;
public B4XViewWrapper.XUI xui = null;
/**
 * False while SetLayout is rebuilding the page and true only once it has finished; callers read it
 * through getlayoutloaded.
 */
public boolean _layoutloaded = false;
public ImageViewWrapper _imgfb = null;
public ImageViewWrapper _imgig = null;
public ImageViewWrapper _imglogo = null;
public ImageViewWrapper _imgyt = null;
public LabelWrapper _lbladdress = null;
public LabelWrapper _lblappversion = null;
public LabelWrapper _lblemail = null;
public LabelWrapper _lblemaillogo = null;
public LabelWrapper _lblfollow = null;
public LabelWrapper _lblphonelogo = null;
public LabelWrapper _lblphonenumber = null;
public LabelWrapper _lblwalogo = null;
public LabelWrapper _lblwanumber = null;
public PanelWrapper _pnlcontacts = null;
public PanelWrapper _pnlemail = null;
public PanelWrapper _pnlphone = null;
public PanelWrapper _pnlwa = null;
public dateutils _dateutils = null;
public main _main = null;
public appglobals _appglobals = null;
public bleservice _bleservice = null;
public evccom _evccom = null;
public starter _starter = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Only the view is kept; the position and size arguments are not applied, and the content is built
 * later by the queued SetLayout.
 */
public String  _setrootview(B4XViewWrapper _view,int _left,int _top,int _width,int _height) throws Exception{
rootView = _view;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
return "";
}
/**
 * SetLayout removes and reloads all children, so every resize redoes the whole layout, including
 * text fitting and row centring, at the new size.
 */
public String  _base_resize(float _width,float _height) throws Exception{
rootView.setWidth((int) (_width));
rootView.setHeight((int) (_height));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
return "";
}
/**
 * Runs inside innerInitialize, before _initialize assigns the event prefix and caller, so those
 * two hold placeholders until then.
 */
public String  _class_globals() throws Exception{
viewTag = new Object();
eventPrefix = "";
callerModule = new Object();
rootView = new anywheresoftware.b4a.objects.B4XViewWrapper();
xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_layoutloaded = false;
_imgfb = new ImageViewWrapper();
_imgig = new ImageViewWrapper();
_imglogo = new ImageViewWrapper();
_imgyt = new ImageViewWrapper();
_lbladdress = new LabelWrapper();
_lblappversion = new LabelWrapper();
_lblemail = new LabelWrapper();
_lblemaillogo = new LabelWrapper();
_lblfollow = new LabelWrapper();
_lblphonelogo = new LabelWrapper();
_lblphonenumber = new LabelWrapper();
_lblwalogo = new LabelWrapper();
_lblwanumber = new LabelWrapper();
_pnlcontacts = new PanelWrapper();
_pnlemail = new PanelWrapper();
_pnlphone = new PanelWrapper();
_pnlwa = new PanelWrapper();
return "";
}
/**
 * The base view's previous tag is kept in viewTag, and the tag is replaced with this instance so
 * code holding the view can reach the class.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
rootView = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
viewTag = rootView.getTag();
rootView.setTag((Object)(this));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
return "";
}
public String  _raiseactionfeedback() throws Exception{
// The sub name is the prefix plus a fixed suffix; for example, prefix "About" calls
// "About_ActionFeedback" on callerModule.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,callerModule,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventPrefix))+"_ActionFeedback");
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _getrootview() throws Exception{
return rootView;
}
public int  _getrootheight() throws Exception{
return rootView.getHeight();
}
/**
 * Picks the longest line by character count rather than by measured width, with ties keeping the
 * earlier line because the comparison is strict; for lines "abc" and "abcdef", index 1 is chosen.
 * The result is that line's pixel width in the label's own typeface and size, plus horizontal
 * padding.
 */
public float  _measurelabelwidth(anywheresoftware.b4a.objects.LabelWrapper _label1) throws Exception{
anywheresoftware.b4a.objects.B4XCanvas _cvs;
String[] _splitstring;
String _widestline;
int _i = 0;
int _maxi = 0;
float _padding = 0f;
_cvs = new anywheresoftware.b4a.objects.B4XCanvas();
_splitstring = anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_label1.getText());
if (_splitstring.length>1) { 
_maxi = (int) (0);
{
final int step6 = 1;
final int limit6 = (int) (_splitstring.length-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))  ) {
if (_splitstring[_i].length()>_splitstring[_maxi].length()) { 
_maxi = _i;
 };
 }
};
_widestline = _splitstring[_maxi];
 }else {
_widestline = _splitstring[(int) (0)];
 };
// Padding indexes 0 and 2 are the left and right padding; top and bottom are not needed for a
// width.
_padding = (float) (_label1.getPadding()[(int) (0)]+_label1.getPadding()[(int) (2)]);
_cvs.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _label1.getObject()));
return (float) ((_cvs.MeasureText(_widestline,anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreateFont(_label1.getTypeface(),_label1.getTextSize())).getWidth()+_padding));
}
public boolean  _getlayoutloaded() throws Exception{
return _layoutloaded;
}
/**
 * Each image tap notifies the caller first and then opens a profile page URL as a view intent; the
 * Instagram and YouTube handlers below follow the same steps.
 */
public String  _imgfb_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
_raiseactionfeedback();
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize2("https://www.facebook.com/examplebrand/",(int) (0));
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_intent.getObject()));
return "";
}
public String  _imgig_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
_raiseactionfeedback();
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize2("https://www.instagram.com/examplebrand/",(int) (0));
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_intent.getObject()));
return "";
}
public String  _imgyt_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
_raiseactionfeedback();
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize2("https://www.youtube.com/user/ExampleBrand",(int) (0));
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_intent.getObject()));
return "";
}
/**
 * innerInitialize must run first because it creates ba and resets all fields; setting the prefix
 * and caller before it would let class_globals overwrite them.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module,String _eventname) throws Exception{
innerInitialize(_ba);
eventPrefix = _eventname;
callerModule = _module;
_layoutloaded = __c.False;
return "";
}
/**
 * A long press on the address opens a map URL through a generic VIEW intent, letting the system
 * pick the app that handles it.
 */
public String  _lbladdress_longclick() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _mapintent = null;
_raiseactionfeedback();
_mapintent = new anywheresoftware.b4a.objects.IntentWrapper();
_mapintent.Initialize("android.intent.action.VIEW","https://maps.example/examplebrand");
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_mapintent.getObject()));
return "";
}
/**
 * The labels' tags hold localization keys. The follow label is translated directly, while the
 * version label fills a format string with three values: app name, platform and the package's
 * version name.
 */
public String  _populatelabels() throws Exception{
_lblfollow.setText(BA.ObjectToCharSequence(appglobals._getlocalizer(ba)._translate(BA.ObjectToString(_lblfollow.getTag()))));
_lblappversion.setText(BA.ObjectToCharSequence(appglobals._getlocalizer(ba)._getformattedstring(BA.ObjectToString(_lblappversion.getTag()),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"ExampleBrand-EVC","Android",anywheresoftware.b4a.keywords.B4AApplication.getVersionName()}))));
return "";
}
/**
 * SENDTO with a mailto URI limits the choice to mail apps, and the chooser wrapper asks the user
 * which one to use every time; the subject is passed as an extra.
 */
public String  _pnlemail_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _mailintent = null;
_raiseactionfeedback();
_mailintent = new anywheresoftware.b4a.objects.IntentWrapper();
_mailintent.Initialize("android.intent.action.SENDTO","mailto:info@examplebrand.example");
_mailintent.PutExtra("android.intent.extra.SUBJECT",(Object)("Request for info from EVC App"));
_mailintent.WrapAsIntentChooser("Send feedback");
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_mailintent.getObject()));
return "";
}
/**
 * DIAL opens the dialer with the number filled in and does not place the call.
 */
public String  _pnlphone_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _dialintent = null;
_raiseactionfeedback();
_dialintent = new anywheresoftware.b4a.objects.IntentWrapper();
_dialintent.Initialize("android.intent.action.DIAL","tel:+390000000000");
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_dialintent.getObject()));
return "";
}
/**
 * SetLayout disables and hides this row, so this handler only runs if the row is enabled again
 * elsewhere.
 */
public String  _pnlwa_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _waintent = null;
_raiseactionfeedback();
_waintent = new anywheresoftware.b4a.objects.IntentWrapper();
_waintent.Initialize("android.intent.action.DIAL","tel:+390000000000");
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_waintent.getObject()));
return "";
}
public String  _setlayout() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _view = null;
anywheresoftware.b4a.objects.LabelWrapper _label = null;
// Cleared first so a caller polling getlayoutloaded sees false for the whole rebuild.
_layoutloaded = __c.False;
// Clearing the children before loading keeps repeated calls, one per resize, from stacking copies
// of the layout.
rootView.RemoveAllViews();
rootView.LoadLayout("layoutAbout",ba);
_populatelabels();
// Loaded at the image view's current size, so it has to follow LoadLayout, which is what gives the
// views their sizes.
_imglogo.setBitmap((android.graphics.Bitmap)(__c.LoadBitmapSample(__c.File.getDirAssets(),appglobals._logofile,_imglogo.getWidth(),_imglogo.getHeight()).getObject()));
_lbladdress.setText(BA.ObjectToCharSequence(__c.CRLF+"ExampleBrand SRL"+__c.CRLF+"Via Esempio 1, 00000"+__c.CRLF+"Example Town - Italy"));
_lblphonenumber.setText(BA.ObjectToCharSequence("+39 0000 000000"));
_lblemail.setText(BA.ObjectToCharSequence("info@examplebrand.example"));
// The row is hidden, but its width and position are still computed below like the other rows.
_pnlwa.setEnabled(__c.False);
_pnlwa.setVisible(__c.False);
// LoadBitmapResize with keepAspectRatio true fits each icon inside its view without distortion.
_imgfb.setBitmap((android.graphics.Bitmap)(xui.LoadBitmapResize(__c.File.getDirAssets(),appglobals._facebookiconfile,_imgfb.getWidth(),_imgfb.getHeight(),__c.True).getObject()));
_imgig.setBitmap((android.graphics.Bitmap)(xui.LoadBitmapResize(__c.File.getDirAssets(),appglobals._instagramiconfile,_imgig.getWidth(),_imgig.getHeight(),__c.True).getObject()));
_imgyt.setBitmap((android.graphics.Bitmap)(xui.LoadBitmapResize(__c.File.getDirAssets(),appglobals._youtubeiconfile,_imgyt.getWidth(),_imgyt.getHeight(),__c.True).getObject()));
_view = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
// Walks every descendant of the root. Button is tested first because it is a TextView subclass, so
// buttons are left alone. Other TextViews get their text fitted, remaining ViewGroups are made
// transparent, and image views match neither branch.
final anywheresoftware.b4a.BA.IterableList _views = rootView.GetAllViewsRecursive();
final int _viewcount = _views.getSize();
for (int _index = 0;_index < _viewcount ;_index++){
_view = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)_views.Get(_index));
if (!(_view.getObjectOrNull() instanceof android.widget.Button)) { 
if (_view.getObjectOrNull() instanceof android.widget.TextView) { 
_label = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_view.getObject()));
// icon fonts keep their typeface, all other labels get the bold one
if (_label.getTypeface().equals(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getFONTAWESOME()) || _label.getTypeface().equals(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getMATERIALICONS())) { 
// An uninitialized typeface wrapper makes fittexttolabel keep the label's current icon font, since
// it only applies a typeface that is initialized.
_fittexttolabel(_label,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Null)));
 }else {
_fittexttolabel(_label,main._boldtypeface);
 };
 }else if(_view.getObjectOrNull() instanceof android.view.ViewGroup) { 
_view.setColor(__c.Colors.Transparent);
 };
 };
 }
};
// After fitting, the follow label's size is capped at the address label's size, so the heading
// never ends up larger than the address text.
if (_lblfollow.getTextSize()>_lbladdress.getTextSize()) { 
_lblfollow.setTextSize(_lbladdress.getTextSize());
 };
// Each contact row follows the same steps: the text label gets its measured width plus 15dip, and
// the panel spans the icon label and the text label. The panel is then centred in the container;
// for example, a 300px container and a 200px panel give left = (300 - 200) / 2 = 50.
_lblwanumber.setWidth((int) ((_measurelabelwidth(_lblwanumber)+__c.DipToCurrent((int) (15)))));
_pnlwa.setWidth((int) (_lblwalogo.getWidth()+_lblwanumber.getWidth()));
_pnlwa.setLeft((int) (((_pnlcontacts.getWidth()-_pnlwa.getWidth())/(double)2)));
_lblemail.setWidth((int) ((_measurelabelwidth(_lblemail)+__c.DipToCurrent((int) (15)))));
_pnlemail.setWidth((int) (_lblemaillogo.getWidth()+_lblemail.getWidth()));
_pnlemail.setLeft((int) (((_pnlcontacts.getWidth()-_pnlemail.getWidth())/(double)2)));
_lblphonenumber.setWidth((int) ((_measurelabelwidth(_lblphonenumber)+__c.DipToCurrent((int) (15)))));
_pnlphone.setWidth((int) (_lblphonelogo.getWidth()+_lblphonenumber.getWidth()));
_pnlphone.setLeft((int) (((_pnlcontacts.getWidth()-_pnlphone.getWidth())/(double)2)));
// Set only after every size and position has been applied.
_layoutloaded = __c.True;
return "";
}
/**
 * Finds the largest text size, in half-point steps starting from 1, at which the widest line fits
 * the label's width and the whole multi-line text fits its height, both including padding. The
 * fitted size is left on the label.
 */
public String  _fittexttolabel(anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf) throws Exception{
anywheresoftware.b4a.objects.StringUtils _sutils1;
anywheresoftware.b4a.objects.B4XCanvas _cvs;
String[] _lines;
int[] _padd;
String _widestline;
int _i;
int _maxi;
float _tmpwidth;
float _linewidth;
int _tmpheight;
int _factor;
float _ft;
_sutils1 = new anywheresoftware.b4a.objects.StringUtils();
_cvs = new anywheresoftware.b4a.objects.B4XCanvas();
_lines = anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_lbl.getText());
_padd = _lbl.getPadding();
// buttons get a padding relative to their size
if ((_lbl.getObjectOrNull() instanceof android.widget.Button)) { 
if (_lbl.getTypeface().equals(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getFONTAWESOME())) { 
_padd[(int) (0)] = (int) (_lbl.getWidth()*0.3);
_padd[(int) (1)] = (int) (_lbl.getHeight()*0.3);
_padd[(int) (2)] = (int) (_lbl.getWidth()*0.3);
_padd[(int) (3)] = (int) (_lbl.getHeight()*0.3);
 }else {
_padd[(int) (0)] = (int) (_lbl.getWidth()*0.2);
_padd[(int) (1)] = (int) (_lbl.getHeight()*0.2);
_padd[(int) (2)] = (int) (_lbl.getWidth()*0.2);
_padd[(int) (3)] = (int) (_lbl.getHeight()*0.2);
 };
 };
// An uninitialized wrapper leaves the label's existing typeface in place.
if (_tf.IsInitialized()==__c.True) { 
_lbl.setTypeface((android.graphics.Typeface)(_tf.getObject()));
 };
_cvs.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lbl.getObject()));
// Unlike measurelabelwidth, the widest line is chosen here by measured pixel width, with padding
// included.
if (_lines.length>1) { 
_tmpwidth = (float) (0);
_maxi = (int) (0);
{
final int step22 = 1;
final int limit22 = (int) (_lines.length-1);
for (_i = (int) (0) ; (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22); _i = ((int)(0 + _i + step22))  ) {
_linewidth = (float) (_cvs.MeasureText(_lines[_i],anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_padd[(int) (0)]+_padd[(int) (2)]);
if (_tmpwidth<_linewidth) { 
_maxi = _i;
_tmpwidth = _linewidth;
 };
 }
};
_widestline = _lines[_maxi];
 }else {
_widestline = _lines[(int) (0)];
 };
// Measuring starts from size 1 so the loop below only ever grows the text.
_factor = (int) (1);
_ft = (float) (_factor);
_lbl.setTextSize(_ft);
_tmpwidth = (float) (_cvs.MeasureText(_widestline,anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_padd[(int) (0)]+_padd[(int) (2)]);
// Height covers the whole text, not just the widest line, with top (index 1) and bottom (index 3)
// padding added on the next line.
_tmpheight = (int) (_sutils1.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))+_padd[(int) (1)]);
_tmpheight = (int) (_tmpheight+_padd[(int) (3)]);
// grow the text in half steps until it no longer fits, then take one step back
while ((_tmpwidth<_lbl.getWidth()) && ((double)(0+_tmpheight) < _lbl.getHeight())) {
_ft = (float) (_ft+.5);
_lbl.setTextSize(_ft);
_tmpwidth = (float) (_cvs.MeasureText(_widestline,anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_padd[(int) (0)]+_padd[(int) (2)]);
_tmpheight = (int) (_sutils1.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))+_padd[(int) (1)]);
_tmpheight = (int) (_tmpheight+_padd[(int) (3)]);
 }
;
// For example, if 14.0 fits and 14.5 does not, the loop stops at 14.5 and this step brings the
// size back to 14.0. If even size 1 does not fit, the loop never runs and the size ends at 0.5.
_ft = (float) (_ft-0.5);
_lbl.setTextSize(_ft);
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// The sender is stored so the called sub can read it. Sub names are compared in upper case, only
// SETLAYOUT is dispatched here, and any other name returns SubNotFound.
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "SETLAYOUT")) {
return _setlayout();
}
return BA.SubDelegator.SubNotFound;
}
}
