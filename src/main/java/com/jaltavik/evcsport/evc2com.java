/*
 * Builds and checks fixed-length binary command frames in which each frame starts with a one-byte
 * command id, carries a short payload and ends with a one-byte additive checksum. Each request
 * builder packs its arguments into a payload list and hands it, with the frame length, to
 * _buildframe. That method pads or drops bytes to fit and appends the checksum. Each response
 * parser passes the received int array, the expected id and the expected length to _parseresponse,
 * which returns an evccom._comresponse holding either the stripped data or an error message. The
 * id table in _commandids is filled by _class_globals, so _initialize must run before any build or
 * parse call, or _commandids is still null.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class evc2com extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first instance fills it by scanning this
     * class, and later instances reuse that table.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only on this instance's first initialize call; later calls keep it but
        // still rerun the globals below, which rebuilds _commandids.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evc2com");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is looked up by reflection; otherwise it is raised as an
        // event through ba.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jaltavik.evcsport.evc2com.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Stays null until _class_globals runs, so every builder and parser depends on initialization.
 */
public com.jaltavik.evcsport.evc2com._evc2cmdidtype _commandids = null;
public b4a.example.dateutils _dateutils = null;
public com.jaltavik.evcsport.main _main = null;
public com.jaltavik.evcsport.appglobals _appglobals = null;
public com.jaltavik.evcsport.bleservice _bleservice = null;
public com.jaltavik.evcsport.evccom _evccom = null;
public com.jaltavik.evcsport.starter _starter = null;
public com.jaltavik.evcsport.b4xcollections _b4xcollections = null;
public com.jaltavik.evcsport.xuiviewsutils _xuiviewsutils = null;
// Checksum is the byte-wise sum of all bytes except the last one of a frame of the given length.
public byte  _computechecksum(byte[] _data,int _length) throws Exception{
// Byte addition wraps modulo 256, so 0xf8 + 0x10 gives 0x08; a _length of 0 or 1 skips the loop
// and returns 0.
byte _checksum = (byte)0;
int _i = 0;
_checksum = (byte)0;
{
final int step = 1;
// The last index summed is _length-2, so _length must not exceed _data.length or the loop reads
// past the array.
final int limit = (int) (_length-2);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_checksum = (byte) (_checksum+_data[_i]);
 }
};
return _checksum;
}
// Frame layout: command id, payload (zero padded), trailing checksum byte.
public byte[]  _buildframe(int _commandid,anywheresoftware.b4a.objects.collections.List _payload,int _expectedlength) throws Exception{
anywheresoftware.b4a.objects.collections.List _frame = null;
byte[] _frameb = null;
int _i = 0;
_frame = new anywheresoftware.b4a.objects.collections.List();
_frame.Initialize();
// Added first so the command id lands in byte 0.
_frame.Add((Object)(_commandid));
// No-payload requests pass a list wrapped from Null, which is uninitialized, so their frame is
// just the id followed by zeros.
if (_payload.IsInitialized()) { 
{
final int step = 1;
final int limit = (int) (_payload.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_frame.Add(_payload.Get(_i));
 }
};
 };
_frameb = new byte[_expectedlength];
;
{
final int step = 1;
// Fills indexes 0 to _expectedlength-2. List entries beyond that are dropped and missing ones
// become 0. For example, GetDeviceInfo with length 6 gives 01 00 00 00 00 and then checksum 01.
final int limit = (int) (_expectedlength-2);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
if (_i<_frame.getSize()) { 
// The byte cast keeps only the low 8 bits, so a payload value of 0x1FF is sent as 0xFF.
_frameb[_i] = (byte)(BA.ObjectToNumber(_frame.Get(_i)));
 }else {
_frameb[_i] = (byte)(0);
 };
 }
};
// The checksum is computed over the bytes already written, so it has to come after the fill loop.
_frameb[(int) (_expectedlength-1)] = _computechecksum(_frameb,_expectedlength);
return _frameb;
}
public byte[]  _buildgetconfigrequest() throws Exception{
// The no-payload requests share this six-byte shape and differ only in the id.
return _buildframe(_commandids.GetConfiguration,(anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))),(int) (6));
}
public byte[]  _buildgetcurrentstatusrequest() throws Exception{
return _buildframe(_commandids.GetCurrentStatus,(anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))),(int) (6));
}
public byte[]  _buildgetdeviceinforequest() throws Exception{
return _buildframe(_commandids.GetDeviceInfo,(anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))),(int) (6));
}
public byte[]  _buildgetobdxlistrequest() throws Exception{
return _buildframe(_commandids.GetObdxList,(anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))),(int) (6));
}
public com.jaltavik.evcsport.evccom._comresponse  _parseresponse(int[] _response,int _expectedmessageid,int _expectedlength) throws Exception{
com.jaltavik.evcsport.evccom._comresponse _result = null;
byte[] _responsebb = null;
int _i = 0;
int[] _responsebi = null;
_result = new com.jaltavik.evcsport.evccom._comresponse();
_result.Initialize();
_result.IsValid = anywheresoftware.b4a.keywords.Common.False;
// This branch is tested before the length check, so a six-byte error frame is recognised even when
// a longer reply was expected; its checksum is not verified here. Byte 3 is checked before byte 4,
// so if both are set the unknown-ID message wins.
if (_response.length==6 && _response[0]==_commandids.Error) { 
if (_response[3]!=0) { 
_result.ErrorMsg /*String*/  = "Transmitted Data has Unknown ID";
 }else if(_response[4]!=0) { 
_result.ErrorMsg /*String*/  = "Transmitted Data has wrong Checksum";
 }else {
_result.ErrorMsg /*String*/  = "Unknown Error";
 };
 }else if(_response.length!=_expectedlength) { 
_result.ErrorMsg /*String*/  = "Received Frame Length not Valid";
 }else {
_responsebb = new byte[_response.length];
;
{
final int step = 1;
final int limit = (int) (_response.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
// Ints are narrowed to bytes so the checksum comparison is done on signed bytes on both sides;
// 0xf8 becomes -8 in the frame and in the sum alike.
_responsebb[_i] = (byte)(_response[_i]);
 }
};
if (_ischecksumvalid(_responsebb)) { 
// The id is compared on the original int, so received values must be 0 to 255 rather than
// sign-extended negatives.
if (_response[0]==_expectedmessageid) { 
_result.IsValid = anywheresoftware.b4a.keywords.Common.True;
// Data is the frame without the leading message id and the trailing checksum
_responsebi = new int[_expectedlength-2];
{
final int step = 1;
// Copies response[1] to response[_expectedlength-2]; a 20-byte reply yields 18 data ints.
final int limit = (int) (_expectedlength-3);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_responsebi[_i] = _response[_i+1];
 }
};
_result.Data /*int[]*/  = _responsebi;
 }else if(_response[0]==_commandids.Error) { 
if (_response[3]!=0) { 
_result.ErrorMsg /*String*/  = "Transmitted Data has Unknown ID";
 }else if(_response[4]!=0) { 
_result.ErrorMsg /*String*/  = "Transmitted Data has wrong Checksum";
 }else {
_result.ErrorMsg /*String*/  = "Unknown Error";
 };
 }else {
_result.ErrorMsg /*String*/  = "Message ID Mismatch";
 };
 }else {
_result.ErrorMsg /*String*/  = "Checksum Error";
 };
 };
