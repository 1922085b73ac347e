/*
 * Holds four parallel arrays that describe vertex attributes. Entry i of each array belongs to the
 * same attribute, so they are read together by index.
 */
package config;

/** A vertex format: per attribute its index, component count, GL type and normalisation. */
public final class LoaderOptions {
    public final int[] indices;
    public final int[] sizes;
    public final int[] types;
    public final boolean[] normalized;

    public LoaderOptions(int[] indices, int[] sizes, int[] types, boolean[] normalized) {
        this.indices = indices;
        this.sizes = sizes;
        this.types = types;
        this.normalized = normalized;
    }
}
