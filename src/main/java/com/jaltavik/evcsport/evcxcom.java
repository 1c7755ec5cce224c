/*
 * Encodes requests to, and decodes replies from, a device that uses a small framed protocol. Each
 * frame is a length byte that counts the whole frame, an id byte, an XOR checksum byte and up to
 * 61 payload values. Public build methods pick a task id and a parameter id, set up a read or
 * write frame, and serialize it with _frametobytes. receiveBytes rebuilds a reply from one or more
 * incoming chunks into a frame object the caller owns, and the parse methods then check the
 * checksum, the reply id and the parameter, returning an evccom response with data or an error
 * message. The id tables are filled in class_globals, so _initialize must run before any build or
 * parse call.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class evcxcom extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub lookup table is loaded by the first instance and shared by every later
     * one.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created only once per instance; a repeated _initialize only reruns the
        // globals.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evcxcom");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is called by reflection, otherwise through the event
        // mechanism; either way the id tables below are refilled.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jaltavik.evcsport.evcxcom.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public _evcxcomtaskid _taskids = null;
public _evcxcommsgid _msgids = null;
public _evcxcomparamid _paramids = null;
public dateutils _dateutils = null;
public main _main = null;
public appglobals _appglobals = null;
public bleservice _bleservice = null;
public evccom _evccom = null;
public starter _starter = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * ChangeMode and ObdxRemove share the value 18, but they are sent to different tasks (Remote and
 * Obdx), so their frames differ only in the task nibble of the id.
 */
