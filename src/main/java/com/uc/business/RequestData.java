package com.uc.business;

/**
 * A business request, AbstractBusinessRequest, under the name these request bodies use.
 */
public abstract class RequestData extends AbstractBusinessRequest {
}
