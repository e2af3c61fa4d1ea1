/*
 * Declares an id and a TreatPlanTemplet field but no accessors for them.
 */
package com.norvitor.adrnews.project.data.treatplan;

public class MyThreatPlanListResponseData {

    private long id;
    private TreatPlanTemplet jsonstr;

}
