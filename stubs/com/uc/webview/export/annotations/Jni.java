// Stand-in for com.uc.webview.export.annotations: skeleton
package com.uc.webview.export.annotations;

public class Jni {
}
