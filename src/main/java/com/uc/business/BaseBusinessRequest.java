package com.uc.business;

/**
 * A business request, AbstractBusinessRequest, under the name these subclasses use.
 */
public abstract class BaseBusinessRequest extends AbstractBusinessRequest {
}
