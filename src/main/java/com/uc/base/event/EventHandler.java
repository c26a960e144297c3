package com.uc.base.event;

/**
 * Something that events are handed to. The only file naming it keeps one in a field and never
 * calls it, so it has no members.
 */
public interface EventHandler {
}
