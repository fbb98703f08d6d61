/*
 * Flattens sections of items into the single run of positions a ListView expects, with one header
 * row placed before each section's items. Subclasses report section and item counts and build the
 * views. The final getCount, getItem, getItemId, getView and view-type methods here send each flat
 * position through getSectionForPosition and getPositionInSectionForPosition. Counts and lookups
 * are memoized in three SparseArrays and two ints, and both notify methods wipe them. Every data
 * change must therefore be followed by one of those calls, or lookups keep answering from the old
 * layout.
 */
package com.meldarex.meijia.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a list made of sections, each a header row followed by its item rows (used by
 * PinnedHeaderListView, which pins the header of the section at the top).
 * Flat list positions are mapped to (section, position in section); the header of a section has
 * position-in-section -1. Subclasses supply the section and item counts and views.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    /**
     * Both defaults are 0. getItemViewType still keeps headers apart from items by shifting header
     * types past getItemViewTypeCount().
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 0;

    /** 列表位置 -> 所在分组 */
    private SparseArray<Integer> mSectionPositionCache;
    /** 列表位置 -> 在分组内的位置 */
    private SparseArray<Integer> mSectionCache;
    /** 分组 -> 分组里的条目数 */
    private SparseArray<Integer> mSectionCountCache;
    /**
     * Cached totals use -1 to mean "not computed yet", because 0 is a valid count for an empty
     * list.
     */
    private int mCount;
    private int mSectionCount;

    public SectionedBaseAdapter() {
        super();
        mSectionCache = new SparseArray<Integer>();
        mSectionPositionCache = new SparseArray<Integer>();
        mSectionCountCache = new SparseArray<Integer>();
        mCount = -1;
        mSectionCount = -1;
    }

    @Override
    public void notifyDataSetChanged() {
        // The caches are cleared before super runs because the observers it notifies may call
        // getCount and getView right away, and those must recount from the subclass.
        mSectionCache.clear();
        mSectionPositionCache.clear();
        mSectionCountCache.clear();
        mCount = -1;
        mSectionCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // This is the same reset as in notifyDataSetChanged, done before observers are told, for
        // the same reason.
        mSectionCache.clear();
        mSectionPositionCache.clear();
        mSectionCountCache.clear();
        mCount = -1;
        mSectionCount = -1;
        super.notifyDataSetInvalidated();
    }

    @Override
    public final int getCount() {
        // The total is computed once per data version. For example, sections of 2 and 3 items give
        // (2+1)+(3+1) = 7 rows.
        if (mCount >= 0) {
            return mCount;
        }
        int count = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            count += internalGetCountForSection(i);
            count++; // 分组头
        }
        mCount = count;
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A header gets only its section index; an item row gets its section plus its zero-based
        // index inside that section.
        if (isSectionHeader(position)) {
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        }
        return getItemView(getSectionForPosition(position), getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            // Header types are placed after all item types. With the defaults, items report 0 and
            // headers report 1+0 = 1, which matches getViewTypeCount() = 2. Any override must keep
            // item types below getItemViewTypeCount() and header types below
            // getSectionHeaderViewTypeCount().
            return getItemViewTypeCount() + getSectionHeaderViewType(getSectionForPosition(position));
        }
        return getItemViewType(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final int getViewTypeCount() {
        return getItemViewTypeCount() + getSectionHeaderViewTypeCount();
    }

    public final int getSectionForPosition(int position) {
        // Each position is resolved once and cached under its flat position until a notify call
        // clears the cache.
        Integer cachedSection = mSectionCache.get(position);
        if (cachedSection != null) {
            return cachedSection;
        }
        int sectionStart = 0;
        // Each section spans its items plus one header row. With counts 2 and 3 the spans are
        // [0,3) and [3,7), so position 4 resolves to section 1.
        for (int i = 0; i < internalGetSectionCount(); i++) {
            int sectionCount = internalGetCountForSection(i);
            int sectionEnd = sectionStart + sectionCount + 1;
            if (position >= sectionStart && position < sectionEnd) {
                mSectionCache.put(position, i);
                return i;
            }
            sectionStart = sectionEnd;
        }
        // A position past the last section falls back to 0 instead of failing, and this fallback
        // is not cached.
        return 0;
    }

    public int getPositionInSectionForPosition(int position) {
        Integer cachedPosition = mSectionPositionCache.get(position);
        if (cachedPosition != null) {
            return cachedPosition;
        }
        int sectionStart = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            int sectionCount = internalGetCountForSection(i);
            int sectionEnd = sectionStart + sectionCount + 1;
            if (position >= sectionStart && position < sectionEnd) {
                // Subtracting the header row makes the header -1 and the first item 0. In span
                // [3,7), position 3 gives 3-3-1 = -1 and position 4 gives 0.
                int positionInSection = position - sectionStart - 1;
                mSectionPositionCache.put(position, positionInSection);
                return positionInSection;
            }
            sectionStart = sectionEnd;
        }
        // Out-of-range positions also yield 0 here, uncached.
        return 0;
    }

    public final boolean isSectionHeader(int position) {
        // This result is not cached: every call rescans the section spans up to the position. It
        // returns false for a position before a span start (such as a negative one) or beyond
        // every section.
        int sectionStart = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            if (position == sectionStart) {
                return true;
            } else if (position < sectionStart) {
                return false;
            }
            sectionStart += internalGetCountForSection(i) + 1;
        }
        return false;
    }

    /**
     * Override this together with getItemViewTypeCount. Returned values must lie in [0,
     * getItemViewTypeCount()).
     */
    public int getItemViewType(int section, int position) {
        return ITEM_VIEW_TYPE;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    /**
     * Override this together with getSectionHeaderViewTypeCount. Returned values must lie in [0,
     * getSectionHeaderViewTypeCount()).
     */
    public int getSectionHeaderViewType(int section) {
        return HEADER_VIEW_TYPE;
    }

    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * The subclass is asked at most once per section between notify calls.
     */
    private int internalGetCountForSection(int section) {
        Integer cachedSectionCount = mSectionCountCache.get(section);
        if (cachedSectionCount != null) {
            return cachedSectionCount;
        }
        int sectionCount = getCountForSection(section);
        mSectionCountCache.put(section, sectionCount);
        return sectionCount;
    }

    private int internalGetSectionCount() {
        if (mSectionCount >= 0) {
            return mSectionCount;
        }
        // getSectionCount is queried once, and the value is reused until a notify call puts the
        // sentinel back.
        mSectionCount = getSectionCount();
        return mSectionCount;
    }
}
