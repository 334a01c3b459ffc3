/*
 * Declares an empty public class in the persistence package, with no fields or methods.
 */
package com.alratix.yuiop.goodAtDiscovering.persistence;

public class CategoryTable$ {
}
