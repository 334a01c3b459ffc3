/*
 * Declares an interface with no members, so it adds no methods to the types that implement it.
 */
package com.priromex.webservice.Diary;

public interface HttpService {
}