public String _class_globals() throws Exception{
_taskids = new _evcxcomtaskid();
_taskids.System = (int) (0);
_taskids.Obdx = (int) (6);
_taskids.Remote = (int) (7);
_taskids.Valve1EVC = (int) (8);
_taskids.Valve2EVC = (int) (9);
_taskids.Valve1Profile = (int) (10);
_taskids.Valve2Profile = (int) (11);
_msgids = new _evcxcommsgid();
_msgids.ReadParam = (int) (0);
_msgids.WriteParam = (int) (1);
_paramids = new _evcxcomparamid();
_paramids.Info = (int) (0);
_paramids.Configuration = (int) (1);
_paramids.Monitor = (int) (2);
_paramids.Error = (int) (12);
_paramids.ObdxList = (int) (16);
_paramids.ObdxPair = (int) (17);
_paramids.ObdxRemove = (int) (18);
_paramids.ObdxNewMaps = (int) (19);
_paramids.ChangeMode = (int) (18);
return "";
}
    public static class _evcxcomtaskid{
        public boolean IsInitialized;
        public int System;
        public int Valve1EVC;
        public int Valve2EVC;
        public int Valve1Profile;
        public int Valve2Profile;
        public int Obdx;
        public int Remote;
        public void Initialize() {
            IsInitialized = true;
            System = 0;
            Valve1EVC = 0;
            Valve2EVC = 0;
            Valve1Profile = 0;
            Valve2Profile = 0;
            Obdx = 0;
            Remote = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
    public static class _evcxcommsgid{
        public boolean IsInitialized;
        public int ReadParam;
        public int WriteParam;
        public void Initialize() {
            IsInitialized = true;
            ReadParam = 0;
            WriteParam = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
    public static class _evcxcomparamid{
        public boolean IsInitialized;
        public int Info;
        public int Configuration;
        public int Monitor;
        public int Error;
        public int ObdxList;
        public int ObdxPair;
        public int ObdxRemove;
        public int ObdxNewMaps;
        public int ChangeMode;
        public void Initialize() {
            IsInitialized = true;
            Info = 0;
            Configuration = 0;
            Monitor = 0;
            Error = 0;
            ObdxList = 0;
            ObdxPair = 0;
            ObdxRemove = 0;
            ObdxNewMaps = 0;
            ChangeMode = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
    /**
     * fLen counts the whole frame, including the three header bytes, so the payload length is fLen
     * minus 3. curLen counts the bytes received so far, header included. data holds the payload,
     * starting with the parameter id.
     */
    public static class _evcxcomframe{
        public boolean IsInitialized;
        public int fLen;
        public int fId;
        public int dChk;
        public int[] data;
        public int curLen;
        public void Initialize() {
            IsInitialized = true;
            fLen = 0;
            fId = 0;
            dChk = 0;
            // The 61 slots bound the payload; _ischecksumvalid rejects any length whose payload
            // would not fit.
            data = new int[61];
            curLen = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
public byte[]  buildChangeModeFrame(int _mode) throws Exception{
// The payload is the parameter id, the mode and a zero, which gives a 6-byte frame.
if (true) return _frametobytes(_createwriteframe((_taskids.Remote),(_paramids.ChangeMode),new int[]{_mode,(int) (0)}));
return null;
}
public evccom._comresponse  _parsechangemoderesponse(_evcxcomframe _frame1) throws Exception{
if (true) return _parsewriteresponse(_frame1,_taskids.Remote,_paramids.ChangeMode);
return null;
}
/**
 * The rpm map's thresholds are divided by 100, so 2500 gives 25. For the tps map, 50 gives 127.5,
 * rounded to 128. The frame is 8 bytes.
 */
public byte[]  buildChangeObdxMapsFrame(evcxdevice._evcxobdxmap _rpmmap,evcxdevice._evcxobdxmap _tpsmap) throws Exception{
// Order on the wire is rpm low, rpm high, tps low, tps high, after the parameter id.
int[] _thresholds = null;
_thresholds = new int[4];
_thresholds[(int) (0)] = (int) (anywheresoftware.b4a.keywords.Common.Round((double) _rpmmap.thrLo/100.0));
_thresholds[(int) (1)] = (int) (anywheresoftware.b4a.keywords.Common.Round((double) _rpmmap.thrHi/100.0));
// the tps map's thresholds are percentages scaled to 0..255
_thresholds[(int) (2)] = (int) (anywheresoftware.b4a.keywords.Common.Round((double) _tpsmap.thrLo*255.0/100.0));
_thresholds[(int) (3)] = (int) (anywheresoftware.b4a.keywords.Common.Round((double) _tpsmap.thrHi*255.0/100.0));
if (true) return _frametobytes(_createwriteframe((_taskids.Obdx),(_paramids.ObdxNewMaps),_thresholds));
return null;
}
public evccom._comresponse  parseChangeObdxMapsResponse(_evcxcomframe _frame1) throws Exception{
if (true) return _parsewriteresponse(_frame1,_taskids.Obdx,_paramids.ObdxNewMaps);
return null;
}
/**
 * Example: the system info request has fLen 4, fId 0 and data[0] 0, so 0xff XOR 4 gives 0xfb. The
 * loop covers payload entries 0 to fLen-4, which is fLen-3 values, and is clamped to the array so
 * a bad received length stays in bounds.
 */
public int  _calcchecksum(_evcxcomframe _frame1) throws Exception{
int _s = 0;
int _i = 0;
// XOR of length, id and payload, seeded with 0xff
_s = (int) (0xff);
_s = anywheresoftware.b4a.keywords.Common.Bit.Xor(_s,_frame1.fLen);
_s = anywheresoftware.b4a.keywords.Common.Bit.Xor(_s,_frame1.fId);
{
final int step6 = 1;
final int limit6 = (int) (Math.min(_frame1.fLen-4, _frame1.data.length-1));
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_s = anywheresoftware.b4a.keywords.Common.Bit.Xor(_s,_frame1.data[_i]);
 }
};
if (true) return (anywheresoftware.b4a.keywords.Common.Bit.And(_s,(int) (0xff)));
return 0;
}
/**
 * Feeds one received chunk into a frame and reports whether the frame is now complete. A chunk
 * that arrives while fLen is zero is taken as a frame start and must carry the header. Later
 * chunks are appended until curLen reaches fLen, and any surplus bytes are dropped. Because of
 * this, the frame must be reset to fLen zero before it is reused for the next reply.
 */
public boolean  receiveBytes(_evcxcomframe _frame1,byte[] _b) throws Exception{
int _len = 0;
int[] _ub = null;
int _i = 0;
int _j = 0;
_len = _b.length;
_ub = new int[_len];
// bytes are signed, keep them as unsigned values
for (_i = (int) (0) ; _i <= _b.length-1; _i++) {
_ub[_i] = anywheresoftware.b4a.keywords.Common.Bit.And(_b[_i],(int) (0xff));
 }
if (_frame1.fLen==0) {
 // start of a new frame: header is length, id, checksum
for (_i = (int) (0) ; _i <= _frame1.data.length-1; _i++) {
_frame1.data[_i] = (int) (_i+1);
 }
// With fewer than three bytes the header is not read and fLen stays zero, so the next chunk is
// again treated as a frame start.
if (_len>=3) {
_frame1.fLen = anywheresoftware.b4a.keywords.Common.Bit.And(_ub[(int) (0)],(int) (0xff));
_frame1.fId = anywheresoftware.b4a.keywords.Common.Bit.And(_ub[(int) (1)],(int) (0xff));
_frame1.dChk = anywheresoftware.b4a.keywords.Common.Bit.And(_ub[(int) (2)],(int) (0xff));
// Copies this chunk's payload part, bounded by the array. If the first chunk is longer than fLen,
// curLen ends above fLen and isFrameComplete stays false.
for (_i = (int) (0) ; _i <= _len-4 && _i < _frame1.data.length; _i++) {
_frame1.data[_i] = _ub[(int) (_i+3)];
 }
 };
_frame1.curLen = _len;
 }else {
try {
while (_j<_len && _frame1.curLen<_frame1.fLen) {
// curLen includes the three header bytes, so the payload index is curLen-3. For example, after a
// 5-byte first chunk the next byte lands in data[2].
_frame1.data[(int) (_frame1.curLen-3)] = _ub[_j];
_frame1.curLen = (int) (_frame1.curLen+1);
_j = (int) (_j+1);
 }
 } catch (Exception e) {
// The failure is only logged; the frame keeps whatever was appended before it.
ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("839911458",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
 };
if (true) return isFrameComplete(_frame1);
return false;
}
public byte[]  buildConfigurationRequest(int _task) throws Exception{
if (true) return _frametobytes(_createreadframe(_task,_paramids.Configuration));
return null;
}
public evccom._comresponse  parseConfigurationResponse(_evcxcomframe _frame1,int _task) throws Exception{
if (true) return _parsereadresponse(_frame1,_task,_paramids.Configuration);
return null;
}
public byte[]  buildSystemInfoRequest() throws Exception{
if (true) return _frametobytes(_createreadframe(_taskids.System,_paramids.Info));
return null;
}
public evccom._comresponse  parseSystemInfoResponse(_evcxcomframe _frame1) throws Exception{
if (true) return _parsereadresponse(_frame1,_taskids.System,_paramids.Info);
return null;
}
public String  _geterrortext(_evcxcomframe _frame1) throws Exception{
// The error code is the third payload value of a system error frame, after the Error parameter id.
switch (BA.switchObjectToInt(_frame1.data[(int) (2)],(int) (0),(int) (1),(int) (2))) {
case 0: {
if (true) return "Invalid Checksum";
 break; }
case 1: {
if (true) return "Invalid Task Id";
 break; }
case 2: {
if (true) return "Invalid Data";
 break; }
default: {
if (true) return "Invalid Error Code ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_frame1.data[(int) (2)]))+")";
 break; }
}
;
return "";
}
public int  _buildframeid(int _task,int _msgid) throws Exception{
// message id in bits 4..6, task id in the low nibble
if (true) return (int) (anywheresoftware.b4a.keywords.Common.Bit.And(_msgid,(int) (7))*16+anywheresoftware.b4a.keywords.Common.Bit.And(_task,(int) (15)));
return 0;
}
public int  _highnibble(int _x) throws Exception{
// Returns the message id from bits 4 to 6 and drops the response bit: 150/16 floors to 9, and 9
// AND 7 gives 1.
if (true) return anywheresoftware.b4a.keywords.Common.Bit.And((int) (anywheresoftware.b4a.keywords.Common.Floor(_x/(double)16)),(int) (7));
return 0;
}
public byte[]  buildObdxListRequest() throws Exception{
if (true) return _frametobytes(_createreadframe(_taskids.Obdx,_paramids.ObdxList));
return null;
}
public evccom._comresponse  parseObdxListResponse(_evcxcomframe _frame1) throws Exception{
if (true) return _parsereadresponse(_frame1,_taskids.Obdx,_paramids.ObdxList);
return null;
}
public int  _setresponsebit(int _x) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.Bit.Or(_x,(int) (128));
return 0;
}
public int  _lownibble(int _x) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.Bit.And(_x,(int) (0x0f));
return 0;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public boolean  _issystemerrorframe(_evcxcomframe _frame1) throws Exception{
// A generic device error reply is a 6-byte reply to a System read whose parameter is Error,
// whatever the request was.
if (true) return _frame1.fLen==6 && _hasresponsebit(_frame1) && _lownibble(_frame1.fId)==_taskids.System && _highnibble(_frame1.fId)==_msgids.ReadParam && _frame1.data[(int) (0)]==_paramids.Error;
return false;
}
public boolean  isFrameComplete(_evcxcomframe _frame1) throws Exception{
// An empty first chunk leaves both values at zero, which also reports complete.
if (true) return _frame1.fLen==_frame1.curLen;
return false;
}
public boolean  _hasresponsebit(_evcxcomframe _frame1) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.Bit.And(_frame1.fId,(int) (128))!=0;
return false;
}
public byte[]  buildMonitorRequest() throws Exception{
if (true) return _frametobytes(_createreadframe(_taskids.System,_paramids.Monitor));
return null;
}
public evccom._comresponse  parseMonitorResponse(_evcxcomframe _frame1) throws Exception{
if (true) return _parsereadresponse(_frame1,_taskids.System,_paramids.Monitor);
return null;
}
public byte[]  buildObdxPairRequest(int _obdxid) throws Exception{
int[] _bytes = null;
_bytes = new int[2];
_bytes[(int) (0)] = anywheresoftware.b4a.keywords.Common.Bit.And(_obdxid,(int) (255));
// The id is sent low byte first: 0x1234 gives 0x34 then 0x12. The high part is not masked, so an
// id above 0xffff leaves more than 8 bits here.
_bytes[(int) (1)] = anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_obdxid,(int) (8));
if (true) return _frametobytes(_createwriteframe((_taskids.Obdx),(_paramids.ObdxPair),_bytes));
return null;
}
public evccom._comresponse  _parseobdxpairresponse(_evcxcomframe _frame1) throws Exception{
if (true) return _parsewriteresponse(_frame1,_taskids.Obdx,_paramids.ObdxPair);
return null;
}
public _evcxcomframe  _createreadframe(int _task,int _param) throws Exception{
_evcxcomframe _f = null;
_f = new _evcxcomframe();
_f.Initialize();
// A read request carries only the parameter id, so it is 4 bytes long.
_f.fLen = (int) (4);
_f.fId = _buildframeid(_task,_msgids.ReadParam);
_f.data[(int) (0)] = _param;
_f.dChk = _calcchecksum(_f);
if (true) return _f;
return null;
}
public evccom._comresponse  _parsereadresponse(_evcxcomframe _frame1,int _task,int _param) throws Exception{
evccom._comresponse _res = null;
int[] _values = null;
int _i = 0;
_res = new evccom._comresponse();
_res.Initialize();
_res.IsValid = false;
if (_ischecksumvalid(_frame1)) {
// Expects the request id with the response bit set.
if (_frame1.fId==_setresponsebit(_buildframeid(_task,_msgids.ReadParam))) {
if (_frame1.data[(int) (0)]==_param) {
// fLen 7 gives 3 values taken from data[1] to data[3]. Math.max leaves an empty array for a frame
// shorter than 4.
_values = new int[(int) (Math.max(0, _frame1.fLen-4))];
for (_i = (int) (0) ; _i <= _frame1.fLen-5; _i++) {
_values[_i] = _frame1.data[(int) (_i+1)];
 }
_res.Data = _values;
_res.IsValid = true;
 }else {
_res.ErrorMsg = "Param does not match";
 };
 }else if (_issystemerrorframe(_frame1)) {
_res.ErrorMsg = _geterrortext(_frame1);
 }else {
_res.ErrorMsg = "Frame ID not valid. Received Id "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_frame1.fId));
 };
 }else {
_res.ErrorMsg = "Checksum not valid";
 };
if (true) return _res;
return null;
}
public byte[]  buildObdxRemoveRequest() throws Exception{
// With no extra data the frame is 4 bytes: header plus the parameter id.
if (true) return _frametobytes(_createwriteframe((_taskids.Obdx),(_paramids.ObdxRemove),(int[]) (anywheresoftware.b4a.keywords.Common.Null)));
return null;
}
public evccom._comresponse  _parseobdxremoveresponse(_evcxcomframe _frame1) throws Exception{
if (true) return _parsewriteresponse(_frame1,_taskids.Obdx,_paramids.ObdxRemove);
return null;
}
public byte[]  _frametobytes(_evcxcomframe _frame1) throws Exception{
byte[] _b = null;
int _i = 0;
// The array is exactly fLen long; the payload fills indexes 3 to fLen-1.
_b = new byte[_frame1.fLen];
;
_b[(int) (0)] = BA.numberCast(byte.class, _frame1.fLen);
_b[(int) (1)] = BA.numberCast(byte.class, _frame1.fId);
_b[(int) (2)] = BA.numberCast(byte.class, _frame1.dChk);
{
final int step5 = 1;
final int limit5 = (int) (_frame1.fLen-4);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_b[(int) (_i+3)] = BA.numberCast(byte.class, _frame1.data[_i]);
 }
};
if (true) return _b;
return null;
}
public boolean  _ischecksumvalid(_evcxcomframe _frame1) throws Exception{
// Rejects a length too short for a header, or one whose payload would not fit in data, before the
// checksum loop runs.
if (_frame1.fLen<3 || _frame1.fLen-3>_frame1.data.length) return false;
if (true) return _frame1.dChk==_calcchecksum(_frame1);
return false;
}
public byte[]  buildConfigurationWriteRequest(int _task,int[] _values) throws Exception{
if (true) return _frametobytes(_createwriteframe(_task,(_paramids.Configuration),_values));
return null;
}
public evccom._comresponse  parseConfigurationWriteResponse(_evcxcomframe _frame1,int _task) throws Exception{
if (true) return _parsewriteresponse(_frame1,_task,_paramids.Configuration);
return null;
}
/**
 * extradata may hold at most 60 values, since data[0] holds the parameter id and the array has 61
 * slots. The frame length is 4 plus the count.
 */
public _evcxcomframe  _createwriteframe(int _task,int _param,int[] _extradata) throws Exception{
_evcxcomframe _f = null;
int _i = 0;
_f = new _evcxcomframe();
_f.Initialize();
_f.fId = _buildframeid(_task,_msgids.WriteParam);
_f.data[(int) (0)] = _param;
if (_extradata!= null) { 
_f.fLen = (int) (4+_extradata.length);
{
final int step4 = 1;
final int limit4 = (int) (_extradata.length-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_f.data[(int) (_i+1)] = _extradata[_i];
 }
};
 }else {
_f.fLen = (int) (4);
 };
_f.dChk = _calcchecksum(_f);
if (true) return _f;
return null;
}
public evccom._comresponse  _parsewriteresponse(_evcxcomframe _frame1,int _task,int _param) throws Exception{
evccom._comresponse _res = null;
_res = new evccom._comresponse();
_res.Initialize();
_res.IsValid = false;
if (_ischecksumvalid(_frame1)) {
if (_frame1.fId==_setresponsebit(_buildframeid(_task,_msgids.WriteParam))) {
// Accepts a 3-byte reply that has no payload, or a reply whose first value matches the parameter.
// A write reply carries no data.
if (_frame1.fLen!=3 && _frame1.data[(int) (0)]!=_param) {
_res.ErrorMsg = "Param does not match";
 }else {
_res.Data = (int[]) (anywheresoftware.b4a.keywords.Common.Null);
_res.IsValid = true;
 };
 }else if (_issystemerrorframe(_frame1)) {
_res.ErrorMsg = _geterrortext(_frame1);
 }else {
_res.ErrorMsg = "Frame ID not valid. Received Id "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_frame1.fId));
 };
 }else {
_res.ErrorMsg = "Checksum not valid";
 };
if (true) return _res;
return null;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception { 
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
