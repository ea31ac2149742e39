/*
 * Declares an empty public class with no fields or methods.
 */
package com.helper.staticmembers;

public class UnusedTempCodeClass {
}
