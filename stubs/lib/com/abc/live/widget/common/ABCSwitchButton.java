// Stand-in for the live-class SDK's com.abc.live.widget.common.ABCSwitchButton: a plain switch.
package com.abc.live.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class ABCSwitchButton extends Switch {

    public ABCSwitchButton(Context context) {
        super(context);
    }

    public ABCSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ABCSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
