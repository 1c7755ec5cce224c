/*
 * Hosts a settings screen made of an info header and four child settings sections, stacks the
 * sections vertically, and passes each child's events on to one callback target. _initialize
 * stores the target and event prefix; _initlayout or _designercreateview then sets mBase and
 * queues SetLayout. SetLayout reloads the layout, polls until three of the children report ready,
 * positions all four and sets layoutLoaded. The setter methods forward values to the matching
 * child. Visibility changes re-run _arrangesections, which resizes mBase and fires ChangedHeight
 * when the height differs. Label texts come from the appglobals localizer, keyed by each label's
 * tag.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import b4a.example.dateutils;

public class evcsettingsview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
   /**
    * Static, so it is shared by every instance: the first instance fills it through loadHtSubs,
    * and later instances pass the same map to their BA.
    */
   private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;
    public Object _mtag = null;
    public String _event_name = "";
    public Object _event_target = null;
    public B4XViewWrapper mBase = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Kept so that _applylocalizedtexts can format the version label again after a language change
     * without being given the version once more.
     */
    public String fwVersion = "";
    /**
     * False after _initialize and for the whole of a SetLayout reload; it becomes True only once
     * SetLayout has positioned every section.
     */
    public boolean layoutLoaded = false;
    public ImageViewWrapper _imgevcsettingstitle = null;
    public LabelWrapper _lblevcfwver = null;
    public LabelWrapper _lblevcsettingstitle = null;
    public PanelWrapper _pnlevcinfo = null;
    public evcobdxsettingsview _evcobdxsettings = null;
    public evcquietmodeview _evcquietmodesettings = null;
    public evcbutton3modeview _evcbutton3modesettings = null;
    public evcfixeddutyview _evcfixeddutysettings = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public appglobals _appglobals = null;
    public bleservice _bleservice = null;
    public evccom _evccom = null;
    public starter _starter = null;
    public b4xcollections _b4xcollections = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * The BA is created once per instance. _class_globals runs on every call, either by reflection
     * in shell mode or through raiseEvent2, so every field is reset to a fresh wrapper each time.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evcsettingsview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", evcsettingsview.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

/**
 * The position and size arguments are ignored. SetLayout is deferred with CallSubDelayed, so the
 * layout loads after the current event has finished, not inside this call.
 */
public String  _initlayout(B4XViewWrapper _base,int _left,int _top,int _width,int _height) throws Exception{
mBase = _base;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
return "";
}
/**
 * No-op: sizing is driven by _arrangesections, not by resize events.
 */
public String  _base_resize(float _width,float _height) throws Exception{
return "";
}

    /**
     * Creates the child section objects that SetLayout and the setters use later, so this must run
     * before any layout or setter call.
     */
    public String  _class_globals() throws Exception{
_mtag = new Object();
_event_name = "";
_event_target = new Object();
mBase = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
fwVersion = "";
layoutLoaded = false;
_imgevcsettingstitle = new ImageViewWrapper();
_lblevcfwver = new LabelWrapper();
_lblevcsettingstitle = new LabelWrapper();
_pnlevcinfo = new PanelWrapper();
_evcobdxsettings = new evcobdxsettingsview();
_evcquietmodesettings = new evcquietmodeview();
_evcbutton3modesettings = new evcbutton3modeview();
_evcfixeddutysettings = new evcfixeddutyview();
return "";
}
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so that the called sub can read it.
BA.senderHolder.set(sender);
// Only SETCONNECTEDSTATE is dispatched here. Any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "SETCONNECTEDSTATE"))
	return _setconnectedstate((Boolean)(args[0]));
        else
            return BA.SubDelegator.SubNotFound;
    }

/**
 * Every fire method builds its target sub name from the prefix and callback set here. For example,
 * event name "Settings" gives "Settings_NewObdxId". The layout is not loaded at this point.
 */
