/*
 * Loads the native library MyLibrary when the class initializes, and exposes six native String
 * methods that it implements.
 */
package com.cyravex.saba.zhongwen;

public class A {
    static {
        System.loadLibrary("MyLibrary");
    }

    public native String a(String message, String secret);

    public native String b();

    public native String b2();

    public native String k();

    public native String p();

    public native String z();
}
