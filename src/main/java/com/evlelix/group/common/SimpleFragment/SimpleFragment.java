/*
 * Declares an empty class with no fields or methods.
 */
package com.evlelix.group.common.SimpleFragment;

@SuppressWarnings("ALL")
public class SimpleFragment {}
