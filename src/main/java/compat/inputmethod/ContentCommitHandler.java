/*
 * A single-method interface. Implementers get the committed content, its flags and an options
 * bundle.
 */
package compat.inputmethod;

import android.os.Bundle;

/** Offered rich content that a keyboard commits; true when it took the content. */
public interface ContentCommitHandler {
    boolean onCommitContent(ContentInfo contentInfo, int flags, Bundle opts);
}
