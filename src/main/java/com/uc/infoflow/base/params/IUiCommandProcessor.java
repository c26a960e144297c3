/*
 * The counterpart of IUiObserver in the other direction: commands go down to a view, whose answers
 * go into result.
 */
package com.uc.infoflow.base.params;

/**
 * Takes a command sent down to a view, with its arguments, and may fill result with an answer.
 * Returns true when the command was processed.
 */
public interface IUiCommandProcessor {
    boolean processCommand(int commandId, Params params, Params result);
}
