/*
 * String constants whose values equal their own names: three intent keys for sleep and alarm
 * starts, and four widget click action names.
 */
package com.helper.staticmembers;

public class ReceiverConsts {

    public final static String RECEIVER_INTENT_START_SLEEP_VERSION_NUMBER = "RECEIVER_INTENT_START_SLEEP_VERSION_NUMBER";
    public final static String RECEIVER_INTENT_START_ALARM_VERSION_NUMBER ="RECEIVER_INTENT_START_ALARM_VERSION_NUMBER";
    public final static String RECEIVER_INTENT_START_ALARM_STATION_ID = "RECEIVER_INTENT_START_ALARM_STATION_ID";


    /**
     * The four widget action strings are distinct, so a receiver can tell play, previous, next and
     * icon-or-title clicks apart by value alone.
     */
    public final static String RECEIVER_WIDGET_PLAY_CLICKED_ACTION ="RECEIVER_WIDGET_PLAY_CLICKED_ACTION";
    public final static String RECEIVER_WIDGET_PREV_CLICKED_ACTION ="RECEIVER_WIDGET_PREV_CLICKED_ACTION";
    public final static String RECEIVER_WIDGET_NEXT_CLICKED_ACTION ="RECEIVER_WIDGET_NEXT_CLICKED_ACTION";
    public final static String RECEIVER_WIDGET_ICON_OR_TITLE_CLICKED_ACTION ="RECEIVER_WIDGET_ICON_OR_TITLE_CLICKED_ACTION";
}
