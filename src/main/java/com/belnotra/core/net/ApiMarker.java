/*
 * Declares an abstract type with no fields or methods, so subclasses inherit nothing from it.
 */
package com.belnotra.core.net;

public abstract class ApiMarker {
}
