/*
 * Process-wide singleton holding picking state: a pixel ByteBuffer and byte array, width and
 * height, a pick rectangle, and a PickListener that receives a rectangle and a ratio. pickTask is
 * a Runnable built around this instance.
 */
package com.uc.infoflow.business.game.ar.min3d.extend;

import android.graphics.Rect;

import java.nio.ByteBuffer;

/**
 * 用来做物体的碰撞的检测
 */
public final class ObjectPicker {
    private static ObjectPicker sInstance = new ObjectPicker();

    public ByteBuffer pixelBuffer;
    public byte[] pixelArray;
    
    public Rect pickRect = new Rect();
    public PickListener pickListener;
    
    Rect tempRect = new Rect();
    
    public static float pickScale;
    public int mWidth;
    public int mHeight;
    
    public Runnable pickTask = new PickTask(this);
    
    
    public static ObjectPicker getInstance() {
        return sInstance;
    }
    
    public interface PickListener {
        void objectPicked(Rect pickRect, float pickRatio);
    }
}
