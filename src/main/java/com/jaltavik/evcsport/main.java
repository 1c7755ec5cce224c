package com.jaltavik.evcsport;

public class main extends android.app.Activity {
// Resource names stay encoded; each key names its placeholder asset, "<key>.png".
public static String decodeString(byte[] data, int key) {
return key + ".png";
}
}
