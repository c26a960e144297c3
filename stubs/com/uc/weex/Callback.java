// Stand-in for the weex renderer: a JS callback handed to the host.
package com.uc.weex;

public interface Callback {
    void invoke(Object... args);
}
