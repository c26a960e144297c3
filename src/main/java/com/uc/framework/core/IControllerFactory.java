/*
 * ControllerRegistry calls this on a controller's first use and asks again after a null result.
 */
package com.uc.framework.core;

/**
 * Makes the controller that stands under a controller id.
 */
public interface IControllerFactory {
    AbstractController createControllerByID(ControllerContext context, int controllerID);
}
