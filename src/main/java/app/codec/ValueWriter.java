/*
 * Sink for named field values. Each write method takes a FieldDescriptor and a value, may throw
 * IOException, and returns a ValueWriter, which allows calls to be chained.
 */
package app.codec;

import java.io.IOException;

/** 字段值写出接口。 */
public interface ValueWriter {
    ValueWriter writeBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

    ValueWriter writeInt(FieldDescriptor fieldDescriptor, int value) throws IOException;

    ValueWriter writeLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

    ValueWriter writeDouble(FieldDescriptor fieldDescriptor, double value) throws IOException;

    /** 把任意 Object 写为一个字段。 */
    ValueWriter writeObject(FieldDescriptor fieldDescriptor, Object value) throws IOException;
}
