// Stand-in for StateView (com.github.nukc.stateview), written from the app's callers
// (AtMeFragment, LatestFragment, SystemFragment), which only call inject(View).
package com.github.nukc.stateview;

import android.content.Context;
import android.view.View;

/** A plain, hidden view standing for the loading/empty/retry states of the view it serves. */
public class StateView extends View {

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /** Makes a state view for the given content view (kept apart from its hierarchy). */
    public static StateView inject(View view) {
        return new StateView(view.getContext());
    }
}
