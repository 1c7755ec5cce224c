/*
 * Declares two plain record types for received data and command responses, and a static helper
 * that renders a byte array as dotted decimal text. As a code module, its members are reached
 * statically rather than through an instance.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;

public class evccom {
private static evccom mostCurrent = new evccom();
/**
 * Always throws, since a code module offers no object to hand out.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Until Initialize runs, data is null and the counter is zero; Initialize gives an empty array and
 * a zeroed cntTimeout.
 */
public static class _rxdata{
public boolean IsInitialized;
public int[] data;
public int cntTimeout;
public void Initialize() {
IsInitialized = true;
data = new int[0];
cntTimeout = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _comresponse{
public boolean IsInitialized;
public boolean IsValid;
public String ErrorMsg;
public int[] Data;
/**
 * A new response starts invalid, with an empty message and empty data.
 */
public void Initialize() {
IsInitialized = true;
IsValid = false;
ErrorMsg = "";
Data = new int[0];
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public b4a.example.dateutils _dateutils = null;
public com.jaltavik.evcsport.main _main = null;
public com.jaltavik.evcsport.appglobals _appglobals = null;
public com.jaltavik.evcsport.bleservice _bleservice = null;
public com.jaltavik.evcsport.starter _starter = null;
public com.jaltavik.evcsport.b4xcollections _b4xcollections = null;
public com.jaltavik.evcsport.xuiviewsutils _xuiviewsutils = null;
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 4;BA.debugLine="Sub Process_Globals 'These global variables will b";
 //BA.debugLineNum = 8;BA.debugLine="End Sub";
return "";
}
/**
 * Reads element 0 unconditionally, so an empty array throws. Masking with 0xff maps signed bytes
 * to 0–255, e.g. {-64, 1} gives "192.1".
 */
public static String  _bytestodottedstring(anywheresoftware.b4a.BA _ba,byte[] _inputbytearray) throws Exception{
String _return_string = "";
int _i = 0;
 //BA.debugLineNum = 113;BA.debugLine="Sub bytesToDottedString(inputByteArray() As Byte)";
 //BA.debugLineNum = 114;BA.debugLine="Dim return_string As String = Bit.And(inputByteAr";
_return_string = BA.NumberToString(Bit.And(_inputbytearray[(int) (0)],(int) (0xff)));
 //BA.debugLineNum = 115;BA.debugLine="For i = 1 To inputByteArray.Length-1";
{
final int step26 = 1;
final int limit26 = (int) (_inputbytearray.length-1);
// Starts at 1 because element 0 is already written; for a one-byte array the limit is 0 and the
// loop is skipped.
for (_i = (int) (1) ; (step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26); _i = ((int)(0 + _i + step26)) ) {
 //BA.debugLineNum = 116;BA.debugLine="return_string = return_string & \".\" & Bit.And(in";
_return_string = _return_string+"."+BA.NumberToString(Bit.And(_inputbytearray[_i],(int) (0xff)));
 }
};
 //BA.debugLineNum = 118;BA.debugLine="Return return_string";
if (true) return _return_string;
 //BA.debugLineNum = 119;BA.debugLine="End Sub";
return "";
}
}
