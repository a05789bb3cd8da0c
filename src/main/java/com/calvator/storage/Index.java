package com.calvator.storage;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps an index of record names-to-file location as well as
 * their respective record size. Used to track which records have
 * been deleted, their sizes, and their file locations so the
 * storage file knows where to write records.
 */
final class Index 
{
    private final HashMap<String, Header> _headers = new HashMap<String, Header>();
 
    protected Index()
    {
    }

    protected void addHeader(Header header)
    {
        _headers.put(header.getName(), header);
    }

    protected void delHeader(Header header)
    {
        _headers.values().remove(header);
    }

    protected Header findHeader(String name)
    {
        return _headers.get(name);
    }

    protected void clear()
    {
        _headers.clear();
    }

    protected int size()
    {
        return _headers.size();
    }

    protected Iterator<String> getHeaderNames()
    {
        return _headers.keySet().iterator();
    }

    protected Iterator<Header> getHeaders()
    {
        return _headers.values().iterator();
    }
}
