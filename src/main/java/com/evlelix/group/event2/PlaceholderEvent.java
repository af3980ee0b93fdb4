/*
 * Event type with no fields or behaviour of its own.
 */
package com.evlelix.group.event2;

public class PlaceholderEvent {
}
