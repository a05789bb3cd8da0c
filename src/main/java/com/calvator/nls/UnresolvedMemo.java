/*
 * Memo that keeps the message and information text together with the keys and argument arrays
 * passed in, exposing the message key and arguments through getters.
 */
package com.calvator.nls;

public class UnresolvedMemo implements Memo {

    private final String _msg;
    private final String _info;
    private final String _msgKey;
    private final String _infoKey;
    private final Object[] _msgArgs;
    private Object[] _infoArgs;

    public UnresolvedMemo(String msg, String msgKey, Object[] msgArgs) {
        // The short form sets the information text, key and arguments all to null.
        this(msg, msgKey, msgArgs, null, null, null);
    }
    
    public UnresolvedMemo(String msg, String msgKey, Object[] msgArgs, String info, String infoKey, Object[] infoArgs) {
        _msg = msg;
        _msgKey = msgKey;
        // Argument arrays are kept by reference and not copied, so later changes by the caller
        // show through.
        _msgArgs = msgArgs;
                
        _info = info;
        _infoKey = infoKey;
        _infoArgs = infoArgs;
    }

    /**
     * @see com.calvator.nls.Memo#getMessage()
     */
    public String getMessage() {
        return _msg;
    }

    /**
     * @see com.calvator.nls.Memo#getInformation()
     */
    public String getInformation() {
        return _info;
    }

    /**
     * @return Returns the msgKey.
     */
    public String getMsgKey() {
        return _msgKey;
    }

    /**
     * @return Returns the msgArgs.
     */
    public Object[] getMsgArgs() {
        // Returns the stored array itself, so changing its elements changes this memo's arguments.
        return _msgArgs;
    }
}
