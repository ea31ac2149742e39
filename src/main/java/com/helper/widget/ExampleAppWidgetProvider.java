package com.helper.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.helper.staticmembers.Utils;

/**
 * The home-screen widget. Every placed widget is drawn by Utils.updateMyWidgets, which the player
 * service and the loader screen also call when the state changes.
 */
public class ExampleAppWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Utils.updateMyWidgets(context, true);
	}
}
