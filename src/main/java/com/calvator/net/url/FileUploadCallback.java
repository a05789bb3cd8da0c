package com.calvator.net.url;

/**
 * Simple callback for processing upload items.
 */
public interface FileUploadCallback<E> {

    void processUploadItem(E item);
    
}
