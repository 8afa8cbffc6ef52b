/*
 * Declares a public final class with no declared members.
 */
package com.dorvinex.ichess;

public final class EmptyHolder {
}
