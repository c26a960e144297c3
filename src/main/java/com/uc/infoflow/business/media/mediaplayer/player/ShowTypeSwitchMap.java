/*
 * Maps each CombMediaPlayer.ShowType constant, by ordinal, to a fixed case number from 1 for None
 * to 5 for MediaAndLoading; slots for any other constant keep the default 0.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

final class ShowTypeSwitchMap
{
    static final int showTypeOrdinals[];

    static 
    {
        showTypeOrdinals = new int[CombMediaPlayer.ShowType.values().length];
        // Each entry sits in its own try, so a constant missing at run time only leaves its slot
        // at 0 and does not stop class initialization.
        try
        {
            showTypeOrdinals[CombMediaPlayer.ShowType.None.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            showTypeOrdinals[CombMediaPlayer.ShowType.Loading.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror1) { }
        try
        {
            showTypeOrdinals[CombMediaPlayer.ShowType.Media.ordinal()] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror2) { }
        try
        {
            showTypeOrdinals[CombMediaPlayer.ShowType.Tips.ordinal()] = 4;
        }
        catch (NoSuchFieldError nosuchfielderror3) { }
        try
        {
            showTypeOrdinals[CombMediaPlayer.ShowType.MediaAndLoading.ordinal()] = 5;
        }
        catch (NoSuchFieldError nosuchfielderror4) { }
    }
}