public String  _initialize(BA ba,Object _callback,String _eventname) throws Exception{
innerInitialize(ba);
_event_name = _eventname;
_event_target = _callback;
layoutLoaded = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
mBase = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
// Keeps the designer's own tag in _mtag, then sets the base tag to this instance so the view can
// be traced back to this object.
_mtag = mBase.getTag();
mBase.setTag(this);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
return "";
}
public String  _fireactionfeedback() throws Exception{
// CallSubNew calls the sub with no arguments. The 2 and 3 variants below pass one or two boxed
// arguments.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_event_target,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_event_name)+"_ActionFeedback");
return "";
}
public String  _firechangedheight() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_event_target,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_event_name)+"_ChangedHeight");
return "";
}
public String  _firenewbutton3mode(int _newmode) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_event_target,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_event_name)+"_NewButton3Mode",(Object)(_newmode));
return "";
}
public String  _firenewfixeddutycycle(int _dutycycle) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_event_target,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_event_name)+"_NewFixedDutyCycle",(Object)(_dutycycle));
return "";
}
public String  _firenewobdxconfiguration(anywheresoftware.b4a.objects.collections.Map _configuration) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_event_target,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_event_name)+"_NewObdxConfiguration",(Object)(_configuration));
return "";
}
public String  _firenewobdxid(int _obdxid) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_event_target,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_event_name)+"_NewObdxId",(Object)(_obdxid));
return "";
}
public String  _firenewquietmodeparam(int _seconds,boolean _instock) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_event_target,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_event_name)+"_NewQuietModeParam",(Object)(_seconds),(Object)(_instock));
return "";
}
public String  _fireremoveobdx() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_event_target,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_event_name)+"_RemoveObdx");
return "";
}
public String  _firerequestobdxlist() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_event_target,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_event_name)+"_RequestObdxList");
return "";
}
/**
 * The child handlers below follow the "<child field>_<event>" naming and forward each event
 * unchanged, so the outer callback sees one event stream whichever section raised it.
 */
public String  _evcbutton3modesettings_actionfeedback() throws Exception{
_fireactionfeedback();
return "";
}
public String  _evcbutton3modesettings_newbutton3mode(int _newbutton3modeid) throws Exception{
_firenewbutton3mode(_newbutton3modeid);
return "";
}
public String  _evcfixeddutysettings_actionfeedback() throws Exception{
_fireactionfeedback();
return "";
}
public String  _evcfixeddutysettings_newfixeddutycycle(int _newfixeddutycycle) throws Exception{
_firenewfixeddutycycle(_newfixeddutycycle);
return "";
}
public String  _evcobdxsettings_actionfeedback() throws Exception{
_fireactionfeedback();
return "";
}
/**
 * An OBDX height change is not forwarded directly. It re-stacks the sections, and the outer target
 * hears about it only if mBase's height really changes.
 */
