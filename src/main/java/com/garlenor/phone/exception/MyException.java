/*
 * Checked exception base with an optional message; the fixed serialVersionUID keeps its serialized
 * form stable.
 */
package com.garlenor.phone.exception;

/**
 * 自定义异常基类
 */
public class MyException extends Exception {

    private static final long serialVersionUID = 1L;

    public MyException() {
    }

    public MyException(String detailMessage) {
        super(detailMessage);
    }
}
