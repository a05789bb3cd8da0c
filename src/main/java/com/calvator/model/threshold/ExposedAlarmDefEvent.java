package com.calvator.model.threshold;

import com.calvator.xfer.events.ServerEvent;

/**Update the cached subject such that the new details can be retrieved and/or display.
 * It will either be an update or a delete event.
 **/

public final class ExposedAlarmDefEvent extends ServerEvent {
  
  private final String subjectID;  //the alarm definition set id.
  private final ServerEvent.EventType eventTrigger;

  /** Constructor
   * @param   qualifier    alarm definition set identifier
   * @param    deleteEvent  true if this event is triggered by a delete action, false otherwise. 
   */
  public ExposedAlarmDefEvent(final String qualifier, final boolean deleteEvent) {
    
    this.subjectID = qualifier;
    this.eventTrigger = deleteEvent ? ServerEvent.EventType.DELETE : ServerEvent.EventType.UPDATE;
  }

  /** Return event type
   * @return  type of event. It may be either an UPDATE or DELETE.
   **/
  public ServerEvent.EventType getEventType() {
    
    return this.eventTrigger; }
  
  /** Return original subjects of exposedalarmdef.
   * @return  original subjects of exposedalarmdef as a string instance.
   **/
  public String getSubject() {
    
    return this.subjectID; }
}
