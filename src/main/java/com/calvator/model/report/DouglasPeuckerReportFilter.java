package com.calvator.model.report;

import com.obmenix.botzware.interfaces.nbVarStruct;
import com.obmenix.varlib.VarUtils;
import com.obmenix.varlib.model.sensors.NumberSensorHistory;
import com.obmenix.varlib.model.sensors.SensorHistory;
import com.calvator.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Douglas-Peucker algorithm for reducing the points of a two-dimensional path.
 */
public class DouglasPeuckerReportFilter extends ReportFilter {

    public static final int LESS_PTS = 100;

    public static final int MORE_PTS = 11;

    public static final int DEFAULT_MORE_PTS = MORE_PTS;

    private static final String SLOT_MOREORLESS = "moreOrLess";

    private static final double MAX_SCALED_VALUE = 1.1d;

    private int maxPoints = 700;

    /**
     * Use this value as the last increment to indicate it is time to 
     * stop reducing and just return what you got.
     */
    public static final double NO_MORE_INCREMENTS = -1.0d;
    
    /**
     * Default tolerance increments: add 0.1 on each pass until
     * {@link #NO_MORE_INCREMENTS} is reached.
     */
    public static final double[] INCREMENTS = new double[]{0.1d, 0.1d, 0.1d, 0.1d, 0.1d, 0.1d,
    		0.1d, 0.1d, 0.1d, 0.1d, NO_MORE_INCREMENTS};
    
    /**
     * Remaining tolerance increments, consumed one per reduction pass.
     */
    private LinkedList<Double> increments;
    
    public DouglasPeuckerReportFilter(int moreOrLess) {
        super();
        getStruct().put(SLOT_MOREORLESS, VarUtils.makeInt32(moreOrLess));
    }

    /**
     * Creates the filter from an existing struct.
     * 
     * @param s nbStruct holding the filter settings
     */
    public DouglasPeuckerReportFilter(nbVarStruct s) {
        super(s);
    }

    /**
     * Sets the maximum number of points accepted.
     * 
     * @param newMaxPoints maximum number of points
     */
    public void setMaxPoints(final int newMaxPoints) {
        maxPoints = newMaxPoints;
    }
    
