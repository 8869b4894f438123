/*
 * A chart state whose toString reads localized text from string resources at call time, so the
 * application instance must already exist when the state is displayed.
 */
package com.cyledex.core.enums;

import com.cyledex.core.R;
import com.cyledex.core.utils.ResourceHelper;

public enum PnrChartStatus {
    NOT_PREPARED,
    PREPARED;

    @Override
    public String toString() {
        String status = "";
        switch (this) {
            case PREPARED:
                status = ResourceHelper.getString(R.string.fragment_view_pnr_journey_chart_prepared);
                break;
            case NOT_PREPARED:
                status = ResourceHelper.getString(R.string.fragment_view_pnr_journey_chart_not_prepared);
                break;
        }
        return status;
    }
}
