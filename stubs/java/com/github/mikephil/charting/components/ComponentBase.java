// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting), written from the app's callers
// (PartyActivity, ChejianActivity, LPartyActivity, LChejianActivity): only the members they use.
package com.github.mikephil.charting.components;

/** Settings every chart part (axis, legend, description) takes; none is drawn. */
public abstract class ComponentBase {
    public void setEnabled(boolean enabled) {
    }

    public void setYOffset(float offset) {
    }

    public void setTextSize(float size) {
    }
}
