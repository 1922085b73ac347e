/*
 * A one-method interface that AbstractLoader implements with its vertex array.
 */
package meshes;

/** The vertices a shape draws from. */
public interface MeshSource {
    float[] getVertices();
}
