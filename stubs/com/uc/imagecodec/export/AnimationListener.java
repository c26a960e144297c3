// Stand-in for the image codec: told when an animated picture has played through.
package com.uc.imagecodec.export;

public abstract class AnimationListener {
    public void onAnimationStarted() {
    }

    public abstract void onAnimationCompleted(int playCount);
}
