// Stand-in for Zomato photofilters (not served): a set of named filters built from the sub-filters.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds eight named filters only from brightness, contrast, saturation and colour-overlay
 * settings chosen in this stub, so their output need not match the library's filters of the same
 * names. The context argument is not used.
 */
public final class FilterPack {
    private FilterPack() {
    }

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(filter("Clarendon", new ContrastSubFilter(1.3f), new SaturationSubfilter(1.3f)));
        filters.add(filter("Mars", new ContrastSubFilter(1.5f), new ColorOverlaySubFilter(60, 0.4f, 0.2f, 0.0f)));
        filters.add(filter("Rise", new BrightnessSubFilter(25), new ColorOverlaySubFilter(40, 0.3f, 0.2f, 0.0f)));
        filters.add(filter("Lime", new SaturationSubfilter(1.2f), new ColorOverlaySubFilter(50, 0.0f, 0.4f, 0.1f)));
        filters.add(filter("BlueMess", new ContrastSubFilter(1.2f), new ColorOverlaySubFilter(60, 0.0f, 0.1f, 0.5f)));
        filters.add(filter("Whisper", new BrightnessSubFilter(30), new ContrastSubFilter(0.8f), new SaturationSubfilter(0.6f)));
        filters.add(filter("Adele", new SaturationSubfilter(0f)));
        filters.add(filter("Cruz", new SaturationSubfilter(0f), new ContrastSubFilter(1.4f), new BrightnessSubFilter(15)));
        return filters;
    }

    private static Filter filter(String name, SubFilter... subFilters) {
        Filter filter = new Filter();
        filter.setName(name);
        for (SubFilter subFilter : subFilters) {
            filter.addSubFilter(subFilter);
        }
        return filter;
    }
}
