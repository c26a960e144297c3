/*
 * BaseSimpleRequest turns a non-zero status into a ResponseException; the constructor widens its
 * byte status to int.
 */
package com.uc.application.infoflow.model.network.entity;

/**
 * Status and message of a plain server answer; status 0 means success.
 */
public final class ParseResult {
    public int status;
    public String message;

    public ParseResult(byte status) {
        this.status = status;
    }
}
