package com.minofen.papa.event.bus;

/**
 * Event-bus message that the emergency contacts changed and the contact list should be loaded
 * again.
 */
public class ConfirmEvent {
}
