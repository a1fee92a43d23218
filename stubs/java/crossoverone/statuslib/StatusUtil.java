/*
 * Stand-in for StatusBarUtil's StatusUtil (com.github.crossoverone:StatusBarUtil), which no
 * registry serves: sets the status bar colour and its icon mode through the activity's window.
 */
package crossoverone.statuslib;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusUtil {
    /**
     * Paints the status bar with color. surfaceColor is used instead where the system can't show
     * dark status bar icons (before API 23), so light icons stay readable.
     */
    public static void setUseStatusBarColor(Activity activity, @ColorInt int color, int surfaceColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? color : surfaceColor);
    }

    /**
     * isTransparent lets the content draw under the status bar; isBlack asks for dark status bar
     * icons and text.
     */
    public static void setSystemStatus(Activity activity, boolean isTransparent, boolean isBlack) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        int fullscreen = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags = isTransparent ? flags | fullscreen : flags & ~fullscreen;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            flags = isBlack ? flags | light : flags & ~light;
        }
        decor.setSystemUiVisibility(flags);
    }
}
