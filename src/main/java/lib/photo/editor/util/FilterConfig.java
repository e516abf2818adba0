/*
 * init fills a new FilterSet with every FilterType in declaration order and stores it in the
 * static field, replacing any earlier set. filterSet stays null until init is first called.
 */
package lib.photo.editor.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue of preset filters: filterSet.filterTypes holds one type per tile of
 * TemplateLayouts.FILTER_ICONS, in tile order, so a tile's index picks its filter.
 */
public class FilterConfig {

    public enum FilterType {
        NONE, GRAYSCALE, SEPIA, INVERT, WARM, COOL, HIGH_CONTRAST, VINTAGE
    }

    public static class FilterSet {
        public List<FilterType> filterTypes = new ArrayList<>();
    }

    public static FilterSet filterSet;

    /**
     * Builds the catalogue anew; editors call it before they show the filter tiles.
     */
    public static void init() {
        FilterSet set = new FilterSet();
        // values() returns the constants in declaration order, so a tile's index equals its type's
        // ordinal.
        for (FilterType type : FilterType.values()) {
            set.filterTypes.add(type);
        }
        filterSet = set;
    }
}
