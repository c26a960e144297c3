/*
 * One list per buffer, filled and emptied in place; the reference itself never changes.
 */
package com.uc.application.infoflow.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Client events (LogEvent) waiting to be sent.
 */
public class EventBuffer {
    public final List events = new ArrayList();
}
