/*
 * Value object holding an int status and a wait in milliseconds before the next request. Equality
 * compares both fields against any BackendResponse, and the text form names the status through
 * TextureFormats.resultName.
 */
package transport.backend;

import app.math.IntUtils;
import app.texture.TextureFormats;

public final class AutoValueBackendResponse extends BackendResponse {
    public final int status;
    public final long nextRequestWaitMillis;

    public AutoValueBackendResponse(int status, long nextRequestWaitMillis) {
        // A status of 0 is refused with a NullPointerException, so every instance holds a nonzero
        // status.
        if (status == 0) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final int getStatus() {
        return this.status;
    }

    @Override
    public final long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof BackendResponse) {
            BackendResponse backendResponse = (BackendResponse) object;
            return IntUtils.isEqual(this.status, backendResponse.getStatus()) && this.nextRequestWaitMillis == backendResponse.getNextRequestWaitMillis();
        }
        return false;
    }

    public final int hashCode() {
        long waitMillis = this.nextRequestWaitMillis;
        // The >>> binds before ^, so the long is folded as waitMillis ^ (waitMillis >>> 32) and
        // then XORed with the status term. The cast keeps the low 32 bits. For waitMillis
        // 4294967296, the fold gives 4294967297, whose low 32 bits are 1.
        return (int) (waitMillis ^ waitMillis >>> 32
                ^ (IntUtils.decrement(this.status) ^ 0xF4243) * 1000003);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BackendResponse{status=");
        stringBuilder.append(TextureFormats.resultName(this.status));
        stringBuilder.append(", nextRequestWaitMillis=");
        stringBuilder.append(this.nextRequestWaitMillis);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
