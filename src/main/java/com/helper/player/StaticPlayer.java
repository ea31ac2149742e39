/*
 * Holds one shared MultiPlayer reference in a static field, initially null.
 */
package com.helper.player;

import com.spoledge.aacdecoder.MultiPlayer;

public class StaticPlayer {
    public static MultiPlayer uniPlayer = null;
}
