/*
 * Shows a modal text dialog built on b4xdialog. Show places the description in a label on a panel,
 * grows the label's font until it no longer fits, shrinks the label to its text and then shows the
 * dialog with up to three buttons, whose text sizes are then made equal. The resumable sub waits
 * for the dialog's "complete", posts an <eventname>_ActionFeedback call to the callback and
 * returns the dialog's result. Initialize has to run before Show, because it sets the BA,
 * callback, event name and parent view that Show uses.
 */
package com.jaltavik.evcsport;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class customtextdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance and filled once, on the first initialization, from this class's
     * subs.
     */
    private static HashMap<String, Method> htSubs;

    public Common __c = null;
    public String _eventname = "";
    public Object _callback = null;
    public B4XViewWrapper _parentview = null;
    public B4XViewWrapper.XUI _xui = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public appglobals _appglobals = null;
    public bleservice _bleservice = null;
    public evccom _evccom = null;
    public starter _starter = null;
    public b4xcollections _b4xcollections = null;
    public xuiviewsutils _xuiviewsutils = null;

    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only once per instance, so calling Initialize again reuses it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.customtextdialog");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Both branches run class_globals, which resets the event name, callback and parent view;
        // _initialize therefore assigns its arguments only after this call.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", customtextdialog.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    // Fits each shown button's text, then gives all of them the smallest size found.
    public String  _fitbuttontextsize(b4xdialog _dialog,float _suggestedsize,String _yes,String _no,String _cancel) throws Exception{
B4XViewWrapper _btnyes = null;
B4XViewWrapper _btnno = null;
B4XViewWrapper _btncancel = null;
double _minsize = 0;
_btnyes = new B4XViewWrapper();
_btnno = new B4XViewWrapper();
_btncancel = new B4XViewWrapper();
// An empty label means that button was not requested, so its wrapper stays uninitialized and every
// later IsInitialized check skips it.
if (_yes.equalsIgnoreCase("")==__c.False) { 
_btnyes = _dialog._getbutton(_xui.DialogResponse_Positive);};
if (_no.equalsIgnoreCase("")==__c.False) { 
_btnno = _dialog._getbutton(_xui.DialogResponse_Negative);};
if (_cancel.equalsIgnoreCase("")==__c.False) { 
_btncancel = _dialog._getbutton(_xui.DialogResponse_Cancel);};
if (_btnyes.IsInitialized()) { 
// A wrapper around null is passed as the typeface, so fittextsize's IsInitialized check fails and
// the button keeps its own typeface.
_fittextsize((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_btnyes.getObject())),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), (Typeface) (__c.Null)));
 };
if (_btnno.IsInitialized()) { 
_fittextsize((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_btnno.getObject())),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), (Typeface) (__c.Null)));
 };
if (_btncancel.IsInitialized()) { 
_fittextsize((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_btncancel.getObject())),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), (Typeface) (__c.Null)));
 };
