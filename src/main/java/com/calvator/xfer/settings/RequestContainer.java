/*
 * Carries a request as a set of string parameters plus one optional payload object of any type.
 * Callers build it with or without a payload, add parameters by key, and the receiver checks for
 * and reads them back by key.
 */
package com.calvator.xfer.settings;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * This class encapsulates request parameters and an optional payload.
 */
public class RequestContainer implements Serializable
{
    private final Hashtable<String, String> parms;
    private Object payload;

    public RequestContainer()
    {
        this(null);
    }

    public RequestContainer(Object payload)
    {
        this.payload = payload;
        parms = new Hashtable<String, String>();

    }
    public void addParm(String parmKey, String parmValue)
    {
        // Hashtable accepts no nulls, and new String also throws on null, so a null key or value
        // fails with NullPointerException; adding an existing key replaces its value.
        parms.put(new String(parmKey), new String(parmValue));
    }

    public boolean hasParameter(String parmKey)
    {
        return (parms.containsKey(parmKey));
    }

    public String getParameter(String parmKey)
    {
        // Returns null when the key was never added; since stored values can never be null, null
        // here always means absent.
        return parms.get(parmKey);
    }

    public Object getPayload()
    {
        return payload;
    }

    public void setPayload(Object payload)
    {
        this.payload = payload;
    }

}
