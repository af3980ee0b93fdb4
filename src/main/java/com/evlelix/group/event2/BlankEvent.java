package com.evlelix.group.event2;

/**
 * 占位event
 */
public class BlankEvent {

}
