/*
 * Replaces the thumb or track drawable of a View's vertical or horizontal scroll bar through
 * reflection. The four public setters each pass a fixed method name to setScrollbarDrawable. That
 * method first fetches the scroll bar object with getScrollBarDrawableObject, which reads View's
 * private mScrollCache field and then that object's scrollBar field. It then invokes the named
 * one-argument Drawable method on the scroll bar. Both steps hand exceptions to ExceptionHandler
 * instead of throwing.
 */
package com.uc.util.base.system;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.util.base.assistant.ExceptionHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScrollBarUtil {

    private static final String SCROLLBAR_DRAWABLE_SET_VERTICAL_THUMB = "setVerticalThumbDrawable";

    private static final String SCROLLBAR_DRAWABLE_SET_VERTICAL_TRACK = "setVerticalTrackDrawable";

    private static final String SCROLLBAR_DRAWABLE_SET_HORIZONTAL_THUMB = "setHorizontalThumbDrawable";

    private static final String SCROLLBAR_DRAWABLE_SET_HORIZONTAL_TRACK = "setHorizontalTrackDrawable";
    
    public static boolean setScrollbarVerticalThumbDrawable(View view, Drawable drawable) {
        return setScrollbarDrawable(view, drawable, SCROLLBAR_DRAWABLE_SET_VERTICAL_THUMB);
    }

    public static boolean setScrollbarVerticalTrackDrawable(View view, Drawable drawable) {
        return setScrollbarDrawable(view, drawable, SCROLLBAR_DRAWABLE_SET_VERTICAL_TRACK);
    }

    public static boolean setScrollbarHorizontalThumbDrawable(View view, Drawable drawable) {
        return setScrollbarDrawable(view, drawable, SCROLLBAR_DRAWABLE_SET_HORIZONTAL_THUMB);
    }

    public static boolean setScrollbarHorizontalTrackDrawable(View view, Drawable drawable) {
        return setScrollbarDrawable(view, drawable, SCROLLBAR_DRAWABLE_SET_HORIZONTAL_TRACK);
    } 

    /**
     * Returns true only when the scroll bar object exists and the named method was found and
     * invoked. A null scroll bar, a missing method or an exception from the call all yield false.
     */
    public static boolean setScrollbarDrawable(View view, Drawable drawable, String methonName) {
        boolean res = false;
        try {
            Object scrollBar = getScrollBarDrawableObject(view);
            if (scrollBar != null) {
                Class<?> clazz = scrollBar.getClass();
                // getMethod finds only public methods, including inherited ones, whose single
                // parameter type is exactly Drawable.
                Method method = clazz.getMethod(methonName, Drawable.class);
                method.invoke(scrollBar, drawable);
                res = true;
            } 
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
        return res;
    }

    public static Object getScrollBarDrawableObject(View view) {
        Object scrollbarDrawable = null;
        try{
            // Returns null when mScrollCache holds null, when either field is absent or when
            // reading fails. A null view makes the field read throw, so it also ends in null.
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            scrollCacheField.setAccessible(true);
            Object scrollCache = scrollCacheField.get(view);
            if(scrollCache != null){
                Field scrollbarField = scrollCache.getClass().getDeclaredField("scrollBar");
                scrollbarField.setAccessible(true);
                scrollbarDrawable = scrollbarField.get(scrollCache);
            }
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }

        return scrollbarDrawable;
    }
}
