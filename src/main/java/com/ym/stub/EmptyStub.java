/*
 * Declares an empty public class with no fields or methods.
 */
package com.ym.stub;

public class EmptyStub {
}
