/*
 * Orders MeshSegments by how far the first one's left edge lies from the second one's right edge,
 * truncated to int.
 */
package com.dalnolio.swhnqb.actors;

import java.util.Comparator;

final class SegmentComparator implements Comparator {
    @Override
    public final int compare(final Object o1, final Object o2) {
        MeshSegment segment1 = (MeshSegment)o1;
        MeshSegment segment2 = (MeshSegment)o2;

        return (int)(segment1.minX - segment2.maxX);
    }

}
