package com.calvator.xfer.events;

/**
 * Communications with the server have been lost.
 *
 */
public class CommunicationsLostEvent extends ServerEvent {
    

}
