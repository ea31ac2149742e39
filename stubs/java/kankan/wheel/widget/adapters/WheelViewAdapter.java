// Stand-in for the android-wheel widget library (kankan.wheel): not the real library; supplies the items a WheelView shows.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/** Items of a wheel: how many there are and the view for one of them. */
public interface WheelViewAdapter {

    int getItemsCount();

    /** The view for item index; convertView is an earlier view of this adapter to reuse, or null. */
    View getItem(int index, View convertView, ViewGroup parent);
}
