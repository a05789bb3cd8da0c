package com.calvator.util;

/**
 * Contains a integer code value and a associated string.
 */
public class StringParm
{
   private String name;
   private int value;

   /**
    * Creates an empty StringParm object with a null name and value of 0.
    */
   public StringParm()
   {
      this(null, 0);
   }

   /**
    * Creates a StringParm object with the specified name and value.
    * @param parmName the name associated with the value
    * @param parmValue the value associated with the name
    */
   public StringParm(String parmName, int parmValue)
   {
      name = parmName;
      value = parmValue;
   }

   /**
    * Returns the name associated with the key.
    * @return the name associated with the key
    */
   public String getName()
   {
      return name;
   }

   /**
    * Returns the integer key associated with the specified name.
    * @return the integer key associated with the specified name
    */
   public int getValue()
   {
      return value;
   }

   /**
    * Updates the name associated with the key.
    * @param newName the new name associated with the specified key
    */
   public void setName(String newName)
   {
      name = newName;
   }

   /**
    * Updates the key associated with the specified name.
    * @param newValue the new key associated with the specified name
    */
   public void setValue(int newValue)
   {
      value = newValue;
   }
}
