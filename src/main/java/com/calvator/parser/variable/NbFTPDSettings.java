/*
 * Exposes FTPD settings held as struct fields of a variable fixed to id "nbFTPD" and path
 * "/nbFTPDSettings": an enable flag, an upgrade-allowed flag, a user id and a password. The
 * password is stored as a PasswordType wrapping a char array, and removePassword deletes the field
 * so that getPassword then returns null.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.PasswordType;

public class NbFTPDSettings extends Variable<DataType>
{
  // Field names
  private static final String FIELD_ENABLED = "enabled";
  private static final String FIELD_USERID = "uid";
  private static final String FIELD_PASSWORD = "pwd";
  private static final String FIELD_UPGRADEALLOWED = "upgradeallowed";


  public NbFTPDSettings()
  {
    super("nbFTPD", "/nbFTPDSettings");
  }
  
  
  public boolean isEnabled()
  {
    return getStruct().getBoolean(FIELD_ENABLED);
  }

  public void setEnabled(boolean enabled)
  {
    getStruct().putBool(FIELD_ENABLED, enabled);
  }

  public boolean isUpgradeAllowed() {
    return getStruct().getBoolean(FIELD_UPGRADEALLOWED);
  }

  public void setUpgradeAllowed(boolean upgradeAllowed) {
    getStruct().putBool(FIELD_UPGRADEALLOWED, upgradeAllowed);
  }

  public String getUserId()
  {
    return getStruct().getStringValue(FIELD_USERID);
  }
  
  public void setUserId(String v)
  {
    getStruct().setString(FIELD_USERID, v);
  }


  public char[] getPassword()
  {
    // The cast expects the pwd field to be a PasswordType; a missing field returns null.
    PasswordType password = (PasswordType) getStruct().get(FIELD_PASSWORD);
    if (password == null) {
      return null;
    }
    return password.getValue();
  }


  public void setPassword(char[] password)
  {
    // Replaces any existing pwd field with a new PasswordType built from the array.
    getStruct().put(FIELD_PASSWORD, new PasswordType(password));
  }


  public void removePassword()
  {
    getStruct().remove(FIELD_PASSWORD);
  }
}
