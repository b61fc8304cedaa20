// Stand-in for MPAndroidChart's ChartData: the data sets a chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.Arrays;
import java.util.List;

public abstract class ChartData<S extends IDataSet<? extends Entry>> {
    private final List<S> dataSets;

    @SafeVarargs
    ChartData(S... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    /**
     * Throws on an index out of range, where MPAndroidChart returns null.
     */
    public S getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (S set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
