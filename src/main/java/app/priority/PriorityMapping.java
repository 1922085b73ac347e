/*
 * Converts Priority values to integers and back through two tables filled once in the static
 * initializer. Only DEFAULT, VERY_LOW and HIGHEST are mapped, to 0, 1 and 2; any other priority
 * passed to toValue, or integer passed to fromValue, throws.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

import app.transport.Priority;

public final class PriorityMapping {
    public static final HashMap<Priority, Integer> valueByPriority;
    public static final SparseArray<Priority> priorityByValue = new SparseArray();

    public static int toValue(Priority priority) {
        Integer value = valueByPriority.get(priority);
        // A null here means the priority has no entry, which also covers a null priority.
        if (value == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("PriorityMapping is missing known Priority value ");
            sb.append(priority);
            throw new IllegalStateException(sb.toString());
        } else {
            return value;
        }
    }

    public static Priority fromValue(int value) {
        Priority priority = priorityByValue.get(value);
        if (priority == null) {
            throw new IllegalArgumentException(
                    "Unknown Priority for value " + value);
        } else {
            return priority;
        }
    }

    static {
        valueByPriority = new HashMap();
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        Iterator<Priority> iterator = valueByPriority.keySet().iterator();

        while(iterator.hasNext()) {
            Priority priority = iterator.next();
            // The reverse table is built from the forward one so the two stay inverse; HashMap key
            // order is not fixed, and SparseArray.append still keeps keys sorted by falling back
            // to an insert when a key is not larger than the last.
            priorityByValue.append(valueByPriority.get(priority), priority);
        }

    }
}