    /**
     * Get the more-or-less setting.
     * 
     * @return more or less value for the algorithm
     */
    public int getMoreOrLess() {
        return VarUtils.getStructInt(getStruct(), SLOT_MOREORLESS);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void filter(SensorHistory history) {
        
        if (history instanceof NumberSensorHistory) {

            double[] values = ((NumberSensorHistory) history).getValues();
            long[] times = history.getTimes();

            if (times == null || times.length == 0) {
                return;
            }

            double original = getScaledMoreOrLess();

            // Douglas-Peucker algorithm is useless when the number of
            // points to keep is more than or equal to the points we
            // currently have.
            if (times.length < maxPoints && original == MAX_SCALED_VALUE) {
                return;
            }

            List<Pair<Long,Double>> points = new ArrayList<Pair<Long,Double>>(times.length);

            for (int i = 0; i < times.length; i++) {
                points.add(new Pair<Long,Double>(times[i], values[i]));
            }
            
			original = guessABetterStartingTolerance(points.size(), original);
			initIncrements(INCREMENTS);
			try {
				List<Pair<Long,Double>> filtered = filter(points, original);

				if (filtered.size() > maxPoints) {
					filterByMaxPoints(history);
				}
				else {

					times = new long[filtered.size()];
					values = new double[filtered.size()];

					for (int i = 0; i < filtered.size(); i++) {
						Pair<Long,Double> point = filtered.get(i);
						times[i] = point.first;
						values[i] = point.second;
					}

					history.setTimes(times);
					((NumberSensorHistory) history).setValues(values);
				}
			} catch (Exception ex) {
				// On any failure fall back to the max points filter.
				filterByMaxPoints(history);
			}
        } else {
            filterByMaxPoints(history);
        }
    }
    
    private void filterByMaxPoints(SensorHistory history) {
    	MaxPointsGraphReportFilter maxpts = new MaxPointsGraphReportFilter(maxPoints);
    	maxpts.filter(history);
    }

    /**
    * Filters plain arrays instead of a SensorHistory.
    * @param times - key point of the pair list
    * @param values - value of the pair list
    * @param increments - tolerance increments to apply on each pass
    * @return filtered pair
    */
    public Pair<long[],double[]> filter(long[] times, double[] values,
			double[] increments) {
    	double original = getScaledMoreOrLess();
      	List<Pair<Long,Double>> points = new ArrayList<Pair<Long,Double>>(times.length);

        for (int i = 0; i < times.length; i++) {
        	points.add(new Pair<Long, Double>(times[i], values[i]));
        }
        
        original = guessABetterStartingTolerance(points.size(), original);
        initIncrements(increments);
        
        List<Pair<Long,Double>> filtered = filter(points, original);
		times = new long[filtered.size()];
		values = new double[filtered.size()];
		
		for (int i = 0; i < filtered.size(); i++) {
			Pair<Long,Double> point = filtered.get(i);
			times[i] = point.first;
			values[i] = point.second;
		}
		
		return new Pair<long[], double[]>(times, values);
	}
    
    /**
     * Hook for a better starting tolerance; currently returns the
     * given value unchanged.
     * @param size
     * @param original
     * @return epsilon
     */
    private double guessABetterStartingTolerance(int size, double original) {
    	// TODO: - figure out a better starting epsilon than what user provided
    	//         depending on size, distribution, etc. of dataset 
		return original;
	}

	/**
     * Pass in the points to reduces.
     * @param points the points to reduce
     * @param original the starting point for more or less precision framework
     * @return the reduced points
     */
	private List<Pair<Long,Double>> filter(List<Pair<Long,Double>> points, double original) {
		List<Pair<Long,Double>> reallyReduced = new ArrayList<Pair<Long,Double>>();

        double inc = getIncrement();
		if (inc == -1d) {
            return points;
        }
        
		original += inc;
        double tolerance = Math.abs(original * Math.log10(original));
        
        // Split the data into chunks delimited by NaN values and apply
        // DP on each chunk separately.
		List<Integer[]> chunkIndices = chunkify(points);
		for (Integer[] chunk : chunkIndices) {
			List<Pair<Long,Double>> rduced = reduce(
				points.subList(chunk[0], chunk[1]), tolerance);
			reallyReduced.addAll(rduced);
			if (! reallyReduced.isEmpty()) {
    			Pair<Long,Double> lastGoodPtInSegment = reallyReduced.get(reallyReduced.size() - 1);
    			// +1 because we want this point's time to be as close as possible to
    			// the next points time.
    			reallyReduced.add(new Pair<Long,Double>(lastGoodPtInSegment.first + 1, Double.NaN));
    		}
		}
            
		// we couldn't achieve our goal with points remaining, keep going
        if (reallyReduced.size() > maxPoints) {
            reallyReduced = filter(reallyReduced, tolerance);
        }
        
		return reallyReduced;
	}

    /**
     * Given list of points, find the segments of same-ness 
     * deliniated by NaN values.
     * 
     * @param points to "chunkify"
     * @return list of arrays which contain start and stop indexes
     *         for each segment.
     */
	public static List<Integer[]> chunkify(final List<Pair<Long, Double>> points) {
		int startIndex = -1;
		int endIndex = -1;
		boolean lookingForStart = true;
		boolean segmentFound = false;
		
		List<Integer[]> chunkIndices = new ArrayList<Integer[]>();
		
		for (int i = 0; i < points.size(); i++) {
			Pair<Long, Double> p = points.get(i);

			if (lookingForStart) {
				if (! p.second.isNaN()) {
					startIndex = i;
					lookingForStart = false;
					if (i == points.size() - 1) {
						endIndex = i + 1;
						segmentFound = true;
					}
				}
				else {
					// just skip this point, still looking for start index
					continue;
				}
			}
			else {
				if (p.second.isNaN()) {
					endIndex = i;
					segmentFound = true;
				}
				else {
					// last point in set is always segment end
					if (i == points.size() - 1) {
						endIndex = i + 1;
						segmentFound = true;
					}
				}
			}

			if (segmentFound) {
				chunkIndices.add(new Integer[]{startIndex, endIndex});
				startIndex = -1;
				endIndex = -1;
				lookingForStart = true;
				segmentFound = false;
			}
		}
		
		return chunkIndices;
	}

	/**
	 * Fill the linkedlist with increment values given in an array
	 * @param incrs increment values
	 */
	public void initIncrements(double[] incrs) {
		increments = new LinkedList<Double>();

		for (int i = 0; i < incrs.length; i++) {
			double d = incrs[i];
			increments.add(d);
		}

	}
	
	private double getIncrement() {
		return increments.poll().doubleValue();
	}
	
    private double getScaledMoreOrLess() {
        return (double) getMoreOrLess() / 10;
    }
    
    @Override
    public String toString() {
    	double original = getScaledMoreOrLess();
    	original *= Math.log10(original);
    	return "DP-Reduction-Tolerance:" + original;
    }

    /**
     * Filters out the point that are close to the line in the points list
     * 
     * @param points
     *            the list of points to filter
     * @param tolerance
     *            the distance from the line under which a point is filtered out
     * @return a new list of points which is a subset of the original
     */
    private List<Pair<Long,Double>> reduce(List<Pair<Long,Double>> points, Double tolerance) {

        // Return the original if there's nothing to do.
        if (points != null && points.size() >= 3) {
            // The first point and last point will always stay.
            int firstPoint = 0;
            int lastPoint = points.size() - 1;
            List<Integer> pointIndexsToKeep = new ArrayList<Integer>();

            // Add the first and last index to the keepers.
            pointIndexsToKeep.add(firstPoint);
            pointIndexsToKeep.add(lastPoint);

            // The first and the last point cannot be the same
            while (points.get(firstPoint).equals(points.get(lastPoint))) {
                lastPoint--;
            }

            // Call it recursively.
            reduce(points, firstPoint, lastPoint,
                    tolerance, pointIndexsToKeep);

            // Add the values from the keepers. Sort if necessary.
            List<Pair<Long,Double>> returnPoints = new ArrayList<Pair<Long,Double>>();
            Collections.sort(pointIndexsToKeep);

            for (Integer index : pointIndexsToKeep) {
                returnPoints.add(points.get(index));
            }

            return returnPoints;
        } else {
            return points;
        }
    }

    /**
     * Reduce from one point to another
     * 
     * @param points
     *            list of points to get distances for
     * @param firstPoint
     *            index of the first point in the line
     * @param lastPoint
     *            index of the last point in the line
     * @param tolerance
     *            the tolerance to the line
     * @param pointIndexsToKeep
     *            any points beyond the tolerance we have to keep.
     */
    private void reduce(List<Pair<Long, Double>> points, int firstPoint, int lastPoint,
    		Double tolerance, List<Integer> pointIndexsToKeep) {
        Double maxDistance = 0d;
        int indexFarthest = 0;
        for (int index = firstPoint; index < lastPoint; index++) {
            Double distance = orthoganalDistance(points.get(firstPoint),
                    points.get(lastPoint), points.get(index));
            if (distance > maxDistance) {
                maxDistance = distance;
                indexFarthest = index;
            }
        }

        if (maxDistance > tolerance && indexFarthest != 0 && lastPoint - firstPoint > 1) {

            // Keep that point!
            pointIndexsToKeep.add(indexFarthest);

            // Recursively reduce the left and the right side of the point.
            reduce(points, firstPoint,
                    indexFarthest, tolerance, pointIndexsToKeep);
            reduce(points, indexFarthest,
                    lastPoint, tolerance, pointIndexsToKeep);
        }
    }

    /**
     * Obtain the orthoganal distance from point to the line described by the
     * two end points.
     * 
     * @param lineEndPoint1
     *            [x1,y1] end point of the line
     * @param lineEndPoint2
     *            [x2,y2] start point of the line
     * @param point
     *            [x,y] the other point to determine the distance from.
     * @return the distance from point to the line
     */
    private Double orthoganalDistance(Pair<Long,Double> lineEndPoint1,
    		Pair<Long,Double> lineEndPoint2, Pair<Long, Double> point) {

        // The area of the triangle
        Double area = Math.abs(.5 * (lineEndPoint1.first * lineEndPoint2.second + lineEndPoint2.first
                * point.second + point.first * lineEndPoint1.second - lineEndPoint2.first
                * lineEndPoint1.second - point.first * lineEndPoint2.second - lineEndPoint1.first
                * point.second));
        // The length of the bottom of the triangle
        Double bottom = Math.sqrt(Math.pow(lineEndPoint1.first - lineEndPoint2.first, 2)
                + Math.pow(lineEndPoint1.second - lineEndPoint2.second, 2));

        // The resulting height of the triangle from point to a perpendicular
        // line to the bottom of the triangle: area = base * height / 2
        Double height = (area / bottom) * 2;
        return height;
    }

    @Override
    public String getClassLabel() {
        return ReportFilterClassLabel.DPREPORTFILTER.name();
    }
    
    /**
    * A Bezier Line implementation of reduced points smoothing.
    */
    public static class SmoothLine {
    	
    	private int samples = 100;
    	private double smoothFactor = 0.75;
    	
    	private final List<Pair<Long,Double>> points;
    	
    	public SmoothLine(final List<Pair<Long,Double>> pts) {
    		super();
    		this.points = pts;
    	}
    	
    	/**
    	 * Two "anchor" points are the start and end points, if they already exists
    	 * then two "control" points are to be calculated according to a simple formula.
    	 * 
    	 * @return List of smooth points.
    	 */
    	public List<Pair<Long,Double>> getPoints(){
    		final int samplesInterval = 5; // samples per segment - hard coded.
    		int samples_interval = samplesInterval;
    		List<Pair<Long,Double>> pointsReturn = new ArrayList<Pair<Long,Double>>(samples);
    		int posReturn = 0;
    		
    		for(int i=0; i < points.size()-1; i++){
    			if(i==points.size()-2)
    				samples_interval = samples - samples_interval*(points.size()-2);  			
    			//Anchor points
    			double x1 = points.get(i).first;
    			double x2 = points.get(i+1).first;
    			double y1 = points.get(i).second;
    			double y2 = points.get(i+1).second;
    			
    			/*The First Control point is located on a line parallel to p0, p2,
    			* having absolute magnitude equal to |p0 - p2| * s, where s is the
    			* smoothing factor varying between 0 and 1.
    			* Control point p0_1 (origin)
    			*/
    			double x0 =0;
    			double y0 =0;
    			if(i>0){
    				x0= points.get(i-1).first;
    				y0 = points.get(i-1).second;
    			}else{
    				x0 = x1 - Math.abs(x2 - x1); // First origin scaled from p1
    				y0 = y1;  			}
    			
    			/*The Second Control point of segment is located on a line paralle to
    			* p1, p3, having absolute magnitude equal to |p1 - p3| * s, where s is
    			* the smoothing factor varying between 0 and 1.
    			*/
    			double x3= 0;
    			double y3= 0;
    			if(i < points.size()-2){
    				x3= points.get(i+2).first ;
    				y3 = points.get(i+2).second;
    			}else{
    				x3 = x1 + 2*Math.abs(x1 - x0);
    				y3 = y1;
    			}
    			
    			List<Pair<Long, Double>> pointsBezier = CalculateBezierCurve(
    					x0, y0, //first control point
    					x1, y1, //first anchor point
    					x2, y2, //second anchor point
    					x3, y3, //second control point
    					samples_interval);
    			
    			for(int j =0; j<pointsBezier.size(); j++){
					pointsReturn.add(new Pair<Long,Double>(pointsBezier.get(j).first, pointsBezier.get(j).second));
					posReturn++;
    			}
    		} //end for loop
    		return pointsReturn;
    	}//end method getPoints
    	

    	private List<Pair<Long, Double>> CalculateBezierCurve(double x0, double y0, double x1, double y1, double x2, double y2,
				double x3, double y3, int samples_interval) {

		   double ctrl_pt1_x = controlPoint(x0,x1, x2);
		   double ctrl_pt1_y = controlPoint(y0,y1, y2);
		   double ctrl_pt2_x = controlPoint(x3,x2, x1);
		   double ctrl_pt2_y = controlPoint(y3,y2, y1);

		   /*Calculate the cubic Bezier polynomial coefficients
		    */
		   double cx =3 *(ctrl_pt1_x - x1);
		   double bx = 3 * (ctrl_pt2_x - ctrl_pt1_x) - cx;
		   double ax =  x2 - x1 - cx - bx;

		   double cy = 3 * (ctrl_pt1_y - y1);
		   double by = 3 * (ctrl_pt2_y - ctrl_pt1_y) - cy;
		   double ay = y2 - y1 - cy - by;
		   List<Pair<Long, Double>> points = new ArrayList<Pair<Long, Double>>();

		   for(int j =0; j < samples_interval; j++){			       
		        double t = j *(1.0d/samples_interval);
		        double x = ax*t*t*t + bx*t*t + cx*t + x1;
		        double y = ay*t*t*t + by*t*t + cy*t + y1;
		        points.add(new Pair<Long, Double>(Double.valueOf(x).longValue(), y));
		   }
		   
		   return points;
	   }
    	
    	/**
    	 * Calculate the controlPoint 
    	 * @param c = Origin point
    	 * @param n = next point 
    	 * @param p = previous point
    	 * @return Control point
    	 */
    	private double controlPoint(double c, double n, double p) {
			double sa = n+ smoothFactor * (n - c);
			double sb = (n + sa) / 2.0f;
			double m = (n + p) / 2.0f;
			return (sb + m) / 2.0f;
		}
    	
    	/*getter and setters*/
    	
    	public int getSamples() {
			return samples;
		}
		public void setSamples(int samples) {
			this.samples = samples;
		}
		public double getSmooth_factor() {
			return smoothFactor;
		}
		public void setSmooth_factor(double smootFactor) {
			this.smoothFactor = smootFactor;
		}

		public List<Pair<Long,Double>> getGivenPoints() {
			return points;
		}
    }
}