return _result;
}
public com.jaltavik.evcsport.evccom._comresponse  _parsegetconfigresponse(int[] _response) throws Exception{
// A 20-byte reply leaves 18 data values after the id and checksum are stripped.
return _parseresponse(_response,_commandids.GetConfiguration,(int) (20));
}
public com.jaltavik.evcsport.evccom._comresponse  _parsegetcurrentstatusresponse(int[] _response) throws Exception{
return _parseresponse(_response,_commandids.GetCurrentStatus,(int) (6));
}
public com.jaltavik.evcsport.evccom._comresponse  _parsegetdeviceinforesponse(int[] _response) throws Exception{
return _parseresponse(_response,_commandids.GetDeviceInfo,(int) (6));
}
public com.jaltavik.evcsport.evccom._comresponse  _parsegetobdxlistresponse(int[] _response) throws Exception{
// A 14-byte reply leaves 12 data values.
return _parseresponse(_response,_commandids.GetObdxList,(int) (14));
}
public String  _class_globals() throws Exception{
// A new object is created on every call, and its fields are set directly without Initialize, so
// its IsInitialized stays false.
_commandids = new com.jaltavik.evcsport.evc2com._evc2cmdidtype();
_commandids.GetDeviceInfo /*int*/  = (int) (0x01);
_commandids.Monitor6 /*int*/  = (int) (0x06);
_commandids.Error /*int*/  = (int) (0x0c);
_commandids.WriteSetup /*int*/  = (int) (0x42);
_commandids.SetNewStatus /*int*/  = (int) (0x45);
_commandids.UpdateSetup /*int*/  = (int) (0x4e);
_commandids.ReadSetup /*int*/  = (int) (0x81);
_commandids.GetCurrentStatus /*int*/  = (int) (0x90);
_commandids.RequestQuietMode /*int*/  = (int) (0xb4);
_commandids.GetObdxList /*int*/  = (int) (0xd2);
_commandids.PairObdx /*int*/  = (int) (0xd3);
_commandids.GetConfiguration /*int*/  = (int) (0xf8);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public boolean  _ischecksumvalid(byte[] _response) throws Exception{
// The length guard keeps an empty array from indexing -1; otherwise the last byte must equal the
// wrapped sum of all bytes before it.
return _response.length>0 && _response[(int) (_response.length-1)]==_computechecksum(_response,_response.length);
}
public byte[]  _buildmonitor6request(boolean _setmode,int _byte3,int _mode) throws Exception{
// Payload is the set-mode flag (1 or 0), a zero byte, byte 3 as given, then the mode.
int[] _param = new int[]{(int) (BA.ObjectToNumber(_setmode ? Integer.valueOf(1) : Integer.valueOf(0))),(int) (0),_byte3,_mode};
return _buildframe(_commandids.Monitor6 /*int*/ ,anywheresoftware.b4a.keywords.Common.ArrayToList(_param),(int) (6));
}
public com.jaltavik.evcsport.evccom._comresponse  _parsemonitor6response(int[] _response) throws Exception{
// The Monitor6 request is 6 bytes, but its reply is expected to be 20 bytes, giving 18 data
// values.
return _parseresponse(_response,_commandids.Monitor6 /*int*/ ,(int) (20));
}
public byte[]  _buildpairobdxrequest(int _obdxid) throws Exception{
// The id is split low byte first into the third and fourth payload slots, so 0x1234 gives 00 00 34
// 12. The high part is not masked, so ids above 0xFFFF are cut to 8 bits only by the cast in
// _buildframe.
int[] _param = new int[]{(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.Bit.And(_obdxid,(int) (0xff)),(int) (anywheresoftware.b4a.keywords.Common.Floor(_obdxid/(double)256))};
return _buildframe(_commandids.PairObdx /*int*/ ,anywheresoftware.b4a.keywords.Common.ArrayToList(_param),(int) (6));
}
public com.jaltavik.evcsport.evccom._comresponse  _parsepairobdxresponse(int[] _response) throws Exception{
return _parseresponse(_response,_commandids.PairObdx /*int*/ ,(int) (6));
}
public byte[]  _buildreadsetuprequest(int _address) throws Exception{
// The address is placed high byte first; 300 gives 01 2C.
int[] _param = new int[]{(int) (anywheresoftware.b4a.keywords.Common.Floor(_address/(double)256)),anywheresoftware.b4a.keywords.Common.Bit.And(_address,(int) (0xff))};
return _buildframe(_commandids.ReadSetup /*int*/ ,anywheresoftware.b4a.keywords.Common.ArrayToList(_param),(int) (6));
}
public com.jaltavik.evcsport.evccom._comresponse  _parsereadsetupresponse(int[] _response) throws Exception{
return _parseresponse(_response,_commandids.ReadSetup /*int*/ ,(int) (6));
}
public byte[]  _buildreadsetupblockrequest(int _startaddress,int _mode) throws Exception{
// This uses the same id and length as the single read. With mode 0 the frame is byte-for-byte
// identical to a single-address read request.
int[] _param = new int[]{(int) (anywheresoftware.b4a.keywords.Common.Floor(_startaddress/(double)256)),anywheresoftware.b4a.keywords.Common.Bit.And(_startaddress,(int) (0xff)),(int) (0),_mode};
return _buildframe(_commandids.ReadSetup /*int*/ ,anywheresoftware.b4a.keywords.Common.ArrayToList(_param),(int) (6));
}
public byte[]  _buildrequestquietmoderequest() throws Exception{
return _buildframe(_commandids.RequestQuietMode /*int*/ ,(anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))),(int) (6));
}
public com.jaltavik.evcsport.evccom._comresponse  _parserequestquietmoderesponse(int[] _response) throws Exception{
return _parseresponse(_response,_commandids.RequestQuietMode /*int*/ ,(int) (6));
}
public byte[]  _buildsetnewstatusrequest(int _batterystatevalue,int _elementotarget0,int _elementotarget1,int _elementomodevalue) throws Exception{
// The four values go in as given, and _buildframe keeps only the low 8 bits of each.
int[] _param = new int[]{_batterystatevalue,_elementotarget0,_elementotarget1,_elementomodevalue};
return _buildframe(_commandids.SetNewStatus /*int*/ ,anywheresoftware.b4a.keywords.Common.ArrayToList(_param),(int) (6));
}
public com.jaltavik.evcsport.evccom._comresponse  _parsesetnewstatusresponse(int[] _response) throws Exception{
return _parseresponse(_response,_commandids.SetNewStatus /*int*/ ,(int) (6));
}
public byte[]  _buildupdatesetuprequest() throws Exception{
return _buildframe(_commandids.UpdateSetup /*int*/ ,(anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))),(int) (6));
}
public com.jaltavik.evcsport.evccom._comresponse  _parseupdatesetupresponse(int[] _response) throws Exception{
return _parseresponse(_response,_commandids.UpdateSetup /*int*/ ,(int) (6));
}
public byte[]  _buildwritesetuprequest(int _address,int _datain) throws Exception{
// The address is high byte first, then a zero byte, then the data; address 0x0102 with data 7
// gives 42 01 02 00 07 and checksum 4C.
int[] _param = new int[]{(int) (anywheresoftware.b4a.keywords.Common.Floor(_address/(double)256)),anywheresoftware.b4a.keywords.Common.Bit.And(_address,(int) (0xff)),(int) (0),_datain};
return _buildframe(_commandids.WriteSetup /*int*/ ,anywheresoftware.b4a.keywords.Common.ArrayToList(_param),(int) (6));
}
public com.jaltavik.evcsport.evccom._comresponse  _parsewritesetupresponse(int[] _response) throws Exception{
return _parseresponse(_response,_commandids.WriteSetup /*int*/ ,(int) (6));
}
/**
 * Holds one int per command id, plus the IsInitialized flag used by the B4A type system.
 */
public static class _evc2cmdidtype{
public boolean IsInitialized;
public int GetDeviceInfo;
public int Error;
public int Monitor6;
public int RequestQuietMode;
public int ReadSetup;
public int WriteSetup;
public int UpdateSetup;
public int GetConfiguration;
public int GetCurrentStatus;
public int SetNewStatus;
public int GetObdxList;
public int PairObdx;
/**
 * Zeroes every id and sets the flag; the id values themselves come from _class_globals.
 */
public void Initialize() {
IsInitialized = true;
GetDeviceInfo = 0;
Error = 0;
Monitor6 = 0;
RequestQuietMode = 0;
ReadSetup = 0;
WriteSetup = 0;
UpdateSetup = 0;
GetConfiguration = 0;
GetCurrentStatus = 0;
SetNewStatus = 0;
GetObdxList = 0;
PairObdx = 0;
}
@Override
 public String toString() {
			  return BA.TypeToString(this, false);}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then always reports that no sub was found, so calls by name are never
// dispatched to this class.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
