/*
 * Three distinct int codes, 1000 through 1002, named for car mode states.
 */
package com.helper.staticmembers;

public class Consts {
    public final static int CAR_MODE_ACTIVE_GENRE = 1000;
    public final static int CAR_MODE_ACTIVE_FAV = 1001;
    public final static int CAR_MODE_INACTIVE = 1002;
}
