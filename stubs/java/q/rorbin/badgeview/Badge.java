/*
 * Stand-in for BadgeView's Badge interface (q.rorbin:badgeview), which no registry serves.
 */
package q.rorbin.badgeview;

import android.view.View;

/**
 * Lacks library methods such as setBadgeNumber and hide.
 */
public interface Badge {
    Badge bindTarget(View target);

    Badge setBadgeText(String text);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);
}
