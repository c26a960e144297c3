/*
 * Describes a message or subscriber-list tag by its type, an optional text, an optional extra
 * string and a flag, with value equality that depends on the type. The shorter constructors
 * delegate to the full one, passing null for the missing strings.
 */
package com.uc.infoflow.business.wemedia.config;

import com.uc.util.base.string.StringUtils;

public final class WeMediaTag
{
    public enum Type
    {
        Message,
        PrivateMessage,
        SpecialMessage,
        SubscriberList
    }
    private String text;
    private boolean flag;
    private String extra;
    private Type type;

    public WeMediaTag(Type type, boolean flag)
    {
        this(type, null, null, flag);
    }

    public WeMediaTag(Type type, String text, boolean flag)
    {
        this(type, text, null, flag);
    }

    public WeMediaTag(Type type, String text, String extra, boolean flag)
    {
        this.type = type;
        this.text = text;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj)
    {
        // A tag with a null type equals nothing, not even itself.
        if (this.type == null)
        {
            return false;
        }
        if (!(obj instanceof WeMediaTag))
        {
            return false;
        }
        WeMediaTag weMediaTag = (WeMediaTag)obj;
        // Tags of different types are never equal.
        if (this.type == weMediaTag.type)
        {
            // Which fields take part in the comparison depends on the tag type
            switch (this.type)
            {
                // Message and PrivateMessage compare text and flag but ignore extra, so two tags
                // that differ only in extra are equal.
                case Message:
                case PrivateMessage:
                    if (!StringUtils.equals(this.text, weMediaTag.text))
                    {
                        return false;
                    }
                    if (this.flag != weMediaTag.flag)
                    {
                        return false;
                    }
                    return true;
                // SpecialMessage is the only type that also compares extra.
                case SpecialMessage:
                    if (!StringUtils.equals(this.text, weMediaTag.text))
                    {
                        return false;
                    }
                    if (this.flag != weMediaTag.flag)
                    {
                        return false;
                    }
                    if (!StringUtils.equals(this.extra, weMediaTag.extra))
                    {
                        return false;
                    }
                    return true;
                // SubscriberList compares only the flag, so its text and extra never affect
                // equality.
                case SubscriberList:
                    if (this.flag != weMediaTag.flag)
                    {
                        return false;
                    }
                    return true;
            }
        }
        else
            return false;
        return false;
    }

}
