/*
 * A final class that declares no fields or methods.
 */
package com.sylarex.router.exfilepicker;

public final class EmptyResources {
}
