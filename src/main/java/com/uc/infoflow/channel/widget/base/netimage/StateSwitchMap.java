/*
 * Maps each NetBitmapProxy.State ordinal to a small case number, INIT 1, ERROR 2, SUCCESS 3 and
 * LOADING 4, so code can switch on those numbers. A constant missing at run time raises
 * NoSuchFieldError, which is caught, so its slot keeps the array's default 0 and the other slots
 * are still filled.
 */
package com.uc.infoflow.channel.widget.base.netimage;

final class StateSwitchMap {
    static final int[] $SwitchMap$com$uc$infoflow$channel$widget$base$netimage$NetBitmapProxy$State = new int[NetBitmapProxy.State.values().length];

    static {
        try {
            $SwitchMap$com$uc$infoflow$channel$widget$base$netimage$NetBitmapProxy$State[NetBitmapProxy.State.INIT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$uc$infoflow$channel$widget$base$netimage$NetBitmapProxy$State[NetBitmapProxy.State.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$uc$infoflow$channel$widget$base$netimage$NetBitmapProxy$State[NetBitmapProxy.State.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$uc$infoflow$channel$widget$base$netimage$NetBitmapProxy$State[NetBitmapProxy.State.LOADING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