// Starting from the suggested size means the common size never exceeds it. For example, with
// suggested 17, yes fitting at 20 and no at 14, every shown button ends at 14.
_minsize = _suggestedsize;
if (_btnyes.IsInitialized()) { 
_minsize = __c.Min(_minsize,_btnyes.getTextSize());};
if (_btnno.IsInitialized()) { 
_minsize = __c.Min(_minsize,_btnno.getTextSize());};
if (_btncancel.IsInitialized()) { 
_minsize = __c.Min(_minsize,_btncancel.getTextSize());};
if (_btnyes.IsInitialized()) { 
_btnyes.setTextSize((float) (_minsize));};
if (_btnno.IsInitialized()) { 
_btnno.setTextSize((float) (_minsize));};
if (_btncancel.IsInitialized()) { 
_btncancel.setTextSize((float) (_minsize));};
return "";
}
// Resizes the label to the width of its widest line and the height of its text.
public String  _sizelabeltotext(anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
StringUtils _su = null;
anywheresoftware.b4a.objects.B4XCanvas _xcv = null;
String[] _txt = null;
int _w = 0;
int _h = 0;
B4XViewWrapper.B4XFont _mxfont = null;
int _a = 0;
int _i = 0;
_su = new StringUtils();
_xcv = new anywheresoftware.b4a.objects.B4XCanvas();
// Each line is measured separately so the width follows the widest line, not the whole text.
_txt = __c.Regex.Split("\n",_lbl.getText());
_mxfont = _xui.CreateFont((android.graphics.Typeface)(_lbl.getTypeface()),_lbl.getTextSize());
_h = (int) (_h+_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText())));
// Padding indices follow Android's order (left, top, right, bottom), so 1 and 3 add the vertical
// padding to the measured text height.
_h = (int) (_h+_lbl.getPadding()[(int) (1)]+_lbl.getPadding()[(int) (3)]);
_xcv.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbl.getObject()));
{
final int step29 = 1;
final int limit29 = (int) (_txt.length-1);
for (_i = (int) (0); (step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29); _i = ((int)(0 + _i + step29))) {
// The width adds left and right padding plus a 5dip margin. A 120px line with 10px padding on each
// side at density 2 gives 120+10+10+10 = 150.
_a = (int) (_xcv.MeasureText(_txt[_i],_mxfont).getWidth()+_lbl.getPadding()[(int) (0)]+_lbl.getPadding()[(int) (2)]+__c.DipToCurrent((int) (5)));
if (_w<_a) { 
_w = _a;};
 }
};
// The canvas is only needed for measuring and is released before the label is resized.
_xcv.Release();
_lbl.setWidth(_w);
_lbl.setHeight(_h);
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_parentview = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
return "";
}
public String  _raiseactionfeedback() throws Exception{
// The call is queued rather than run directly; with event name "dlg" the callback's
// dlg_ActionFeedback sub is called.
__c.CallSubDelayed(ba,_callback,__c.SmartStringFormatter("",_eventname)+"_ActionFeedback");
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback1,String _eventname1,Object _parent) throws Exception{
innerInitialize(_ba);
_eventname = _eventname1;
_callback = _callback1;
_parentview = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _parent);
return "";
}
public int  _countlines(String _stext) throws Exception{
return __c.Regex.Split("\n",_stext).length;
}
// Grows the text size in 0.5 steps while the widest line and the text height still fit the label.
public String  _fittextsize(anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _designertypeface) throws Exception{
StringUtils _su = null;
anywheresoftware.b4a.objects.B4XCanvas _xcv = null;
String[] _txt = null;
String _txtmax = "";
float _w = 0f;
float _h = 0f;
int[] _paddings = null;
float _size = 0f;
float _a = 0f;
int _i = 0;
float _maxw = 0f;
_su = new StringUtils();
_xcv = new anywheresoftware.b4a.objects.B4XCanvas();
_txt = __c.Regex.Split("\n",_lbl.getText());
// For buttons the real padding is replaced by a margin proportional to the size: 30% per side for
// FontAwesome, 20% otherwise. On a 100px-wide button with a normal font, the text must stay under
// 60px.
_paddings = _lbl.getPadding();
if ((_lbl.getObjectOrNull() instanceof android.widget.Button)) { 
if ((_lbl.getTypeface()).equals((android.graphics.Typeface)(__c.Typeface.getFONTAWESOME()))) { 
_paddings[(int) (0)] = (int) (_lbl.getWidth()*0.3);
_paddings[(int) (1)] = (int) (_lbl.getHeight()*0.3);
_paddings[(int) (2)] = (int) (_lbl.getWidth()*0.3);
_paddings[(int) (3)] = (int) (_lbl.getHeight()*0.3);
 }else {
_paddings[(int) (0)] = (int) (_lbl.getWidth()*0.2);
_paddings[(int) (1)] = (int) (_lbl.getHeight()*0.2);
_paddings[(int) (2)] = (int) (_lbl.getWidth()*0.2);
_paddings[(int) (3)] = (int) (_lbl.getHeight()*0.2);
 };
 };
// The designer typeface is applied before measuring so that the sizes tried match the font that
// will be shown.
if (_designertypeface.IsInitialized()) { 
_lbl.setTypeface((android.graphics.Typeface)(_designertypeface.getObject()));};
_xcv.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbl.getObject()));
// With several lines, the widest one at the current text size is chosen, and only that line is
// measured for width inside the loop.
if (_txt.length>1) { 
_txtmax = _txt[(int) (0)];
{
final int step36 = 1;
final int limit36 = (int) (_txt.length-1);
for (_i = (int) (0); (step36 > 0 && _i <= limit36) || (step36 < 0 && _i >= limit36); _i = ((int)(0 + _i + step36))) {
_a = (float) (_xcv.MeasureText(_txt[_i],_xui.CreateFont((android.graphics.Typeface)(_lbl.getTypeface()),_lbl.getTextSize())).getWidth()+_paddings[(int) (0)]+_paddings[(int) (2)]);
if (_maxw<_a) { 
_maxw = _a;
_txtmax = _txt[_i];
 };
 }
};
 }else {
_txtmax = _txt[(int) (0)];
 };
// The search starts at size 1 and grows, so the result is the largest size in 0.5 steps at which
// both width and height still fit.
_size = (float) (1);
_lbl.setTextSize(_size);
_w = (float) (_xcv.MeasureText(_txtmax,_xui.CreateFont((android.graphics.Typeface)(_lbl.getTypeface()),_lbl.getTextSize())).getWidth()+_paddings[(int) (0)]+_paddings[(int) (2)]);
_h = (float) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))+_paddings[(int) (1)]+_paddings[(int) (3)]);
// The loop stops at the first size where either the width or the height reaches the label's size.
// If a fit ends at 14.5 and 15 overflows, the loop exits holding 15.
while ((_w<_lbl.getWidth() && _h<_lbl.getHeight())) {
_size = (float) (_size+0.5);
_lbl.setTextSize(_size);
_w = (float) (_xcv.MeasureText(_txtmax,_xui.CreateFont((android.graphics.Typeface)(_lbl.getTypeface()),_lbl.getTextSize())).getWidth()+_paddings[(int) (0)]+_paddings[(int) (2)]);
_h = (float) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))+_paddings[(int) (1)]+_paddings[(int) (3)]);
 }
