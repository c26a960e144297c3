// Stand-in for the web view core: marks members called from native code.
package com.uc.webview.export.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Jni {
}
