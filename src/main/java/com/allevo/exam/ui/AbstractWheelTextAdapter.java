/*
 * Base for wheel adapters that show text. Subclasses supply the item count required by
 * WheelViewAdapter and getItemText. getItem builds or reuses item views from these and fills in
 * the text. Text size is chosen only when a view is first inflated, so a reused view keeps its
 * first size. textViews gathers those new views so callers can resize them later.
 */
package com.allevo.exam.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter that inflates an item layout and puts getItemText(index) into its text view
 * (itemTextResource, or the item itself when that is 0). The item at currentIndex starts with
 * text size maxsize, the others with minsize; getTextViews returns every text view made.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Set only in the constructor; it decides which newly inflated view starts large.
     */
    private int currentIndex;
    private int maxsize;
    private int minsize;
    private final ArrayList<View> textViews = new ArrayList<View>();
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentIndex, int maxsize, int minsize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    /**
     * Takes effect on the next getItem call, for both new and reused views, because textView()
     * reads the field each time.
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public ArrayList<View> getTextViews() {
        return textViews;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // With 5 items, index 5 or -1 returns null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
            TextView text = textView(convertView);
            // With currentIndex 2, maxsize 24 and minsize 14, item 2 is inflated at size 24 and
            // the others at 14.
            text.setTextSize(index == currentIndex ? maxsize : minsize);
            // Only newly inflated views are added, one entry per view; this class never clears the
            // list.
            textViews.add(text);
        }
        textView(convertView).setText(getItemText(index));
        return convertView;
    }

    private TextView textView(View item) {
        // 0 means the layout's root view is the TextView itself; any other value is looked up as a
        // child id.
        return itemTextResourceId == 0 ? (TextView) item : (TextView) item.findViewById(itemTextResourceId);
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Returns convertView unchanged, so a null input gives a null empty item.
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
