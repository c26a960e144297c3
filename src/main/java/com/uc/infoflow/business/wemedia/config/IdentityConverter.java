/*
 * Passes every response object through unchanged, so request callbacks receive the raw result.
 */
package com.uc.infoflow.business.wemedia.config;

import com.uc.framework.netapiwrapper.Converter;

final class IdentityConverter
    implements Converter
{
    final WeMediaRequestBuilder owner;

    IdentityConverter(WeMediaRequestBuilder weMediaRequestBuilder)
    {
        this.owner = weMediaRequestBuilder;
    }

    public final Object convert(Object obj)
    {
        return obj;
    }
}
