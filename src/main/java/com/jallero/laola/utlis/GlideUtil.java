/*
 * Declares a public class with no fields, methods or constructors.
 */
package com.jallero.laola.utlis;

public class GlideUtil {
}
