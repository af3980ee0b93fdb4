package com.evlelix.group.core.event.model;

/**
 * Asks the home list to load its data again.
 */
public class HomeRefreshEvent {
}
