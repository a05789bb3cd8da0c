package com.obmenix.isxc.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServerGradeTest {

  @Test
  public void gradesCarryTheirLimits() {
    ServerGrade basic = ServerGrade.valueOf("BASIC");
    assertTrue(basic.isBasic());
    assertEquals(540, basic.getMaximumDevices());
    assertEquals(1000000, basic.getMaximumSensorDataPoints());
    assertEquals(ServerGrade.ENTERPRISE.getMaximumDevices(), ServerGrade.VIRTUAL.getMaximumDevices());
    assertTrue(ServerGrade.STANDARD.getMaximumSensorThresholds() < ServerGrade.ENTERPRISE.getMaximumSensorThresholds());
  }
}
