// Stand-in for the android-wheel widget library (kankan.wheel): not the real library; a wheel adapter whose items are text put into a TextView.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes each item from a layout resource (or a plain TextView when there is none), finds its
 * TextView (by id, or the root itself) and fills it with getItemText(index) in the text colour.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** No layout or no text view id: a plain TextView is made / the root view is the TextView. */
    public static final int NO_RESOURCE = 0;

    protected Context context;
    private int itemResource;
    private int itemTextResource;
    private int textColor = Color.BLACK;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, NO_RESOURCE, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** The text of item index. */
    protected abstract CharSequence getItemText(int index);

    @Override
    public abstract int getItemsCount();

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            if (itemResource == NO_RESOURCE) {
                TextView plain = new TextView(context);
                plain.setGravity(Gravity.CENTER);
                view = plain;
            } else {
                view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            }
        }
        TextView text = findTextView(view);
        text.setText(getItemText(index));
        text.setTextColor(textColor);
        return view;
    }

    private TextView findTextView(View view) {
        View found = itemTextResource == NO_RESOURCE ? view : view.findViewById(itemTextResource);
        if (!(found instanceof TextView)) {
            throw new IllegalStateException("wheel item has no TextView"
                    + (itemTextResource == NO_RESOURCE ? " at its root" : " with id " + itemTextResource));
        }
        return (TextView) found;
    }
}
