// Stand-in for the android-wheel widget library (kankan.wheel): not the real library; wheel items are the integers min..max, optionally formatted.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Items min, min + 1, ..., max; the text is String.format(format, value) or the plain number. */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(Context context, int min, int max) {
        this(context, min, max, null);
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        super(context);
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    protected CharSequence getItemText(int index) {
        int value = min + index;
        return format == null ? Integer.toString(value) : String.format(format, value);
    }

    @Override
    public int getItemsCount() {
        return max < min ? 0 : max - min + 1;
    }
}
