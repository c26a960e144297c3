/*
 * Lets an article be written into a SerializeBundle and read back from one, either fully or
 * through the quicker path.
 */
package com.uc.application.infoflow.model.articlemodel.parser;

import com.uc.application.infoflow.model.bean.storage.SerializeBundle;

public interface INewsDataSerializable {
    void convertFrom(SerializeBundle serializeBundle);

    void convertQuicklyFrom(SerializeBundle serializeBundle);

    void serializeTo(SerializeBundle serializeBundle);
}
