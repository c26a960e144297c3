// Stand-in for com.uc.weex: skeleton
package com.uc.weex;

public class WeexIdleOperation {
}
