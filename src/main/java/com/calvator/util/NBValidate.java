package com.calvator.util;

import com.obmenix.isxc.util.IPAddress;
import com.obmenix.isxc.util.StringUtil;
import com.calvator.xfer.exceptions.InvalidIpRangeException;

import java.util.StringTokenizer;

/**
 * Container for all CalvaTor validation methods not supplied by UI JAR files.
 */
public final class NBValidate {

  /**
   * Result codes of checkHostname.
   */
  public static final int HOSTNAME_OK = 0;

  public static final int HOSTNAME_NOT_ALPHA_NUMERIC = 1;

  public static final int HOSTNAME_INVALID_LENGTH = 2;

  public static final int HOSTNAME_INVALID_LAST_CHAR = 3;

  public static final int HOSTNAME_CONTAINS_WHITESPACE = 4;

  public static final int HOSTNAME_CONTAINS_NOCHAR = 5;

  public static final int PORT_INVALID = 6;
  public static final int HOSTNAME_INVALID_FIRST_CHAR = 7;

  // Email doesnt allow whitespace, and should have no length limit
  private static final String EMAIL_SPECIAL_CHARS = "@:.,-_#[]\"!/$%^=*?~";

  private NBValidate() {
  }

  /**
   * Returns the validity of a hostname String, optionally followed by ":port".
   * 
   * @param host The hostname String.
   * @return One of the HOSTNAME_ codes or PORT_INVALID.
   */
  public static int checkHostname(String host) {
    // A null host is reported as a length error.
    if (host == null) {
      return HOSTNAME_INVALID_LENGTH;
    } // cannot be null
    // The last colon splits off the port, which must parse and lie in 1-65535. "host:" has an
    // empty port, which fails to parse and returns PORT_INVALID.
    int portIndex = host.lastIndexOf(':');
    if (portIndex != -1) {
      String port = host.substring(portIndex + 1, host.length());
      try {
        int iport = Integer.parseInt(port);
        if (!isValidPort(iport)) {
          return PORT_INVALID;
        }
      } catch (NumberFormatException nfe) {
        return PORT_INVALID;
      }
      host = host.substring(0, portIndex);
    }
    // An IP literal is accepted here, before any of the name rules below are applied.
    if (isValidIP(host)) {
      return HOSTNAME_OK;
    }
    // isAlphaNumeric lets spaces through, which is why whitespace gets its own code next. The
    // checks run in order, so the first failing rule decides the code.
    if (!isAlphaNumeric(host)) {
      return HOSTNAME_NOT_ALPHA_NUMERIC;
    }
    if (StringUtil.containsWhiteSpace(host)) {
      return HOSTNAME_CONTAINS_WHITESPACE;
    }
    if (host.endsWith("-") || host.endsWith(".")) {
      return HOSTNAME_INVALID_LAST_CHAR;
    }
    // The length is measured after the port has been removed.
    if (host.length() < 2 || host.length() > 255) {
      return HOSTNAME_INVALID_LENGTH;
    }
    // The first character, and every character after a dot, must be a letter or digit, so "a.-b"
    // fails. A trailing dot was already rejected above.
    for (int i = 0; i < host.length(); i++) {
      char ch = host.charAt(i);
      if (i == 0 && !Character.isLetterOrDigit(ch))
        return HOSTNAME_INVALID_FIRST_CHAR;
      if (ch == '.' && (i + 1) < host.length() && !Character.isLetterOrDigit(host.charAt(i+1)))
        return HOSTNAME_INVALID_FIRST_CHAR;
    }
    // Names made only of digits and dots that are not valid IPs, such as "1.2.3", are rejected.
    boolean containsNoChar = true;
    for (int i = 0; i < host.length(); i++) {
      char ch = host.charAt(i);
      if (ch != '.' && !Character.isDigit(host.charAt(i))) {
        containsNoChar = false;
        break;
      }
    }
    if (containsNoChar) {
      return HOSTNAME_CONTAINS_NOCHAR;
    }
    return HOSTNAME_OK;
  }

