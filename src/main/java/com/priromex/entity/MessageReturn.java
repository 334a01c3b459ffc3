package com.priromex.entity;

/**
 * Answer of the diary server: an error flag, a message and the returned rows (a JSON array
 * becomes a List of maps).
 */
public class MessageReturn {

    private boolean error;
    private String message;
    private Object returnObject;

    public MessageReturn() {
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getReturnObject() {
        return returnObject;
    }

    public void setReturnObject(Object returnObject) {
        this.returnObject = returnObject;
    }
}
