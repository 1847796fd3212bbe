package com.nd.hy.android.educloud.exception;

/** A failed request: code 0 when the server gave no answer, else the HTTP status. */
public class BizException extends RuntimeException {

    private final int code;

    public BizException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
