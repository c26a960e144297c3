// Stand-in for the image codec: told when an animated picture has played through.
package com.uc.imagecodec.export;

public class AnimationListener {
    public void onAnimationCompleted(int playCount) {
    }
}
