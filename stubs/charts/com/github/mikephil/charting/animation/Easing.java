// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.animation.Easing: not served by any registry here.
package com.github.mikephil.charting.animation;

/** Names of animation curves; the stand-in charts do not animate. */
public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
