/*
 * Stand-in for cocos2d-x's engine activity (org.cocos2dx.lib.Cocos2dxActivity): not the engine.
 * It keeps the static activity and context the engine hands out and acts on the window;
 * a blank content view stands for the game's GL surface.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

public class Cocos2dxActivity extends ComponentActivity {
    public static Cocos2dxActivity me;
    private static Context sContext;
    private boolean enableVirtualButton = true;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = this;
        sContext = this;
        setContentView(new FrameLayout(this));
        if (!enableVirtualButton) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void setEnableVirtualButton(boolean value) {
        enableVirtualButton = value;
    }

    /**
     * The window flags change on the calling thread, while cocos2d-x posts the change to the UI
     * thread.
     */
    public void setKeepScreenOn(boolean value) {
        if (value) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
