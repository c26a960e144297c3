/*
 * Failure result holding a code and a message; create always marks it unsuccessful, and toString
 * gives for example "code : 404 msg : Not Found".
 */
package com.uc.application.infoflow.model.network.entity;

public final class ResponseError {
    public boolean success;
    public int errorCode;
    public String message;
    public Object data;

    public static ResponseError create(int errorCode, String message) {
        ResponseError responseError = new ResponseError();
        responseError.errorCode = errorCode;
        responseError.message = message;
        responseError.success = false;
        return responseError;
    }

    public final String toString() {
        return "code : " + this.errorCode + " msg : " + this.message;
    }
}
