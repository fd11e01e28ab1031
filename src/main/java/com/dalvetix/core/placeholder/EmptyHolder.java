/*
 * Declares an empty class with no fields or methods.
 */
package com.dalvetix.core.placeholder;

public class EmptyHolder {
}
