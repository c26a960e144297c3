/*
 * Payload sent to observers: a message string plus a load state from the nested enum.
 */
package com.uc.infoflow.business.wemedia.model;

public abstract class NotifyItem
{
    public String message;
    public State state;

     //Inner Class
     public enum State{
          LOAD_SUCCESS, NO_MORE, LOAD_ERROR, LOADING, UNKNOWN;
     }
}
