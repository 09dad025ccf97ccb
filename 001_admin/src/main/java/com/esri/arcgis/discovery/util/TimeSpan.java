package com.esri.arcgis.discovery.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A span of time from a start (inclusive) to an end (exclusive), both in milliseconds since the epoch.
 * Spans are ordered by start, then by end, so that they can key a sorted map of time slices.
 */
public class TimeSpan implements Comparable<TimeSpan> {

    private final long start;
    private final long end;

    public TimeSpan(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /**
     * @return the length of the span in milliseconds
     */
    public long size() {
        return end - start;
    }

    /**
     * Splits the span into consecutive slices of the given number of minutes, from its start on; the last slice
     * ends with the span.
     */
    public TimeSpan[] splitByMinutes(int minutes) {
        long step = minutes * 60000L;
        List<TimeSpan> slices = new ArrayList<TimeSpan>();
        for (long from = start; from < end; from += step) {
            slices.add(new TimeSpan(from, Math.min(from + step, end)));
        }
        return slices.toArray(new TimeSpan[0]);
    }

    /**
     * @return whether the two spans share some time
     */
    public boolean overlaps(TimeSpan other) {
        return start < other.end && other.start < end;
    }

    @Override
    public int compareTo(TimeSpan other) {
        int c = Long.compare(start, other.start);
        return c != 0 ? c : Long.compare(end, other.end);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TimeSpan && compareTo((TimeSpan) o) == 0;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(start) * 31 + Long.hashCode(end);
    }
}
