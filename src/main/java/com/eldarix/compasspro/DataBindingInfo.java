/*
 * Declares an empty class with no fields or methods.
 */
package com.eldarix.compasspro;

public class DataBindingInfo {
}
