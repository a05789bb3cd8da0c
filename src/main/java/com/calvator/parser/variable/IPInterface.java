/*
 * Read-only view of one IP interface's enabled state, DHCP use, host name and addresses.
 */
package com.calvator.parser.variable;

public interface IPInterface
{
    boolean isEnabled();
    boolean isDhcp();
    String getHostName();
    String getIp();
    String getSubnet();
    String getGateway();
}
