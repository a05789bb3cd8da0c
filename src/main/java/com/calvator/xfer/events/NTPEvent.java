package com.calvator.xfer.events;

import com.calvator.xfer.settings.NTPSettings;

import java.util.Date;

/**
 * Events that correspond with NTP settings, and updates in NTP settings on server
 * 
 *
 */
public class NTPEvent extends ServerEvent {
    
    public static final short NTP_SERVER_ADDED = 1;   //Server added
    public static final short NTP_SERVER_REMOVED = 2; //Server removed
    public static final short NTP_SERVER_MODIFIED = 3;//Server modified
    public static final short NTP_DATE_SET = 4;       //Date set
    
    private final NTPSettings.ServerConfig server; //Server for modifying the NTP settings
    private final Date newDate; //The new date
    private final short eventType;  //The type of event
    
    public NTPEvent(NTPSettings.ServerConfig serv, short event) {
        this.server = serv;
        this.newDate = null;
        this.eventType = event; 
    }

    public NTPEvent(Date date, short event) {
        this.server = null;
        this.newDate = date;
        this.eventType = event; 
    }
    
    /**
     * Gets the event type
     * @return The event type
     */
    public short getEventType() {
        return this.eventType;
    }

    /**
     * Gets the date to set
     * @return The date
     */
    public Date getNewDate() {
        return newDate;
    }

    /**
     * Gets the server information to update with
     * @return The server information
     */
    public NTPSettings.ServerConfig getServer() {
        return server;
    }
}
