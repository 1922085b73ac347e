/*
 * Fluent builder that fills four parallel arrays, one slot per attribute in call order, and hands
 * them to LoaderOptions. capacity fixes the maximum number of attributes; one call too many throws
 * ArrayIndexOutOfBoundsException.
 */
package vertex;

import config.LoaderOptions;

/** Builds a vertex format attribute by attribute. */
public final class VertexFormatBuilder {
    public final int[] indices;
    public final int[] sizes;
    public final int[] types;
    public final boolean[] normalized;
    public int count;

    public VertexFormatBuilder(int capacity) {
        indices = new int[capacity];
        sizes = new int[capacity];
        types = new int[capacity];
        normalized = new boolean[capacity];
    }

    public VertexFormatBuilder addAttribute(int index, int size, int type, boolean normalize) {
        indices[count] = index;
        sizes[count] = size;
        types[count] = type;
        normalized[count] = normalize;
        count++;
        return this;
    }

    public LoaderOptions build() {
        // Passes the full-capacity arrays without count, so unused trailing slots stay at zero and
        // false.
        return new LoaderOptions(indices, sizes, types, normalized);
    }
}
