/*
 * Compares FrameConfig objects by a timestamp. Variant 0 uses favoriteAt and any other variant
 * uses recommendedAt.
 */
package app.frame.download;

import app.frame.util.FrameUtils;

import com.syvefen.android.data.FrameConfig;

import java.util.Comparator;
import java.util.Date;

public final class FrameConfigComparator implements Comparator {
    public final int variant;

    public FrameConfigComparator(int i) {
        this.variant = i;
    }

    // Newest first; a missing date counts as 0.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Date favoriteAt = ((FrameConfig) obj2).getFavoriteAt();
                long time = favoriteAt != null ? favoriteAt.getTime() : 0L;
                Date favoriteAt2 = ((FrameConfig) obj).getFavoriteAt();
                // The second item's time is passed first, which reverses the order: with obj at
                // 500 and obj2 at 300 the call is compareValues(300, 500).
                return FrameUtils.compareValues(time, favoriteAt2 != null ? favoriteAt2.getTime() : 0L);
            default:
                Date recommendedAt = ((FrameConfig) obj2).getRecommendedAt();
                long time2 = recommendedAt != null ? recommendedAt.getTime() : 0L;
                Date recommendedAt2 = ((FrameConfig) obj).getRecommendedAt();
                return FrameUtils.compareValues(time2, recommendedAt2 != null ? recommendedAt2.getTime() : 0L);
        }
    }
}
