// Stand-in of MPAndroidChart 3.0.x (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInSine, EaseInOutQuad }
}
