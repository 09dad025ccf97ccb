package com.esri.arcgis.discovery.admin.util;

import java.util.List;

/**
 * utility class which partitions a list of items into a fixed part wise list
 *
 */

public class Partitioner<T> {

    private List<T> items;
    private int partCount, partSize = 0, remainder = 0;

    private static final String message = decode("{AIS(U\u0018FB^U(V\u0018XT\u001bEm\u001b\u000fNTLBmUM\u001a\u0000ZIl\u001b");

    /**
     * constructor which constructs the Partitioner object and initializes internal data structures
     *
     * @param list     list which needs to be partitioned
     * @param numOfParts number of parts to be constructed from the list
     */
    public Partitioner(List<T> list, int numOfParts) {
        this.items = list;
        this.partCount = numOfParts;
        this.partSize = list.size() / numOfParts;
        this.remainder = list.size() % numOfParts;
    }

    /**
     * gets a particular part number from the list
     *
     * @param part part number which needs to be fetched from the list
     * @return the requested part, or null when the list has fewer items than parts and part is above 1
     */
    public List<T> getPartition(int part) {
        if (part <= 0 || part > partCount) {
            throw new ArrayIndexOutOfBoundsException(message + partCount + "");
        }
        if (partSize == 0 && part > 1) return null;
        int from = partSize * (part - 1);
        int to = from + partSize;
        if (to == 0 && remainder > 0 || (part == partCount && remainder > 0)) {
            to += remainder;
        }
        return items.subList(from, to);
    }

    // XOR decoding of the stored message text, key cycling over seven values
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 70;
                    break;
                case 4:
                    key = 105;
                    break;
                case 5:
                    key = 90;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (97 ^ key));
        }
        return new String(chars).intern();
    }

}
