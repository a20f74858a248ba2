/*
 * Stops the screen from dimming while the current Unity activity is shown by adding the
 * keep-screen-on window flag on the UI thread, logging failures rather than throwing.
 */
package com.wellevia.unity.activity.utils;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

public class ScreenUtils {


    public static void screenOnSetFlag(){
        final Activity activity = UnityPlayer.currentActivity;
        // Window flags are changed on the UI thread, so the flag is set only after this method has
        // returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Log.d("ScreenUtils", "screenOnSetFlag start");
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    Log.d("ScreenUtils", "screenOnSetFlag end");
                }catch (Exception e)
                {
                    // The exception is swallowed, so the caller never learns that the flag was not
                    // applied.
                    Log.e("ScreenUtils", "screenOn: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
}
