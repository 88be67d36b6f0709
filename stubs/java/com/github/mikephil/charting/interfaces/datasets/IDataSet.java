// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting), written from the app's callers
// (PartyActivity, ChejianActivity, LPartyActivity, LChejianActivity): only the members they use.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** What a chart reads from a data set to draw it and to find a tapped entry. */
public interface IDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** The colour for the entry at this index (colours repeat). */
    int getColor(int index);
}
