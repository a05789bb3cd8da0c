/*
 * Immutable memo whose getters return the message and information text exactly as given.
 */
package com.calvator.nls;

public class ResolvedMemo implements Memo {

    private final String _msg;
    private final String _info;

    public ResolvedMemo(String msg) {
        // The single-argument form leaves the information null.
        this(msg, null);
    }
    
    public ResolvedMemo(String msg, String info) {
        _msg = msg;
        _info = info;
    }

    public String getMessage() {
        return _msg;
    }

    public String getInformation() {
        return _info;
    }
}
