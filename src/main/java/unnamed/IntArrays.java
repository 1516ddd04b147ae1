package unnamed;

import java.util.List;

public final class IntArrays {

    /**
     * Copies the list into a new int array of the same length and order. For example, [4, 7]
     * gives {4, 7}.
     */
    public static int[] toIntArray(final List<Integer> list) {
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i).intValue();
        }
        return result;
    }
}