  /**
   * Returns the validity of a user's Full Name.
   * 
   * @param name The user full name.
   * @return 0 if valid, 1 for an invalid character, 2 if null or empty.
   */
  public static int checkUserFullName(String name) {
    if (name == null || name.length() == 0) {
      return 2;
    }
    char data[] = name.toCharArray();
    for (int cnt = 0; cnt < data.length; cnt++) {
      if (!isValidUserFullNameCharacter(data[cnt])) {
        return 1;
      }
    }
    return 0;
  }

  /**
   * Returns the validity of a User password.
   * 
   * @param pwd The user user password.
   * @return True if the password is valid and false otherwise.
   */
  public static boolean checkPassword(String pwd) {
    // pwd must not be null. Valid length is 7 to 11 characters inclusive.
    return pwd.length() >= 7 && pwd.length() <= 11;
  }

  /**
   * Indicates if a string contains only letters, digits, dashes, underscores, dots or spaces. A
   * null string is accepted.
   * 
   * @param str The string to be checked.
   * @return True if the string contains only these characters.
   */
  public static boolean isAlphaNumeric(String str) {
    if (str == null) {
      return true;
    }
    for (int i = 0; i < str.length(); i++) {
      char ch = str.charAt(i);
      if (!Character.isLetterOrDigit(ch) && ch != '-' && ch != '_' && ch != ' ' && ch != '.') {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks whether character is alphanumeric or acceptable special character.
   * 
   * @param ch the character to check
   * @return true if the character is alphanumeric or acceptable special character, false otherwise
   */
  public static boolean isValidHostnameCharacter(char ch) {
    if (!Character.isLetterOrDigit(ch)) {
      return ch == '-' || ch == '_' || ch == '.';
    }
    return true;
  }

  /**
   * Checks whether a character is alphanumeric or acceptable special character.
   * 
   * @param ch The character to check
   * @return True if the character is alphanumeric or acceptable special character, false otherwise.
   */
  public static boolean isValidUserFullNameCharacter(char ch) {
    if (!Character.isLetterOrDigit(ch)) {
      return ch == '-' || ch == '_' || ch == '.' || ch == ' ';
    }
    return true;
  }

  /**
   * Checks if a string is a valid email address
   * 
   * @param str The string to be checked.
   * @return True if the string is a valid email address, false otherwise.
   */
  public static boolean isValidEmail(String str) {
    if (str == null || str.length() == 0) {
      // an empty address is accepted
      return true;
    }
    // At least one '@' is required and it cannot be last. A leading '@' or several '@' pass these
    // checks.
    if (str.endsWith("@") || str.indexOf('@') == -1) {
      return false;
    }
    if (StringUtil.containsWhiteSpace(str)) {
      return false;
    }
    for (int i = 0; i < str.length(); i++) {
      char ch = str.charAt(i);
      if (!Character.isLetterOrDigit(ch) && EMAIL_SPECIAL_CHARS.indexOf(ch) == -1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Validates that a port is in the range 1-65535.
   */
  public static boolean isValidPort(int port) {
    // Both 0 and 65536 are rejected.
    return port > 0 && port < 65536;
  }

  /**
   * Checks whether IP is valid (in dotted or ip:port format).
   */
  public static boolean isValidIP(String ip) {
    // A ":port" suffix is removed without being checked.
    int index = (ip == null) ? -1 : ip.lastIndexOf(':');
    if (index != -1) {
      ip = ip.substring(0, index);
    }
    try {
      new IPAddress(ip);
    } catch (IllegalArgumentException iae) {
      return false;
    } catch (NullPointerException npe) {
      return false; // IP should not be null
    }
    return true;
  }

  /**
   * checks if OID is valid
   * 
   * @param oid the dotted object identifier
   * @return true if OID is valid, false otherwise
   */
  public static boolean checkOID(String oid) {
    // oid must not be null. StringTokenizer drops empty tokens, so "1..3" counts as two
    // sub-identifiers and "" is valid. Each one must fit in an int and be non-negative, and more
    // than 256 are rejected.
    StringTokenizer st = new StringTokenizer(oid, ".");
    String result;
    int sids = st.countTokens();
    if (sids > 256) {
      return false;
    } // the valid length for an Object identifier should be 256 and below

    for (int cnt = 0; cnt < sids; cnt++) {
      result = st.nextToken();
      try {
        int testInt = Integer.parseInt(result);
        if (testInt < 0) {
          return false;
        }
      } catch (NumberFormatException nfe) {
        return false;
      }
    }
    return true;
  }

  // if string is null than returns true
  public static boolean isValidSNMPCommunity(String str) {
    // Only characters 32 to 122 are allowed (space through 'z'). Control characters and '{', '|',
    // '}', '~' fail.
    if (str != null) {
      char ch;
      for (int i = 0; i < str.length(); i++) {
        ch = str.charAt(i);
        if (((int) ch < 32) || ((int) ch > 122))
          return false;
      }
    }
    return true;
  }

  /**
   * Checks if string is in valid IP range format, throws exception if is not (Ex. 10.1.2-5.* or
   * 255.0.%.199).
   * 
   * @throws InvalidIpRangeException if the range is not valid
   */
  public static void isValidIPRange(String ipRange) throws InvalidIpRangeException {
    // Example: "10.1.2-5.*" splits into "10", "1", "2-5" and "*". A '%' in the first two octets is
    // not rejected here; it fails later in buildIP as a non-integer.
    int index = ipRange.lastIndexOf(":");
    if (index != -1) {
      ipRange = ipRange.substring(0, index);
    }
    StringTokenizer st = new StringTokenizer(ipRange, ".");
    if (st.countTokens() != 4) {
      throw new InvalidIpRangeException("security.badIpRange_size", null);
    }

    String part1 = st.nextToken();
    String part2 = st.nextToken();
    String part3 = st.nextToken();
    String part4 = st.nextToken();
    // no '*' wildcard in the first 2 octets
    if (part1.contains("*") || part2.contains("*")) {
      throw new InvalidIpRangeException("security.badIpRange_wild1", null);
    }

    // last 2 octets: a lone wildcard is checked as the range 1-255
    if (part3.contains("*") || part3.contains("%")) {
      // A wildcard must stand alone, so "*5" is rejected.
      if (part3.length() > 1) {
        throw new InvalidIpRangeException("security.badIpRange_wild2", null);
      }
      part3 = "1-255";
    }
    if (part4.contains("*") || part4.contains("%")) {
      if (part4.length() > 1) {
        throw new InvalidIpRangeException("security.badIpRange_wild2", null);
      }
      part4 = "1-255";
    }

    buildIP(part1);
    buildIP(part2);
    buildIP(part3);
    buildIP(part4);
  }

  /**
   * A part is either a single number or an "a-b" range, with both ends in 0-255 and a <= b. "5-2"
   * fails with the part passed as an argument. "5-" leaves an empty end, which fails as not an
   * integer.
   */
  private static void buildIP(String part) throws InvalidIpRangeException {
    String start = part;
    String stop = part;
    if (part.contains("-")) {
      StringTokenizer st = new StringTokenizer(part, "-");
      start = st.hasMoreTokens() ? st.nextToken() : "";
      stop = st.hasMoreTokens() ? st.nextToken() : "";
    }

    int octet1;
    int octet2;
    try {
      octet1 = Integer.parseInt(start);
      octet2 = Integer.parseInt(stop);

      if (octet1 < 0 || octet1 > 255 || octet2 < 0 || octet2 > 255) {
        throw new InvalidIpRangeException("security.badIpRange_badOctet", null);
      }
      if (octet1 > octet2) {
        String[] args = {part};
        throw new InvalidIpRangeException("security.badIpRange_badOctetRange", args);
      }
    } catch (NumberFormatException nfe) {
      throw new InvalidIpRangeException("security.badIpRange_notInt", null);
    }
  }
}
