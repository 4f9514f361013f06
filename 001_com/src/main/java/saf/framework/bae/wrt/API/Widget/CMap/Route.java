/*
 * Wraps one Baidu map route result, either a driving or a transit line, so that script code can
 * read it through the JavascriptInterface getters. Each constructor keeps the source line, turns
 * each of its steps into a Segment, copies its distance, and converts its start and terminal
 * locations into BAEGeoPoint values. Only the route field that matches the constructor's type is
 * set, so the other route getter returns null unless its setter is called later.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.webkit.JavascriptInterface;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;

import saf.framework.bae.wrt.view.fitview.BAEArrayList;
import saf.framework.bae.wrt.view.fitview.BAEGeoPoint;

public class Route {
    private BAEArrayList<Segment> segmentList;
    private BAEGeoPoint startPoint;
    private BAEGeoPoint endPoint;
    private int distance;
    private DrivingRouteLine drivingRouteLine;
    private TransitRouteLine transitRouteLine;

    public Route(DrivingRouteLine route) {
        drivingRouteLine = route;
        setSegments(route);
        setDrivingRouteLine(route);
        setDistance(route.getDistance());

        // Degrees are multiplied by 1e6, so a latitude of 39.915 becomes 39915000.0.
        setStartPoint(new BAEGeoPoint(route.getStarting().getLocation().latitude
                * 1e6, route.getStarting().getLocation().longitude * 1e6));
        setEndPoint(new BAEGeoPoint(route.getTerminal().getLocation().latitude
                * 1e6, route.getTerminal().getLocation().longitude * 1e6));
    }

    public Route(TransitRouteLine route) {
        transitRouteLine = route;
        setSegments(route);
        setTransitRouteLine(route);
        setDistance(route.getDistance());

        setStartPoint(new BAEGeoPoint(route.getStarting().getLocation().latitude
                * 1e6, route.getStarting().getLocation().longitude * 1e6));
        setEndPoint(new BAEGeoPoint(route.getTerminal().getLocation().latitude
                * 1e6, route.getTerminal().getLocation().longitude * 1e6));
    }

    private void setSegments(DrivingRouteLine route) {
        segmentList = new BAEArrayList<Segment>();

        for (int i = 0; i < route.getAllStep().size(); i++) {
            DrivingRouteLine.DrivingStep cStep = route.getAllStep().get(i);
            // Driving segments get 0 as the second Segment argument, while transit segments get
            // the total step count.
            Segment cSegment = new Segment(cStep, 0);
            segmentList.add(cSegment);

        }

    }

    private void setSegments(TransitRouteLine route) {
        segmentList = new BAEArrayList<Segment>();
        int i = 0;
        // Works like a counted for loop: it breaks once i reaches the step count, so an empty step
        // list leaves segmentList empty.
        do {
            if (i >= route.getAllStep().size())
                break;
            TransitRouteLine.TransitStep cStep = (route
                    .getAllStep().get(i));
            Segment cSegment = new Segment(cStep, route.getAllStep().size());

            segmentList.add(cSegment);

            i++;
        } while (true);
    }

    /**
     * Returns the list built in the constructor itself, not a copy. This getter has no
     * JavascriptInterface annotation, so script code cannot call it.
     */
    public BAEArrayList<Segment> getSegments() {
        return segmentList;
    }

    @JavascriptInterface
    public BAEGeoPoint getStartPos() {
        return startPoint;
    }

    public void setStartPoint(BAEGeoPoint startPoint) {
        this.startPoint = startPoint;
    }

    @JavascriptInterface
    public BAEGeoPoint getTargetPos() {
        return endPoint;
    }

    public void setEndPoint(BAEGeoPoint endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * Returns the distance value from the route line unchanged.
     */
    @JavascriptInterface
    public int getLength() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @JavascriptInterface
    public DrivingRouteLine getDrivingRouteLine() {
        return drivingRouteLine;
    }

    public void setDrivingRouteLine(DrivingRouteLine drivingRouteLine) {
        this.drivingRouteLine = drivingRouteLine;
    }

    @JavascriptInterface
    public TransitRouteLine getTransitRouteLine() {
        return transitRouteLine;
    }

    public void setTransitRouteLine(TransitRouteLine transitRouteLine) {
        this.transitRouteLine = transitRouteLine;
    }

}
