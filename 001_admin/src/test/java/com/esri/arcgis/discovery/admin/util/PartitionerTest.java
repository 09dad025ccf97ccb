/*
 * Checks how Partitioner splits a list into parts numbered from 1: each part gets the item count
 * divided by the part count, and the last part also takes the remainder. Parts with nothing in
 * them give null, and part numbers outside 1 to n throw with a message naming the range.
 */
package com.esri.arcgis.discovery.admin.util;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class PartitionerTest {

    @Test
    public void lastPartTakesTheRemainder() {
        // 10 items over 3 parts gives 10 / 3 = 3 per part, so parts 1 and 2 hold three items each
        // and part 3 holds the four left.
        Partitioner<Integer> partitioner = new Partitioner<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), 3);
        assertEquals(Arrays.asList(0, 1, 2), partitioner.getPartition(1));
        assertEquals(Arrays.asList(3, 4, 5), partitioner.getPartition(2));
        assertEquals(Arrays.asList(6, 7, 8, 9), partitioner.getPartition(3));
    }

    @Test
    public void fewerItemsThanPartsAllGoToTheFirst() {
        // 2 / 3 is 0 per part in integer division, yet all items are expected in part 1 and the
        // other parts to be null.
        Partitioner<String> partitioner = new Partitioner<>(Arrays.asList("a", "b"), 3);
        assertEquals(Arrays.asList("a", "b"), partitioner.getPartition(1));
        assertNull(partitioner.getPartition(2));
        assertNull(partitioner.getPartition(3));
    }

    @Test
    public void rejectsPartNumbersOutOfRange() {
        Partitioner<Integer> partitioner = new Partitioner<>(Arrays.asList(1, 2, 3), 3);
        for (int part : new int[] {0, 4}) {
            try {
                List<Integer> result = partitioner.getPartition(part);
                // fail() throws an AssertionError, which the catch below does not take, so an
                // answer for part 0 or 4 fails the test.
                fail("part " + part + " gave " + result);
            } catch (ArrayIndexOutOfBoundsException e) {
                assertEquals("Part number must be between 1 and 3", e.getMessage());
            }
        }
    }
}
