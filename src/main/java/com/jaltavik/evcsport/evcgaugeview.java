/*
 * Draws a half-ring gauge of 57 steps and animates it toward a target value. setlayout runs
 * through a delayed call from designercreateview or initializeview. It prerenders a red lit ring
 * and a gray unlit ring, each with transparent gaps at the step edges, paints an overlay image
 * onto the base view and starts a 30 ms timer. Each tick runs advancevalue, which eases
 * currentvalue toward targetvalue and maps it to a count of lit steps. drawgauge runs only when
 * that count changes, copying wedge-clipped parts of the two bitmaps.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.Timer;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class evcgaugeview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static, so the table of sub methods is loaded once and then shared by every instance.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public Object _viewtag = null;
	public String _eventname = "";
	public Object _callback = null;
	public B4XViewWrapper _base = null;
	public B4XViewWrapper.XUI _xui = null;
	public Timer _updatetimer = null;
	public boolean _ready = false;
	public boolean _running = false;
	public float _centerx = 0f;
	public float _centery = 0f;
	public float _outerradius = 0f;
	public float _arcwidth = 0f;
	public int _steps = 0;
	public float _stepangle = 0f;
	public float _startangle = 0f;
	public float _sweepangle = 0f;
	public float _targetvalue = 0f;
	public float _currentvalue = 0f;
	public float _minvalue = 0f;
	public float _maxvalue = 0f;
	/**
	 * Holds -1 until the first tick, so that tick always redraws, because advancevalue clamps its
	 * count to 0 or more.
	 */
	public int _drawnsteps = 0;
	public ImageViewWrapper _bgimage = null;
	public B4XCanvas _canvas = null;
	public B4XCanvas _overlaycanvas = null;
	public B4XCanvas.B4XPath _path = null;
	public B4XViewWrapper.B4XBitmapWrapper _bmoverlay = null;
	public B4XViewWrapper.B4XBitmapWrapper _bmempty = null;
	public B4XViewWrapper.B4XBitmapWrapper _bmfull = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public appglobals _appglobals = null;
	public bleservice _bleservice = null;
	public evccom _evccom = null;
	public starter _starter = null;
	public b4xcollections _b4xcollections = null;
	public xuiviewsutils _xuiviewsutils = null;
	
	/**
	 * The BA is built only on the first call. class_globals then resets every field, so it must
	 * run before _initialize assigns its own values.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evcgaugeview");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.jaltavik.evcsport.evcgaugeview.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

public String  _initializeview(anywheresoftware.b4a.objects.B4XViewWrapper _viewwrapper,int _idle,int _full,int _gauge,int _steps) throws Exception{
		this._base = _viewwrapper;
		// Layout is queued rather than run inline. callSub later routes the "SetLayout" name to
		// _setlayout.
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
		return "";
	}
public String  _base_resize(float _newwidth,float _newheight) throws Exception{
		return "";
	}
public String  _class_globals() throws Exception{
		_viewtag = new Object();
		_eventname = "";
		_callback = new Object();
		_base = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_updatetimer = new Timer();
		_ready = anywheresoftware.b4a.keywords.Common.False;
		_running = anywheresoftware.b4a.keywords.Common.False;
		_centerx = 0f;
		_centery = 0f;
		_outerradius = 0f;
		_arcwidth = 0f;
		_steps = 0;
		_stepangle = 0f;
		_startangle = 0f;
		_sweepangle = 0f;
		_targetvalue = 0f;
		_currentvalue = 0f;
		_minvalue = 0f;
		_maxvalue = 0f;
		_drawnsteps = 0;
		_bgimage = new ImageViewWrapper();
		_canvas = new B4XCanvas();
		_overlaycanvas = new B4XCanvas();
		_path = new B4XCanvas.B4XPath();
		_bmoverlay = new B4XViewWrapper.B4XBitmapWrapper();
		_bmempty = new B4XViewWrapper.B4XBitmapWrapper();
		_bmfull = new B4XViewWrapper.B4XBitmapWrapper();
		return "";
	}
public String  _designercreateview(Object _base1,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
		_base = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base1);
		// Keeps the view's original tag in viewtag and tags the view with this object, so the view
		// leads back to its gauge.
		_viewtag = _base.getTag();
		_base.setTag(this);
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
		return "";
	}
	// Draws the lit part of the arc from the full bitmap and the rest from the empty bitmap.
public String  _drawgauge() throws Exception{
		// The clip wedges reach 2 dip past the ring's outer radius, so each wedge covers the
		// ring's full width.
		_canvas.ClearRect(_canvas.getTargetRect());
		// Lit wedge: with drawnsteps 19, it sweeps 171*19/57 = 57 degrees from 184.5.
		_path.InitializeArc(_centerx,_centery,(float) (_outerradius+_arcwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),_startangle,(float) (_sweepangle*_drawnsteps/(double)_steps));
		_canvas.ClipPath((anywheresoftware.b4a.objects.B4XCanvas.B4XPath)(_path));
		_canvas.DrawBitmap((android.graphics.Bitmap)(_bmfull.getObject()),_canvas.getTargetRect());
		_canvas.RemoveClip();
		// Unlit wedge: it starts where the lit one ends and covers the remaining steps. With
		// drawnsteps 19, it starts at 241.5 and sweeps 114 degrees, so the two always tile the
		// whole 171 degrees.
		_path.InitializeArc(_centerx,_centery,(float) (_outerradius+_arcwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(float) (_startangle+_sweepangle*_drawnsteps/(double)_steps),(float) (_sweepangle*(_steps-_drawnsteps)/(double)_steps));
		_canvas.ClipPath((anywheresoftware.b4a.objects.B4XCanvas.B4XPath)(_path));
		_canvas.DrawBitmap((android.graphics.Bitmap)(_bmempty.getObject()),_canvas.getTargetRect());
		_canvas.RemoveClip();
		_canvas.Invalidate();
		return "";
	}
public B4XViewWrapper  _getbase() throws Exception{
		return _base;
	}
public boolean  _getready() throws Exception{
		return _ready;
	}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback1,String _eventname1) throws Exception{
innerInitialize(_ba);
		_eventname = _eventname1;
		_callback = _callback1;
		_ready = anywheresoftware.b4a.keywords.Common.False;
		// A value of -1 lies below minvalue, so it maps to zero lit steps.
		_targetvalue = (float) (-1);
		_currentvalue = (float) (-1);
		// The range 250..9750 spans 9500, which is about 166.7 per step over 57 steps.
		_minvalue = (float) (250);
		_maxvalue = (float) (9750);
		_drawnsteps = (int) (-1);
		return "";
	}
public String  _stoptimer() throws Exception{
		_updatetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
		return "";
	}
public String  _starttimer() throws Exception{
		_updatetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
		return "";
	}
public String  _settargetvalue(float _t) throws Exception{
		_targetvalue = _t;
		return "";
	}
public String  _setrunning(boolean _r) throws Exception{
		_running = _r;
		return "";
	}
public String  _setlayout() throws Exception{
		// ready stays false while the views and bitmaps are rebuilt.
		_ready = anywheresoftware.b4a.keywords.Common.False;
		_base.RemoveAllViews();
		_bgimage.Initialize(ba,"");
		_base.AddView((android.view.View)(_bgimage.getObject()),(int) (0),(int) (0),_base.getWidth(),_base.getHeight());
		_base.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
		// The old canvas is released before it is re-created on the new image view, because the
		// views were just removed.
		_canvas.Release();
		_canvas.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_bgimage.getObject()))));
		_centerx = (float) (_base.getWidth()/(double)2);
		// Ring geometry comes from the base size. With a width of 1600, outerradius is about 458.7
		// and arcwidth is 125, giving a band from radius 333.7 to 583.7.
		_centery = (float) (770*_base.getHeight()/(double)800);
		_outerradius = (float) ((1.72*_base.getWidth()/(double)6));
		_arcwidth = (float) (125*_base.getWidth()/(double)1600);
		// stepangle = 180/60 = 3 degrees. startangle = 184.5 and sweepangle = 171, which leaves a
		// 4.5 degree margin at each end and 3 degrees per step.
		_steps = 57;
		_stepangle = (float) (180/(double)(_steps+3));
		_startangle = (float) (180+_stepangle*3/(double)2);
		_sweepangle = (float) (180-_stepangle*3);
		// Full (lit) arc bitmap with transparent gaps between the steps
		_canvas.ClearRect(_canvas.getTargetRect());
		// The filled wedge from the center becomes a ring once the inner circle is cleared below.
		_path.InitializeArc(_centerx,_centery,(float) (_outerradius+_arcwidth),_startangle,_sweepangle);
		_canvas.DrawPath(_path,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (32),(int) (32)),anywheresoftware.b4a.keywords.Common.True,(float) (0));
		{
		final int step157 = 1;
		final int limit157 = _steps;
		// i runs from 0 to steps inclusive, cutting 58 gaps of 1.2 degrees, each centered on a
		// step boundary, both ends included.
		for (int _i = (int) (0) ; (step157 > 0 && _i <= limit157) || (step157 < 0 && _i >= limit157); _i = ((int)(0 + _i + step157)) ) {
			_path.InitializeArc(_centerx,_centery,(float) (_outerradius+_arcwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(float) (_startangle+_sweepangle*_i/(double)_steps-(0.6)),(float) (1.2));
			_canvas.DrawPath(_path,anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
		}
		}
		;
		// Clears the center out to outerradius minus arcwidth, which leaves only the band.
		_canvas.DrawCircle(_centerx,_centery,(float) (_outerradius-_arcwidth),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
		_canvas.Invalidate();
		// The bitmap is captured before the same canvas is cleared for the unlit version, so this
		// order must stay.
		_bmfull = _canvas.CreateBitmap().Rotate((float) (0));
		// Empty (unlit) arc bitmap with the same step gaps
		_canvas.ClearRect(_canvas.getTargetRect());
		_path.InitializeArc(_centerx,_centery,(float) (_outerradius+_arcwidth),_startangle,_sweepangle);
		_canvas.DrawPath(_path,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (60),(int) (60),(int) (60)),anywheresoftware.b4a.keywords.Common.True,(float) (0));
		{
		final int step178 = 1;
		final int limit178 = _steps;
		for (int _i = (int) (0) ; (step178 > 0 && _i <= limit178) || (step178 < 0 && _i >= limit178); _i = ((int)(0 + _i + step178)) ) {
			_path.InitializeArc(_centerx,_centery,(float) (_outerradius+_arcwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(float) (_startangle+_sweepangle*_i/(double)_steps-(0.6)),(float) (1.2));
			_canvas.DrawPath(_path,anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
		}
		}
		;
		_canvas.DrawCircle(_centerx,_centery,(float) (_outerradius-_arcwidth),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
		_canvas.Invalidate();
		_bmempty = _canvas.CreateBitmap().Rotate((float) (0));
		_bmoverlay = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_appglobals._gaugeoverlayimage,_base.getWidth(),_base.getHeight(),anywheresoftware.b4a.keywords.Common.True);
		_overlaycanvas.Release();
		// The overlay is painted onto the base view itself, beneath the child image view that
		// shows the ring.
		_overlaycanvas.Initialize(_base);
		_overlaycanvas.ClearRect(_overlaycanvas.getTargetRect());
		_overlaycanvas.DrawBitmap((android.graphics.Bitmap)(_bmoverlay.getObject()),_overlaycanvas.getTargetRect());
		_overlaycanvas.Invalidate();
		_overlaycanvas.Release();
		_settargetvalue((float) (0));
		_setrunning(anywheresoftware.b4a.keywords.Common.False);
		// The timer is initialized and enabled here, so starttimer and stoptimer only take effect
		// after layout.
		_updatetimer.Initialize(ba,"tmrUpdate",(long) (30));
		_updatetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
		// ready is set last, so getready is true only once both bitmaps exist.
		_ready = anywheresoftware.b4a.keywords.Common.True;
		return "";
	}
public String  _tmrupdate_tick() throws Exception{
		_advancevalue();
		return "";
	}
	// Eases the current value toward the target and redraws when the number of lit steps changes.
public String  _advancevalue() throws Exception{
int _newsteps = 0;
		// When not running, the target is forced to -1, so the gauge decays toward zero steps.
		if (_running==anywheresoftware.b4a.keywords.Common.False) { 
		_targetvalue = (float) (-1);};
		// Each tick closes 20% of the gap. For example, current 250 and target 5000 give
		// (1000+5000)/5 = 1200.
		_currentvalue = (float) ((_currentvalue*4+_targetvalue)/(double)5);
		// The value is scaled into steps: 57*(1200-250)/9500 = 5.7, which rounds to 6, then it is
		// clamped to 0..steps.
		_newsteps = (int) (anywheresoftware.b4a.keywords.Common.Round((_steps*(_currentvalue-_minvalue))/(double)(_maxvalue-_minvalue)));
		if (_newsteps<0) { 
		_newsteps = (int) (0);};
		if (_newsteps>_steps) { 
		_newsteps = _steps;};
		// The redraw is skipped when the lit count is unchanged, so most ticks draw nothing.
		if (_drawnsteps!=_newsteps) { 
		_drawnsteps = _newsteps;
		_drawgauge();
		 };
		return "";
	}
	@Override
	public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
		// Records the caller as the sender. Only SETLAYOUT is dispatched here, and any other name
		// returns SubNotFound.
		BA.senderHolder.set(_sender);
		if (BA.fastSubCompare(_sub, "SETLAYOUT")) {
			return _setlayout();
		}
		return BA.SubDelegator.SubNotFound;
	}
}
