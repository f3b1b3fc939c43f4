/*
 * Callback pair through which a caller receives either a failure signal or a finished
 * BaseHttpResponse.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;

public abstract interface ProtocolResponse
{
    public abstract void error();

    public abstract void finish(BaseHttpResponse response);
}
