// Stand-in for the android-wheel widget library (kankan.wheel): not the real library; told when a WheelView step starts and finishes.
package kankan.wheel.widget;

/** Hears a WheelView begin and end a scroll. */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
