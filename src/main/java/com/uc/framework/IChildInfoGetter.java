/*
 * Looks up a child controller by integer id for its caller.
 */
package com.uc.framework;

public interface IChildInfoGetter {
    com.uc.framework.core.BaseController findChildController(int id);
}