public String  _evcobdxsettings_changedheight() throws Exception{
_arrangesections();
return "";
}
public String  _evcobdxsettings_newobdxconfiguration(anywheresoftware.b4a.objects.collections.Map _configuration) throws Exception{
_firenewobdxconfiguration(_configuration);
return "";
}
public String  _evcobdxsettings_newobdxid(int _obdxid) throws Exception{
_firenewobdxid(_obdxid);
return "";
}
public String  _evcobdxsettings_removeobdx() throws Exception{
_fireremoveobdx();
return "";
}
public String  _evcobdxsettings_requestobdxlist() throws Exception{
_firerequestobdxlist();
return "";
}
public String  _evcquietmodesettings_actionfeedback() throws Exception{
_fireactionfeedback();
return "";
}
public String  _evcquietmodesettings_newquietmodeparam(int _seconds,boolean _instock) throws Exception{
_firenewquietmodeparam(_seconds,_instock);
return "";
}
public B4XViewWrapper  _getrootview() throws Exception{
return mBase;
}
public int  _getrootheight() throws Exception{
return mBase.getHeight();
}
public boolean  _get_islayoutready() throws Exception{
return layoutLoaded;
}
public String  _applylocalizedtexts() throws Exception{
// The label tags hold localization keys. The title is translated and then refitted, because a new
// language can change the text width.
_lblevcsettingstitle.setText(BA.ObjectToCharSequence(appglobals._getlocalizer(ba)._translate(BA.ObjectToString(_lblevcsettingstitle.getTag()))));
_fitlabeltext(_lblevcsettingstitle,main._primarytypeface);
// The version label's tag is a format key, and fwVersion is its single argument.
_lblevcfwver.setText(BA.ObjectToCharSequence(appglobals._getlocalizer(ba)._getformattedstring(BA.ObjectToString(_lblevcfwver.getTag()),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{fwVersion}))));
// Each child uses its own method name for relocalizing, so all four are called explicitly.
_evcobdxsettings.applyLanguage();
_evcquietmodesettings._localebuttons();
_evcbutton3modesettings._updatelocaletexts();
_evcfixeddutysettings._applylocalizedstrings();
return "";
}
// Stacks the sections below each other and resizes the base view to end at the last visible one.
public String  _arrangesections() throws Exception{
int _lastviewbottom = 0;
int _lastviewtop = 0;
_lastviewtop = _pnlevcinfo.getTop();
_lastviewbottom = (int) (_lastviewtop+_pnlevcinfo.getHeight());
// Each section's top is the previous section's top plus its height. For example, an OBDX top of
// 120 and height of 300 put quiet mode at 420; a quiet mode height of 200 then puts button3 at
// 620.
_evcquietmodesettings.getRootView().setTop((int) (_evcobdxsettings.getRootView().getTop()+_evcobdxsettings.getRootHeight()));
_evcbutton3modesettings.getView().setTop((int) (_evcquietmodesettings.getRootView().getTop()+_evcquietmodesettings.getRootViewHeight()));
_evcfixeddutysettings.getPanel().setTop((int) (_evcbutton3modesettings.getView().getTop()+_evcbutton3modesettings.getViewHeight()));
// The OBDX section is the default last view, used when the other two candidates are hidden.
_lastviewbottom = _evcobdxsettings.getRootHeight();
_lastviewtop = _evcobdxsettings.getRootView().getTop();
// The fixed duty panel takes priority over quiet mode. The button3 view is never the last view on
// its own; _setbuttonsvisible toggles it together with fixed duty.
if (_evcfixeddutysettings.getPanel().getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_lastviewtop = _evcfixeddutysettings.getPanel().getTop();
_lastviewbottom = _evcfixeddutysettings.getPanelHeight();
 }else if(_evcquietmodesettings.getRootView().getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_lastviewtop = _evcquietmodesettings.getRootView().getTop();
_lastviewbottom = _evcquietmodesettings.getRootViewHeight();
 };
// Bottom equals top plus height. For example, a visible fixed duty panel at top 800 with height
// 150 makes mBase 950 tall.
_lastviewbottom = (int) (_lastviewbottom+_lastviewtop);
// ChangedHeight fires only on a real change, so repeated arranging at the same height raises no
// event.
if (mBase.getHeight()!=_lastviewbottom) { 
mBase.setHeight(_lastviewbottom);
_firechangedheight();
 };
return "";
}
public String  _refreshobdxsettings() throws Exception{
_evcobdxsettings.refreshSettingsLayout();
return "";
}
public String  _setbutton3modeselection(int _newmode) throws Exception{
_evcbutton3modesettings._setmode(_newmode);
return "";
}
/**
 * No-op, but it is the one sub that callSub dispatches by name.
 */
public String  _setconnectedstate(boolean _state) throws Exception{
return "";
}
public String  _setdialogparent(Object _parent) throws Exception{
_evcobdxsettings.setDialogParent(_parent);
return "";
}
/**
 * Applies the flag to all four sections. Each child has its own method name for this.
 */
public String  _setallenabled(boolean _enabled) throws Exception{
_evcobdxsettings.setSettingsEnabled(_enabled);
_evcquietmodesettings._setcontrolsenabled(_enabled);
_evcbutton3modesettings._setbuttonsenabled(_enabled);
_evcfixeddutysettings._setbuttonsenabled(_enabled);
return "";
}
/**
 * The button3 and fixed duty sections are shown or hidden together, then re-stacked so mBase ends
 * at the last visible section.
 */
