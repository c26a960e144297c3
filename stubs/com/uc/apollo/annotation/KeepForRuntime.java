// Stand-in for com.uc.apollo.annotation: skeleton
package com.uc.apollo.annotation;

public class KeepForRuntime {
}
