/*
 * A two-state notification setting whose display text is read from string resources at each
 * toString call. That needs the application instance to exist, and the text follows the current
 * locale; the labels are action texts, not state names.
 */
package com.cyledex.core.enums;

import com.cyledex.core.R;
import com.cyledex.core.utils.ResourceHelper;

public enum NotificationState {
    DISABLED,
    ENABLED;

    @Override
    public String toString() {
        String status;
        switch (this) {
            case ENABLED:
                status = ResourceHelper.getString(R.string.action_enable_notification);
                break;
            case DISABLED:
                status = ResourceHelper.getString(R.string.action_disable_notification);
                break;
            default:
                status = ResourceHelper.getString(R.string.action_notification);
                break;
        }
        return status;
    }
}