public String  _setbuttonsvisible(boolean _visible) throws Exception{
_evcbutton3modesettings.getView().setVisible(_visible);
_evcfixeddutysettings.getPanel().setVisible(_visible);
_arrangesections();
return "";
}
public String  _setobdxselection(int _selectedobdx) throws Exception{
_evcobdxsettings.setActiveSettings(_selectedobdx);
return "";
}
public String  _setobdxconfiguration(anywheresoftware.b4a.objects.collections.Map _config) throws Exception{
_evcobdxsettings.applyConfiguration(_config);
return "";
}
public String  _setfixeddutycycle(int _newfixeddutycycle) throws Exception{
_evcfixeddutysettings._setdutycycle(_newfixeddutycycle);
return "";
}
public String  _setfwversion(String _fwversion) throws Exception{
fwVersion = _fwversion;
// Unlike _applylocalizedtexts, this path translates the version string itself before inserting it
// into the format.
_lblevcfwver.setText(BA.ObjectToCharSequence(appglobals._getlocalizer(ba)._getformattedstring(BA.ObjectToString(_lblevcfwver.getTag()),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{appglobals._getlocalizer(ba)._translate(fwVersion)}))));
return "";
}
public void  _setlayout() throws Exception{
// The resumable sub runs synchronously up to its first Sleep and continues later from the message
// queue.
ResumableSub_SetLayout rsub = new ResumableSub_SetLayout(this);
rsub.resume(ba, null);
}
// Reloads the layout, waits until the child views have loaded theirs and then stacks them.
public static class ResumableSub_SetLayout extends BA.ResumableSub {
public ResumableSub_SetLayout(evcsettingsview parent) {
this.parent = parent;
}
evcsettingsview parent;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    // State 0 reloads, 1 tests readiness, 3 sleeps, 5 resumes after the sleep, 4 finishes and -1
    // ends. A break re-enters the switch with the new state.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Cleared before the views are removed, so _get_islayoutready reports False for the whole reload.
parent.layoutLoaded = anywheresoftware.b4a.keywords.Common.False;
// All old views are removed before loading, so a repeated SetLayout does not stack two copies of
// the layout.
parent.mBase.RemoveAllViews();
parent.mBase.LoadLayout("layoutEvcSettings",ba);
 if (true) break;

case 1:
//do while
this.state = 4;
// Waits for the OBDX, quiet mode and button3 sections only; the fixed duty section is not polled.
// There is no timeout, so the loop keeps polling until all three are ready.
while (!(parent._evcobdxsettings.getLayoutReady() && parent._evcquietmodesettings.getLayoutLoaded() && parent._evcbutton3modesettings._getlayoutready())) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 1;
// Sleep schedules a resume in state 5 and returns, so the UI thread is not blocked during the 10
// ms wait.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (10));
this.state = 5;
return;
case 5:
this.state = 1;
if (true) break;

case 4:
this.state = -1;
// The title bitmap is loaded from assets at the image view's size, with aspect ratio kept.
parent._imgevcsettingstitle.setBitmap(parent._xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),appglobals._titleimagefile,parent._imgevcsettingstitle.getWidth(),parent._imgevcsettingstitle.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject());
parent._fitlabeltext(parent._lblevcfwver,main._secondarytypeface);
// On first layout all four sections are placed below the info panel. Unlike _arrangesections,
// mBase's height always ends at the fixed duty panel, and no ChangedHeight is fired.
parent._evcobdxsettings.getRootView().setTop((int) (parent._pnlevcinfo.getTop()+parent._pnlevcinfo.getHeight()));
parent._evcquietmodesettings.getRootView().setTop((int) (parent._evcobdxsettings.getRootView().getTop()+parent._evcobdxsettings.getRootHeight()));
parent._evcbutton3modesettings.getView().setTop((int) (parent._evcquietmodesettings.getRootView().getTop()+parent._evcquietmodesettings.getRootViewHeight()));
parent._evcfixeddutysettings.getPanel().setTop((int) (parent._evcbutton3modesettings.getView().getTop()+parent._evcbutton3modesettings.getViewHeight()));
parent.mBase.setHeight((int) (parent._evcfixeddutysettings.getPanel().getTop()+parent._evcfixeddutysettings.getPanelHeight()));
// Every reload resets the OBDX selection to NONE, so callers must reapply their selection after
// the layout has been rebuilt.
parent._setobdxselection(appglobals._idtype.NONE);
// Set last, so _get_islayoutready reports True only after the positions and selection are in
// place.
parent.layoutLoaded = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

            }
        }
    }

}

