/*
 * Holds a static instance field and a flush method whose body is empty.
 */
package material;

/** The shader program the shapes share; the GL program itself is not part of this build. */
public final class Material {
    public static Material instance;

    /** Ends a shape's use of the program. */
    public void flush() {
    }
}
