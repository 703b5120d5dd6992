/*
 * Orders AdvertiseInfo objects by rank, highest first; equal ranks compare as 0. With ranks 5 and
 * 2, 5 sorts first.
 */
package kr.co.evvera.ble_auto_parking_location;

import java.util.Comparator;

public class RankComparator implements Comparator<AdvertiseInfo>
{
    @Override
    public int compare(AdvertiseInfo a, AdvertiseInfo b) {
        return compareRank(a, b);
    }

    public int compareRank(AdvertiseInfo a, AdvertiseInfo b) {
        int rankA = a.getRank();
        int rankB = b.getRank();

        // Rank 내림차순으로 정렬 결과가 나오도록 함
        if (rankA > rankB) return -1;
        if (rankA < rankB) return 1;

        return 0;
    }
}