// Grows the label's text size in half steps until the widest row or the text height no longer fits.
public String _fitlabeltext(anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typeface) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.B4XCanvas _cvs = null;
String _singleline = "";
String[] _textrows = null;
int[] _padding = null;
float _bwwidth = 0f;
float _textwidth = 0f;
int _widestrow = 0;
int _i = 0;
double _fontsize = 1;
float _nbw = 0f;
int _tbheight = 0;
int _j = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_cvs = new anywheresoftware.b4a.objects.B4XCanvas();
// Rows are split on line breaks. With several rows, the widest one measured at the current size
// serves as the width probe for the whole label.
_textrows = anywheresoftware.b4a.keywords.Common.Regex.Split("\n",_lbl.getText());
_padding = _lbl.getPadding();
// Buttons get the label's padding array overwritten: 30% of width and height for FontAwesome,
// otherwise 20%. For example, a 200x80 plain button gets padding 40, 16, 40, 16.
if (_lbl.getObjectOrNull() instanceof android.widget.Button) { 
if (_lbl.getTypeface().equals(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME())) { 
_padding[(int) (0)] = (int) (_lbl.getWidth()*0.3);
_padding[(int) (1)] = (int) (_lbl.getHeight()*0.3);
_padding[(int) (2)] = (int) (_lbl.getWidth()*0.3);
_padding[(int) (3)] = (int) (_lbl.getHeight()*0.3);
 }else {
_padding[(int) (0)] = (int) (_lbl.getWidth()*0.2);
_padding[(int) (1)] = (int) (_lbl.getHeight()*0.2);
_padding[(int) (2)] = (int) (_lbl.getWidth()*0.2);
_padding[(int) (3)] = (int) (_lbl.getHeight()*0.2);
 };
 };
// The typeface is applied before any measuring, so widths are measured with the final font.
if (_typeface.IsInitialized()) { 
_lbl.setTypeface((android.graphics.Typeface)(_typeface.getObject()));
 };
_cvs.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lbl.getObject()));
if (_textrows.length>1) { 
{
final int step11 = 1;
final int limit11 = (int) (_textrows.length-1);
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
// Each row's width includes the left and right padding. The strict less-than keeps the first of
// several equal rows.
_textwidth = _cvs.MeasureText(_textrows[_i],_xui.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_padding[(int) (0)]+_padding[(int) (2)];
if (_bwwidth<_textwidth) { 
_bwwidth = _textwidth;
_widestrow = _i;
 };
 }
};
_singleline = _textrows[_widestrow];
 }else {
_singleline = _textrows[(int) (0)];
 };
// Fitting starts from size 1, not from the label's current size.
_lbl.setTextSize((float) (_fontsize));
_nbw = _cvs.MeasureText(_singleline,_xui.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_padding[(int) (0)]+_padding[(int) (2)];
// The height includes top padding; bottom padding is added in the loop test through _j.
_tbheight = (int) (_su.MeasureMultilineTextHeight(_lbl.getObject(),BA.ObjectToCharSequence(_lbl.getText()))+_padding[(int) (1)]);
_j = _padding[(int) (3)];
// Grows the size by 0.5 while both width and height still fit, so the loop exits at the first size
// that overflows in either direction.
while (_nbw<_lbl.getWidth() && (_tbheight+_j)<_lbl.getHeight()) {
_fontsize = _fontsize+0.5;
_lbl.setTextSize((float) (_fontsize));
_nbw = _cvs.MeasureText(_singleline,_xui.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_padding[(int) (0)]+_padding[(int) (2)];
_tbheight = (int) (_su.MeasureMultilineTextHeight(_lbl.getObject(),BA.ObjectToCharSequence(_lbl.getText()))+_padding[(int) (1)]);
_j = _padding[(int) (3)];
 }
;
// Steps back to the last size that fitted. For example, if 14.5 first overflows, the label ends at
// 14. If size 1 already overflows, the result is 0.5.
_lbl.setTextSize((float) (_fontsize-0.5));
return "";
}
public String  _setobdxlisttypes(evcobdxsettingsview._obdxlisttype[] _listtypes) throws Exception{
_evcobdxsettings.setObdxList(_listtypes);
return "";
}
public String  _setquietmodeparam(int _seconds,boolean _instock) throws Exception{
// Forwards both values to the quiet mode section's own selection update.
_evcquietmodesettings._updateselection(_seconds,_instock);
return "";
}
public String  _setquietmodevisible(boolean _visible) throws Exception{
// Hiding quiet mode re-stacks the sections, so mBase's height follows the new last visible
// section.
_evcquietmodesettings.getRootView().setVisible(_visible);
_arrangesections();
return "";
}
}
