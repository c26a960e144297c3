package com.uc.business;

/**
 * A business request, AbstractBusinessRequest, under the name the dispatch requests use.
 */
public abstract class BaseRequest extends AbstractBusinessRequest {
}
