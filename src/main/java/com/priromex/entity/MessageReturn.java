package com.priromex.entity;

import com.google.gson.annotations.Expose;

/**
 * Answer of the diary server: an error flag, a message and the returned rows (a JSON array
 * becomes a List of maps).
 */
public class MessageReturn {

    /**
     * Primitive, so a missing "error" in the JSON reads as false.
     */
    @Expose
    private boolean error;
    @Expose
    private String message;
    /**
     * Gson fills an Object field by the JSON shape: an array becomes a List, an object a Map, a
     * number a Double.
     */
    @Expose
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
