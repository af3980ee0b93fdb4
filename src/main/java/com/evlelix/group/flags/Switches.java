/*
 * Holds one public, mutable flag, enabled, which starts as true.
 */
package com.evlelix.group.flags;

public class Switches {
    public boolean enabled = true;
}
