package com.calvator.util;

public interface ToXml
{
   /**
    * Convert the receiver to an XML representation of itself.
    */
   String toXml();
}
