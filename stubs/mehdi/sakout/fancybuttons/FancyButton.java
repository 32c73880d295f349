// Stand-in for Fancy Buttons (mehdi.sakout.fancybuttons), not served by the registry: a plain platform
// Button, which gives the callers' setText/getText, clicks and visibility.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * This extends Button, where the library's FancyButton extends LinearLayout.
 */
public class FancyButton extends Button {

    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
