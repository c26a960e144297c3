// Stand-in for com.uc.channelsdk.base.exception: skeleton
package com.uc.channelsdk.base.exception;

public class ExceptionHandler {
}
