// Stand-in for the Unity player (the engine cannot run here): the host sets the game's activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
