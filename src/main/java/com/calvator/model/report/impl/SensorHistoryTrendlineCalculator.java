package com.calvator.model.report.impl;

import com.obmenix.varlib.model.sensors.ISensorValueTranslator;
import com.obmenix.varlib.model.sensors.NumSensorCalculationContext;
import com.obmenix.varlib.model.sensors.NumberSensorHistory;
import com.obmenix.varlib.model.sensors.Sensor;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.obmenix.varlib.model.sensors.SensorHistoryCreatorByType;
import com.obmenix.varlib.model.sensors.SensorValueCalculator;
import com.obmenix.varlib.model.sensors.StateSensorHistory;

/**
 * Ordinary least-squares trendline <code>y = b + m * t</code> through the
 * samples of a sensor history (t in milliseconds, y in display units; gaps
 * are skipped). Text histories have no line: {0, 0}.
 */
public class SensorHistoryTrendlineCalculator {

  private SensorHistoryTrendlineCalculator() {
  }

  /**
   * @return {b, m}
   */
  public static double[] getOLSRegression(long[] times, String[] values, Sensor sensor,
                                          SensorValueCalculator svc, ISensorValueTranslator svt) {
    SensorHistory sh=new SensorHistoryCreatorByType(svc,svt,false).createSensorHistory(sensor,times,values);
    return getOLSRegression(sh,sensor,svc,svt);
  }

  /**
   * @return {b, m}
   */
  public static double[] getOLSRegression(SensorHistory sh, Sensor sensor,
                                          SensorValueCalculator svc, ISensorValueTranslator svt) {
    int n=sh.size();
    double[] y=new double[n];
    if (sh instanceof NumberSensorHistory) {
      NumSensorCalculationContext ctx=(NumSensorCalculationContext)svc.getCalcContext(sensor,null,null);
      double[] values=((NumberSensorHistory)sh).getValues();
      for (int i=0; i < n; i++) {y[i]=ctx.toDisplay(values[i]);}
    } else if (sh instanceof StateSensorHistory) {
      int[] values=((StateSensorHistory)sh).getValues();
      for (int i=0; i < n; i++) {y[i]=(values[i] < 0) ? Double.NaN : values[i];}
    } else {
      return new double[2];
    }

    // means first, then sums of centred products (keeps precision with large times)
    int count=0;
    double meanT=0.0d;
    double meanY=0.0d;
    for (int i=0; i < n; i++) {
      if (!Double.isNaN(y[i])) {
        count++;
        meanT+=(sh.getTime(i)-meanT)/count;
        meanY+=(y[i]-meanY)/count;
      }
    }
    double sTY=0.0d;
    double sTT=0.0d;
    for (int i=0; i < n; i++) {
      if (!Double.isNaN(y[i])) {
        double dt=sh.getTime(i)-meanT;
        sTY+=dt*(y[i]-meanY);
        sTT+=dt*dt;
      }
    }
    double m=(sTT == 0.0d) ? 0.0d : sTY/sTT;
    return new double[] {meanY-m*meanT, m};
  }

}
