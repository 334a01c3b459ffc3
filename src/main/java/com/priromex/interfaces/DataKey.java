/*
 * Holds USERSTR, used by the cache as both preferences file name and entry key.
 */
package com.priromex.interfaces;

public class DataKey {
    public static final String USERSTR  = "USERSTR";
}
