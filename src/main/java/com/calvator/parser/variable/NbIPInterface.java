/*
 * IP interface settings held as struct fields: enable flag, hostname, IP, subnet, gateway, DHCP
 * flag, NAT alias, media mode and MTU. The IPInterface getters are implemented alongside matching
 * setters. The media and MTU fields are optional, and isMediaSupported and isMTUSupported report
 * whether they exist. The MEDIA_ constants give the values stored in the media field.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;

/**
 * This class represents an NbIPInterface.
 */
public class NbIPInterface extends Variable<DataType> implements IPInterface
{
  // Media modes
  public static final int MEDIA_AUTO = 0;
  public static final int MEDIA_FULL_100 = 1;
  public static final int MEDIA_HALF_100 = 2;
  public static final int MEDIA_FULL_10 = 3;
  public static final int MEDIA_HALF_10 = 4;
  public static final int MEDIA_FULL_1000 = 5;

  // Field names
  private static final String FIELD_ENABLE = "enable";
  private static final String FIELD_HOSTNAME = "hostname";
  private static final String FIELD_IP = "ip";
  private static final String FIELD_SUBNET = "subnet";
  private static final String FIELD_GATEWAY = "gateway";
  private static final String FIELD_USEDHCP = "usedhcp";
  private static final String FIELD_NATALIAS = "natalias";
  private static final String FIELD_MEDIA = "media";
  private static final String FIELD_MTU = "mtu";



  public NbIPInterface()
  {
    super();
  }
  
  
  /**
   * Copy constructor that passes the source to super, then copies the label separately.
   */
  public NbIPInterface(NbIPInterface ip)
  {
    super(ip);
    setLabel(ip.getLabel());
  }


  @Override
  public boolean isEnabled()
  {
    return getStruct().getBoolean(FIELD_ENABLE);
  }

  public void setEnabled(boolean flag)
  {
    getStruct().putBool(FIELD_ENABLE, flag);
  }


  @Override
  public String getHostName()
  {
    return getStruct().getStringValue(FIELD_HOSTNAME);
  }

  public void setHostName(String name)
  {
    getStruct().setString(FIELD_HOSTNAME, name);
  }


  @Override
  public String getIp()
  {
    return getStruct().getStringValue(FIELD_IP);
  }

  public void setIp(String ip)
  {
    getStruct().setString(FIELD_IP, ip);
  }


  @Override
  public String getSubnet()
  {
    return getStruct().getStringValue(FIELD_SUBNET);
  }

  public void setSubnet(String net)
  {
    getStruct().setString(FIELD_SUBNET, net);
  }


  @Override
  public String getGateway()
  {
    return getStruct().getStringValue(FIELD_GATEWAY);
  }

  public void setGateway(String gtwy)
  {
    getStruct().setString(FIELD_GATEWAY, gtwy);
  }


  @Override
  public boolean isDhcp()
  {
    return getStruct().getBoolean(FIELD_USEDHCP);
  }

  public void setDhcp(boolean flag)
  {
    getStruct().putBool(FIELD_USEDHCP, flag);
  }


  public String getNatAlias()
  {
    return getStruct().getStringValue(FIELD_NATALIAS);
  }
  
  public void setNatAlias(String nat)
  {
    getStruct().setString(FIELD_NATALIAS, nat);
  }


  /**
   * Check isMediaSupported first, because this still returns an int when the field is missing.
   */
  public int getMedia()
  {
    return getStruct().getInt(FIELD_MEDIA);
  }


  public void setMedia(int media)
  {
    // Stored as an unsigned 32-bit field; the value is expected to be one of the MEDIA_ constants.
    getStruct().setUInt32(FIELD_MEDIA, media);
  }


  public boolean isMediaSupported()
  {
    return getStruct().get(FIELD_MEDIA) != null;
  }


  public boolean isMTUSupported()
  {
    return getStruct().get(FIELD_MTU) != null;
  }


  /**
   * Check isMTUSupported first, because this still returns an int when the field is missing.
   */
  public int getMTU()
  {
    return getStruct().getInt(FIELD_MTU);
  }


  public void setMTU(int mtu)
  {
    getStruct().setUInt32(FIELD_MTU, mtu);
  }

}
