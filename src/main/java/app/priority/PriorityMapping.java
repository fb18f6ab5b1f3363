/*
 * Maps each supported Priority to a small integer and back, with a HashMap for one direction and a
 * SparseArray for the other, both filled once in the static initializer.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;

import priority.Priority;

public final class PriorityMapping {
    public static SparseArray<Priority> priorityForValue = new SparseArray<>();
    public static HashMap<Priority, Integer> valueForPriority;

    static {
        (valueForPriority = new HashMap<>()).put(Priority.DEFAULT, 0);
        valueForPriority.put(Priority.VERY_LOW, 1);
        valueForPriority.put(Priority.HIGHEST, 2);
        for (Priority key : valueForPriority.keySet()) {
            // HashMap order is not fixed. append is fastest for rising keys but still stores
            // out-of-order keys correctly.
            priorityForValue.append(valueForPriority.get(key), key);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = valueForPriority.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    /**
     * For example, 2 gives HIGHEST, while a value with no entry, such as 3, throws.
     */
    public static Priority fromValue(int value) {
        Priority result = priorityForValue.get(value);
        if (result == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return result;
    }
}