;
// This steps back to the last size that fitted. If even size 1 does not fit, the loop never runs
// and the label ends at 0.5.
_lbl.setTextSize((float) (_size-0.5));
return "";
}
/**
 * The returned wrapper lets the caller wait for the dialog's integer result.
 */
public Common.ResumableSubWrapper  _show(String _description,String _yes,String _no,String _cancel) throws Exception{
ResumableSub_Show rsub = new ResumableSub_Show(this,_description,_yes,_no,_cancel);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Show extends BA.ResumableSub {
public ResumableSub_Show(customtextdialog parent,String _description,String _yes,String _no,String _cancel) {
this.parent = parent;
this._description = _description;
this._yes = _yes;
this._no = _no;
this._cancel = _cancel;
}
customtextdialog parent;
String _description;
String _yes;
String _no;
String _cancel;
b4xdialog _d = null;
PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _h = 0;
Common.ResumableSubWrapper _rs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State 0 builds and shows the dialog, then suspends. State 1 runs when the dialog completes
    // and hands back its result.
    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
_d = new b4xdialog();
_pnl = new PanelWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_h = 0;
_pnl.Initialize(ba,"");
_lbl.Initialize(ba,"");
// The panel is 80% of the screen width. Its 1dip height is temporary and is replaced once the
// label has been sized.
_pnl.SetLayout((int) (0),(int) (0),parent.__c.PerXToCurrent((float) (80),ba),parent.__c.DipToCurrent((int) (1)));
// The height starts at 25dip per line, capped at 80% of the screen height. Three lines give 75dip.
_h = (int) (parent.__c.Min(parent._countlines(_description)*parent.__c.DipToCurrent((int) (25)),parent.__c.PerYToCurrent((float) (80),ba)));
// The label sits 15dip from the top and left edges and gets the panel width minus 15dip on each
// side.
_pnl.AddView((android.view.View)(_lbl.getObject()),parent.__c.DipToCurrent((int) (15)),parent.__c.DipToCurrent((int) (15)),(int) (_pnl.getWidth()-parent.__c.DipToCurrent((int) (30))),_h);
_lbl.setText(BA.ObjectToCharSequence(_description));
_lbl.setTextColor((int) (0xffeeeeee));
// Fitting must come before sizelabeltotext, which shrinks the label around text already set to its
// final size.
parent._fittextsize(_lbl,main._primarytypeface);
parent._sizelabeltotext(_lbl);
// The panel ends at the label's bottom edge, so there is no bottom margin below the text.
_pnl.setHeight((int) (_lbl.getTop()+_lbl.getHeight()));
_d._initialize(ba,parent._parentview);
// The border and the button backgrounds are fully transparent. The overlay behind the dialog is
// partly transparent black.
_d._bordercolor = parent._xui.Color_ARGB((int) (0),(int) (0),(int) (0),(int) (0));
_d._bordercornersradius = parent.__c.DipToCurrent((int) (4));
_d._overlaycolor = parent._xui.Color_ARGB((int) (100),(int) (0),(int) (0),(int) (0));
_d._backgroundcolor = parent._xui.Color_ARGB((int) (255),(int) (20),(int) (20),(int) (20));
_d._buttonscolor = parent._xui.Color_ARGB((int) (0),(int) (0),(int) (0),(int) (0));
_d._borderwidth = (int) (0);
_d._buttonstextcolor = (int) (0xffeeeeee);
// Only the typeface is swapped; the dialog's existing button font size is kept.
_d._buttonsfont = parent._xui.CreateFont(main._primarytypeface.getObject(),_d._buttonsfont.getSize());
_rs = new Common.ResumableSubWrapper();
_rs = _d._show((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pnl.getObject()),_yes,_no,_cancel);
// The buttons exist only after _show has run. The suggested size is one less than the
// description's, so the buttons never end larger than that.
parent._fitbuttontextsize(_d,(float) (_lbl.getTextSize()-1),_yes,_no,_cancel);
// Raises the dialog's container above the other views
PanelWrapper _r = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_d._base.getParent().getObject()));
_r.setElevation((float) (parent.__c.DipToCurrent((int) (100))));
// The sub suspends here and is resumed when the dialog's resumable sub completes, with the result
// in the first element of the result array.
parent.__c.WaitFor("complete", ba, this, _rs);
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Integer) result[0];
// The feedback call is queued before the result is returned, so it is posted whichever button was
// pressed.
parent._raiseactionfeedback();
parent.__c.ReturnFromResumableSub(this,_result);
return;
            }
        }
    }
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only the sender is recorded; no sub is dispatched here, and the subs are reached through htSubs
// instead.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

public void _complete(int _result) throws Exception{
}
}
